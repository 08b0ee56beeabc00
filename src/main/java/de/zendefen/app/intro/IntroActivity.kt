/*
 * Runs a first-launch walkthrough whose slides come from a JSON file picked by a string resource
 * and are shown in a pager that only this activity moves forward. Two buttons drive the flow.
 * Depending on the current slide's commit type and action, a click advances, asks for fine
 * location permission or offers a notification subscription dialog, and these paths lead back to
 * advanceSlide. advanceSlide keeps currentSlide in step with the pager index. Past the last slide
 * it marks the intro as seen and opens the dashboard in a fresh task. Analytics events record
 * tutorial start, completion and the outcome of each slide action.
 */
package de.zendefen.app.intro

import android.Manifest
import android.animation.Animator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import de.bds.unserbaddriburg.R
import de.zendefen.app.BaseActivity
import de.zendefen.app.ViewIds
import de.zendefen.app.bus.BusProvider
import de.zendefen.app.dashboard.DashboardActivity
import de.zendefen.app.messaging.events.SubscriptionKey
import de.zendefen.app.model.intros.IntroSlide
import de.zendefen.app.model.intros.IntroSlide.IntroAction
import de.zendefen.app.model.intros.IntroSlide.IntroCommitType
import de.zendefen.app.ui.NotificationPermissionDialog
import de.zendefen.app.ui.calenderview.AnimatorEndListener
import de.zendefen.app.util.Logger

class IntroActivity : BaseActivity() {

    private val TAG: String = IntroActivity::class.java.simpleName

    /**
     * Ties the permission request to its callback; only results carrying this code are logged as a
     * slide action outcome.
     */
    private val LOCATION_REQUEST_CODE = 2222

    /**
     * Taken from PREFS_INTRO in onCreate and written when the intro finishes or notifications are
     * declined.
     */
    private lateinit var introPrefs: SharedPreferences
    private lateinit var analytics: FirebaseAnalytics
    /**
     * Null until the slide list has loaded; set together with each slide that showSlide displays.
     */
    private var currentSlide: IntroSlide? = null
    /**
     * Both lateinit and assigned only in the load callback, so advanceSlide relies on a successful
     * load having happened first.
     */
    private lateinit var slides: List<IntroSlide>
    private lateinit var pagerAdapter: IntroSlidesPagerAdapter
    /**
     * Created on the first findCachedView call rather than at construction.
     */
    private var viewCache: MutableMap<Int, View>? = null

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        Logger.log(TAG, "onRequestPermissionsResult $requestCode")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted permission request delivers no results.
        if (requestCode == LOCATION_REQUEST_CODE) {
            // An interrupted permission request delivers no results
            logUserAction(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }
        // Advances for every request code and whether or not permission was granted, so a denial
        // never stops the intro.
        advanceSlide()
    }

