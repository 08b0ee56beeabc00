/*
 * Shows a form for asking to become a partner, checks it, and trades request and response events
 * with the rest of the app over the Otto bus. onCreate binds the views with ButterKnife, keeps the
 * submit button disabled until the privacy checkbox is ticked, and may play a circular reveal from
 * a point given in the intent. sendRequest validates the fields, shows the progress bar and posts
 * a BecomePartnerRequestEvent. The answer comes back as a BecomePartnerResponeEvent or an
 * ApiErrorEvent to the subscriber methods, which hide the progress bar and show either the success
 * view or a Snackbar. The activity is registered on the bus only between onResume and onPause, so
 * events posted while it is paused are not delivered to it.
 */
package de.zendefen.app.become_partner

import android.annotation.TargetApi
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.squareup.otto.Subscribe
import de.bds.unserbaddriburg.R
import de.zendefen.app.ViewIds
import de.zendefen.app.bus.BusProvider
import de.zendefen.app.dal.BecomePartnerResponeEvent
import de.zendefen.app.dal.events.ApiErrorEvent
import de.zendefen.app.dal.events.BecomePartnerRequestEvent
import de.zendefen.app.exception.ValidationException
import de.zendefen.app.ui.widget.CustomFontTextInputEditText
import de.zendefen.app.util.EmailValidator
import de.zendefen.app.util.StringUtils

class BecomePartnerActivity : AppCompatActivity() {

    /**
     * Used as the log tag in onResponse.
     */
    private val tag = BecomePartnerActivity::class.java.simpleName

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
     */
    private fun showProgress(show: Boolean) {
        val view = findViewById<View>(ViewIds.progressBar)
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showSuccessReveal() {
        showProgress(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The screen centre and its distance to a corner make a circle that covers the whole
            // screen when it finishes; for example, 1080x1920 gives a centre of (540, 960) and a
            // radius of about 1101.
            val centerX = (resources.displayMetrics.widthPixels / 2)
            val centerY = (resources.displayMetrics.heightPixels / 2)
            // make the view visible and start the animation
            val viewRadius = Math.hypot(centerX.toDouble(), centerY.toDouble()).toFloat()
            val revealAnimator = ViewAnimationUtils.createCircularReveal(findViewById<View>(ViewIds.successView), centerX, centerY, 0F, viewRadius)

            revealAnimator.duration = 500
            // The view is made visible just before start, so the reveal animates a view that is
            // already shown.
            findViewById<View>(ViewIds.successView).visibility = View.VISIBLE

            revealAnimator.start()
        } else {
            // Below API 21 the view fades in from transparent instead. Alpha is set to 0 before
            // the view becomes visible, so it never flashes fully opaque.
            findViewById<View>(ViewIds.successView).alpha = 0F
            findViewById<View>(ViewIds.successView).visibility = View.VISIBLE
            findViewById<View>(ViewIds.successView).animate().alpha(1F)
        }

    }


    /**
     * The empty check comes first, so the email syntax is only checked once all four fields are
     * filled in. Each message is a localized string, which sendRequest shows in a Snackbar.
     */
    @Throws(ValidationException::class)
    private fun validateInput() {
        if (StringUtils.isEmpty(findViewById<CustomFontTextInputEditText>(ViewIds.txtCompanyName).text)
                || StringUtils.isEmpty(findViewById<CustomFontTextInputEditText>(ViewIds.txtName).text)
                || StringUtils.isEmpty(findViewById<CustomFontTextInputEditText>(ViewIds.txtEmail).text)
                || StringUtils.isEmpty(findViewById<CustomFontTextInputEditText>(ViewIds.txtPhone).text)) {
            throw ValidationException(getString(R.string.err_fill_in_all_fields))
        } else if (!EmailValidator.isValid(findViewById<CustomFontTextInputEditText>(ViewIds.txtEmail).text.toString())) {
            throw ValidationException(getString(R.string.err_check_email_syntax))
        }
    }


    /**
     * Any API error only stops the progress indicator and shows the user no message.
     */
    @Subscribe
    fun onApiError(event: ApiErrorEvent) {
        showProgress(false)
    }


    @OnClick(R.id.btnClose)
    fun onClose() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val filter = PorterDuffColorFilter(resources.getColor(R.color.light_grey), android.graphics.PorterDuff.Mode.SRC_IN)

        // The layout must be set before ButterKnife.bind and the findViewById calls, or they find
        // no views.
        setContentView(R.layout.become_partner_activity)
        ButterKnife.bind(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val drawable = toolbar.navigationIcon
        // mutate keeps the tint from changing other users of the same drawable. The safe calls
        // skip tinting when the toolbar has no navigation icon.
        drawable?.mutate()?.setTint(ResourcesCompat.getColor(resources, R.color.become_partner_back_arrow, null))
        setSupportActionBar(toolbar)

        // Submit starts disabled; only onDataPrivacyCheckChanged turns it on.
        findViewById<FloatingActionButton>(ViewIds.btnCommit).isEnabled = false
        findViewById<FloatingActionButton>(ViewIds.btnCommit).drawable.mutate().setTint(ContextCompat.getColor(this, R.color.colorOnColorPrimary))

        // The reveal plays only on first creation (not after a configuration change), on API 21 or
        // later, and only when both coordinates were passed. It waits for a layout pass, because
        // only then are the container's bounds known.
        if (savedInstanceState == null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && intent.hasExtra(revealXExtra)
                && intent.hasExtra(revealYExtra)) {
            val container = findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout)
            container.addOnLayoutChangeListener(CircularRevealListener(
                    intent.getIntExtra(revealXExtra, 0),
                    intent.getIntExtra(revealYExtra, 0)
            ))
        } else {
            findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout).visibility = View.VISIBLE
        }