    private fun requestLocationPermission() {
        Logger.log(TAG, "askForLocationTracking")
        // When the permission is already granted there is no prompt and no action event; the flow
        // just moves on.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // The answer arrives later in onRequestPermissionsResult, which does the advancing.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_REQUEST_CODE
            )
        } else {
            advanceSlide()
        }
    }

    private fun advanceSlide() {
        val viewPager: NoSwipeViewPager = findCachedView(ViewIds.viewPager) as NoSwipeViewPager
        // With 4 slides on item 2, newIndex 3 is below 4 and slide 3 is shown; on item 3, newIndex
        // 4 equals the count and the intro finishes.
        val newIndex: Int = viewPager.currentItem + 1
        if (newIndex < pagerAdapter.count) {
            viewPager.currentItem = viewPager.currentItem + 1
            viewPager.currentItem
            // The adapter is built over this same list, so the pager index also indexes slides.
            val slide = slides[newIndex]
            showSlide(slide)
            currentSlide = slide
        } else {
            finishIntro()
        }
    }

    private fun finishIntro() {
        val intent = Intent(this, DashboardActivity::class.java)

        // The flag is stored before the dashboard starts; apply() writes it in the background.
        introPrefs.edit().putBoolean("PREF_USER_HAS_SEEN_INTRO", true).apply()
        // CLEAR_TASK together with NEW_TASK drops this activity and everything under it, so back
        // does not return to the intro.
        intent
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        analytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, null)

        startActivity(intent)
    }

    /**
     * A slide without an action just advances; an action id matching neither known action does
     * nothing, leaving the user on the slide.
     */
    private fun handleSlideAction() {
        if (currentSlide?.action != null) {
            val action: String? = currentSlide?.action?.id
            if (action == IntroAction.EnableLocationTracking.id) {
                requestLocationPermission()
            } else if (action == IntroAction.SubscribeNotifications.id) {
                subscribeForNotifications()
            }
        } else {
            advanceSlide()
        }
    }

    private fun loadSlides() {
        val loader = IntroSlidesLoader(this)
        val filename = getSlidesFileName()
        loader
            .loadSlides(filename)
            .observe(
                this@IntroActivity,
                { introSlidesResult ->
                    if (introSlidesResult.isSuccess()) {
                        // A successful result with a null value is treated as an empty list.
                        slides = introSlidesResult.value ?: emptyList()
                        val firstSlide = slides[0]
                        showSlide(firstSlide)
                        currentSlide = firstSlide
                        // The adapter is attached only after the first slide's buttons have been
                        // set up.
                        pagerAdapter = IntroSlidesPagerAdapter(supportFragmentManager, slides)
                        val viewPager: NoSwipeViewPager = findCachedView(ViewIds.viewPager) as NoSwipeViewPager
                        viewPager.adapter = pagerAdapter

                        //Logging: Show users the first slide
                        analytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, null)
                    }
                })
    }

    /**
     * Gives code holding this activity access to the same analytics instance.
     */
    fun getAnalytics(): FirebaseAnalytics {
        return analytics
    }

    /**
     * The slide turns the success flag into the string sent as the "result" parameter; nothing is
     * logged while no slide is current.
     */
    private fun logUserAction(actionSuccess: Boolean) {
        if(currentSlide != null){
            val result = currentSlide!!.createFBEventMessage(actionSuccess)
            val params = Bundle()
            params.putString("result", result)
            Logger.log(TAG, "logSuccessEvent $params")
            analytics.logEvent("intro_user_action", params)
        }
    }

    private fun onContinueClicked() {
        // Continue runs the slide's action, while YesLater treats the button as a decline that
        // skips the action; a null or other commit type ignores the click.
        when (currentSlide?.commitType) {
            IntroCommitType.Continue -> {
                handleSlideAction()
            }
            IntroCommitType.YesLater -> {
                if(currentSlide?.action != null) {
                    logUserAction(false)
                }
                advanceSlide()
            }
            else -> {
            }
        }
    }

    /**
     * The yes button runs the action whatever the commit type.
     */
    private fun onYesClicked() {
        handleSlideAction()
    }

    private fun enableMessaging() {

        // The token fetch is asynchronous; the messaging flag below is written right away without
        // waiting for it.
        FirebaseInstanceId.getInstance().getInstanceId()
            .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult?> {
                override fun onComplete(task: Task<InstanceIdResult?>) {
                    Logger.log(
                        "Firebase",
                        "getInstanceId success = " + task.isSuccessful
                    )
                    // On failure only a warning is logged and no SubscriptionKey is posted.
                    if (!task.isSuccessful) {
                        Log.w("Firebase", "getInstanceId failed", task.exception)
                        return
                    }
                    // The posted key carries null when the task has no result.
                    val newToken = task.result?.token
                    BusProvider.getBus().post(SubscriptionKey(newToken))
                }
            })

        getSharedPreferences(
            "PREFS_MESSAGING",
            Context.MODE_PRIVATE
        )
            .edit()
            .putBoolean("MESSAGING_ENABLED", true)
            .apply()
    }

    private fun getSlidesFileName(): String {
        val introType = getString(de.bds.unserbaddriburg.R.string.intro_type)
        // Matching ignores case, so "B" or "b" selects the B file; any other value falls back to
        // the A file.
        return when (introType.lowercase()) {
            "b" -> "intro_slides_b.json"
            else -> "intro_slides_a.json"
        }
    }

    private fun showSlide(slide: IntroSlide) {
        val screenWidth: Int = resources.displayMetrics.widthPixels
        // A Continue slide counts as having no yes button, which is then pushed off to the left
        // and faded out.
        val isEmptySlide: Boolean = slide.commitType === IntroCommitType.Continue

        (findCachedView(ViewIds.btnContinue) as AppCompatButton).text = slide.btnContinueText
        if (!isEmptySlide) {
            // A yes button that has moved off its resting place is first moved to the right edge
            // so it slides in from the right; its text is set for every such slide.
            if ((findCachedView(ViewIds.btnYes) as AppCompatButton).translationX != 0F) {
                (findCachedView(ViewIds.btnYes) as AppCompatButton).translationX =
                    screenWidth.toFloat()
            }
            (findCachedView(ViewIds.btnYes) as AppCompatButton).text = slide.btnYesText
        }
        // With a 1080-pixel-wide screen a Continue slide moves the yes button to -1080 at alpha 0;
        // any other slide brings it to 0 at alpha 1.
        val newTranslation = if (isEmptySlide) -screenWidth.toFloat() else 0f
        val newAlpha = if (isEmptySlide) 0f else 1f

        // The yes button stays disabled through the 300 ms delay and the animation, and is enabled
        // again only when the animation ends.
        Logger.log(TAG, "new Alpha = $newAlpha")
        (findCachedView(ViewIds.btnYes) as AppCompatButton).isEnabled = false
        (findCachedView(ViewIds.btnYes) as AppCompatButton)
            .animate()
            .setStartDelay(300)
            .translationX(newTranslation)
            .alpha(newAlpha)
            .setListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    (findCachedView(ViewIds.btnYes) as AppCompatButton).isEnabled =
                        true
                }
            })
            .start()
    }

    /**
     * Skips the dialog when PREFS_MESSAGING already records messaging as enabled; that path
     * advances without logging an action.
     */
    private fun subscribeForNotifications() {
        Logger.log(TAG, "startSubscribeForNotificationsProcess")

        //check if the user has already enabled notifications
        val isAlreadyEnabled: Boolean = getSharedPreferences(
            "PREFS_MESSAGING",
            Context.MODE_PRIVATE
        )
            .getBoolean(
                "MESSAGING_ENABLED",
                false
            )

        if (!isAlreadyEnabled) {
            // Accepting logs success, starts the token fetch and moves on.
            val positiveAction: (DialogInterface) -> Unit = {
                logUserAction(true)

                //Subscribe for notifications.
                enableMessaging()

                //Continue with the flow.
                advanceSlide()
            }

            // Declining logs failure, moves on and records in PREFS_INTRO that the user was asked.
            val negativeAction: (DialogInterface) -> Unit = {
                logUserAction(false)

                //Just continue with the flow.
                advanceSlide()
                introPrefs.edit().putBoolean("USER_ASKED_FOR_MESSAGING", true).apply()
            }

            NotificationPermissionDialog.Companion.showEnableNotificationsDialog(
                this,
                positiveAction,
                negativeAction
            )
        } else {
            advanceSlide()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Analytics must exist before loadSlides, whose callback logs the tutorial start.
        analytics = FirebaseAnalytics.getInstance(this)
        // The layout has to be set before findCachedView, or findViewById finds nothing to cache.
        setContentView(R.layout.intro_activity)
        introPrefs = getSharedPreferences("PREFS_INTRO", Context.MODE_PRIVATE)

        //prepare
        loadSlides()

        (findCachedView(
            ViewIds.btnContinue
        ) as AppCompatButton).setOnClickListener { v: View? -> onContinueClicked() }
        (findCachedView(
            ViewIds.btnYes
        ) as AppCompatButton).setOnClickListener { view: View? -> onYesClicked() }

        //initial
        (findCachedView(
            ViewIds.btnYes
        ) as AppCompatButton).alpha = 0f
        (findCachedView(
            ViewIds.btnYes
        ) as AppCompatButton).translationX = resources.displayMetrics.widthPixels.toFloat()
    }

    /**
     * Looks up a view once and reuses it afterwards; each activity instance keeps its own map.
     */
    fun findCachedView(id: Int) : View? {

        val initializedCache : MutableMap<Int, View>
        if(viewCache == null) {
            initializedCache = mutableMapOf()
            viewCache = initializedCache
        } else {
            initializedCache = viewCache as MutableMap<Int, View>
        }

        var result: View? = initializedCache[id]

        // Only a missing entry triggers findViewById, whose result is stored under the same id.
        if(result == null) {
            result = findViewById(id)
            initializedCache[id] = result
        }

        return result
    }

}