        val actionbar = getSupportActionBar()
        // !! throws if there is no action bar; the toolbar was set as the support action bar just
        // above.
        actionbar!!.setDisplayHomeAsUpEnabled(true)

        val barLayout = findViewById<AppBarLayout>(ViewIds.appBar)
        // One shared listener instance serves every activity instance.
        barLayout.addOnOffsetChangedListener(AppBarOffsetListener.instance)
    }

    @OnCheckedChanged(R.id.chkDataPrivacy)
    fun onDataPrivacyCheckChanged(checked: Boolean) {
        findViewById<FloatingActionButton>(ViewIds.btnCommit).isEnabled = checked
    }

    /**
     * Unregistering here pairs with the register call in onResume.
     */
    override fun onPause() {
        BusProvider.getInstance().unregister(this)
        super.onPause()
    }

    @Subscribe
    fun onResponse(event: BecomePartnerResponeEvent) {
        Log.d(tag, String.format("on Response = %s", event.getResponse()))
        val response = event.getResponse()
        // On success the progress bar is hidden inside showSuccessReveal; on failure (also a null
        // answer) it is hidden here and a Snackbar is shown.
        if (response != null && response.isSuccess) {
            showSuccessReveal()
        } else {
            showProgress(false)
            Snackbar.make(findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout), getString(R.string.err_become_partner_request_failed), Snackbar.LENGTH_LONG)
                    .show()
        }
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
    }

    /**
     * When validation fails, no progress bar is shown and no event is posted. The field texts are
     * passed to the event as the Editable objects from the inputs.
     */
    @OnClick(R.id.btnCommit)
    internal fun sendRequest() {
        try {
            validateInput()
            showProgress(true)
            BusProvider.getInstance().post(BecomePartnerRequestEvent(
                    findViewById<CustomFontTextInputEditText>(ViewIds.txtCompanyName).text,
                    findViewById<CustomFontTextInputEditText>(ViewIds.txtName).text,
                    findViewById<CustomFontTextInputEditText>(ViewIds.txtEmail).text,
                    findViewById<CustomFontTextInputEditText>(ViewIds.txtPhone).text
            ))
        } catch (le: ValidationException) {
            // The message comes from the getString call in validateInput.
            Snackbar.make(findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout), le.message as CharSequence, Snackbar.LENGTH_LONG)
                    .show()
        }
    }

    /**
     * Runs the opening reveal once, after the first layout. It removes itself before animating, so
     * later layout changes, such as a soft keyboard appearing, do not replay it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    class CircularRevealListener(private val centerX: Int, private val centerY: Int) : View.OnLayoutChangeListener {

        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            v.removeOnLayoutChangeListener(this)
            // hypot(right, bottom) is the container's diagonal when the container sits at its
            // parent's origin. That is at least the distance from any point inside it to its
            // farthest corner, so a 1080x1920 view gets a radius of 2202 and ends fully uncovered.
            val revealAnimator = ViewAnimationUtils.createCircularReveal(
                    v, centerX, centerY, 0F, Math.hypot(right.toDouble(), bottom.toDouble()).toInt().toFloat())

            revealAnimator.interpolator = AccelerateDecelerateInterpolator()
            revealAnimator.duration = 500
            revealAnimator.addListener(EmptyAnimatorListener())
            revealAnimator.start()
        }

        class EmptyAnimatorListener : android.animation.Animator.AnimatorListener {
            override fun onAnimationCancel(animator: android.animation.Animator) {
                //do nothing
            }
            override fun onAnimationEnd(animator: android.animation.Animator) {
                //do nothing
            }
            override fun onAnimationRepeat(animator: android.animation.Animator) {
                //do nothing
            }
            override fun onAnimationStart(animator: android.animation.Animator) {
                //do nothing
            }
        }
    }

    class AppBarOffsetListener : AppBarLayout.OnOffsetChangedListener {
        companion object {
            val instance = AppBarOffsetListener()
        }

        /**
         * heightPercent is 0 when the bar is fully expanded (offset 0) and 1 when fully collapsed
         * (offset -totalScrollRange). The lower bound is 0.3, so a range of 200 with offset -50
         * gives 0.25, which is raised to 0.3.
         */
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            val totalScrollRange = appBarLayout.totalScrollRange
            val heightPercent = verticalOffset.toFloat() / -totalScrollRange
            val croppedHeightPercent = Math.max(0.3f, heightPercent)
        }
    }

    /**
     * Intent extra keys for the reveal centre in pixels. Both must be present for the reveal to
     * run, and they are read as ints.
     */
    companion object {
        val revealXExtra = "EXTRA_CIRCULAR_REVEAL_X"
        val revealYExtra = "EXTRA_CIRCULAR_REVEAL_Y"
    }

}
