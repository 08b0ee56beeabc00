/*
 * Shows one profile's details and lets the user call, mail, open the website, navigate to it and
 * mark it as a favorite. onCreate hides the content and resolves the profile id from intent extras
 * or a deep link. It also picks the favorite icons for the SDK level. loadDetails posts a request
 * on the bus, and the loaded details come back through onDetailsLoadedEvent into setDetails, which
 * fills the views, requests business hours, enables the favorite menu item and reveals the
 * content. The activity is registered on the bus only between onResume and onPause, so its
 * @Subscribe handlers receive events only while it is resumed.
 */
package de.zendefen.app.profiles

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import butterknife.OnClick

import com.google.android.material.snackbar.Snackbar

import com.squareup.otto.Subscribe

import de.bds.unserbaddriburg.R
import de.zendefen.app.LPDetailsActivity
import de.zendefen.app.ViewIds
import de.zendefen.app.dal.events.ApiErrorEvent
import de.zendefen.app.dal.events.BusinessHoursLoadedEvent
import de.zendefen.app.dal.events.LoadBusinessHoursEvent
import de.zendefen.app.deeplink.DeepLinkHelper
import de.zendefen.app.exceptions.DataException
import de.zendefen.app.favorites.FavoritesStore
import de.zendefen.app.gallery.event.GalleryItemSelectedEvent
import de.zendefen.app.gallery.event.ReadyEvent
import de.zendefen.app.model.favorites.FavoriteItem
import de.zendefen.app.model.profiles.ProfileBaseItem
import de.zendefen.app.model.profiles.ProfileDetails
import de.zendefen.app.navigation.MessageFormatter
import de.zendefen.app.navigation.NavigationHelper
import de.zendefen.app.profiles.events.ProfileDetailsLoadedEvent
import de.zendefen.app.profiles.events.ProfileDetailsRequestEvent
import de.zendefen.app.ui.SocialButtonsStrip
import de.zendefen.app.ui.recycler.SlowAnimLinearLayoutManager
import de.zendefen.app.ui.widget.CustomFontTextView
import de.zendefen.app.util.FontHelper
import de.zendefen.app.util.StringUtils

class ProfileDetailsActivity : LPDetailsActivity<ProfileDetails>() {

    /**
     * Assigned only in onCreate, and only when the intent carries a non-null ProfileBaseItem
     * parcelable.
     */
    private lateinit var baseItem: ProfileBaseItem
    /**
     * Resolved in onCreate in this order: the "UID" extra, else the "path" extra, then replaced by
     * the parcelable item's uid, then the deep link only if still null. setDetails dereferences it
     * with !! when it requests business hours.
     */
    private var profileUid: String? = null
    private lateinit var favoritesSettings: FavoritesStore

    /**
     * Null until onCreateOptionsMenu runs; setFavoriteMenuItemState and updateFavoriteIcon return
     * early while it is null.
     */
    private var favoriteMenuItem: MenuItem? = null
    /**
     * Only the pair matching the LOLLIPOP check in onCreate is assigned; the other pair stays
     * null. updateFavoriteIcon uses the same check to choose which pair to read.
     */
    private var addToFavoritesAnimatedIcon: AnimatedVectorDrawableCompat? = null
    private var removeFromFavoritesAnimatedIcon: AnimatedVectorDrawableCompat? = null
    private var addToFavoritesIcon: Drawable? = null
    private var removeFromFavoritesIcon: Drawable? = null
    /**
     * Makes onImageLoaded expand the app bar only for the first ReadyEvent; later events leave the
     * user's collapse state alone.
     */
    private var imageLoaded: Boolean = false
    private val layoutId = R.layout.profile_details


    override fun getContentLayout(): Int = layoutId

    /**
     * Looks the row up by its tag, so repeated setDetails calls reuse one row per identifier
     * instead of appending duplicates. It returns null when there is no attributes container, and
     * the callers in showDetailItems apply !! to that result.
     */
    private fun getOrCreateAttributeGroup(identifier: String): ViewGroup? {
        val attributesContainer = attributesContainer ?: return null

        var attributeGroup: ViewGroup? = attributesContainer.findViewWithTag(identifier)

        if (attributeGroup == null) {
            attributeGroup = layoutInflater.inflate(R.layout.profile_attribute_text, attributesContainer, false) as ViewGroup
            attributeGroup.tag = identifier
            attributesContainer.addView(attributeGroup)
        }

        return attributeGroup
    }


    /**
     * The profile id may be null here. The answer arrives as ProfileDetailsLoadedEvent in
     * onDetailsLoadedEvent.
     */
    override fun loadDetails() {
        bus.post(ProfileDetailsRequestEvent(profileUid))
    }

    private fun supportsAnimatedIcons(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    /**
     * Wraps the drawable before tinting so the tint applies through DrawableCompat. It sets the
     * initial white add icon, which updateFavoriteIcon later replaces.
     */
    @SuppressLint("NewApi")
    fun setAddToFavoritesIcon(menu: Menu) {
        val icon = AppCompatResources.getDrawable(this, R.drawable.ic_favorite_add)!!
        val wrappedIcon = DrawableCompat.wrap(icon)
        DrawableCompat.setTint(wrappedIcon, Color.WHITE)

        val item = menu.findItem(R.id.action_add_to_favorites)
        item.icon = wrappedIcon
    }

    /**
     * Hides and disables the item together. onCreateOptionsMenu passes false and setDetails passes
     * true, so the action is offered once details exist.
     */
    private fun setFavoriteMenuItemState(enabled: Boolean) {
        val item = favoriteMenuItem ?: return

        item.isEnabled = enabled
        item.isVisible = enabled
    }

    /**
     * A null item leaves the title view unchanged.
     */
    fun showTitle(item: ProfileBaseItem?) {
        if (item != null) {
            val textView = findViewById<CustomFontTextView>(ViewIds.details_title)
            textView.text = item.title
        }
    }

    /**
     * Called from setDetails only when details.advantage is non-null.
     */
    private fun showAdvantage(details : ProfileDetails) {
        val textView = findViewById<CustomFontTextView>(ViewIds.txtAdvantage)
        textView.text = fromHtml(details.advantage?.detailedDescription)
    }

    /**
     * Each non-empty field gets one tagged row with a localized title and HTML description, and
     * LinkMovementMethod makes links in the description clickable. An empty field adds nothing and
     * does not remove a row created by an earlier call.
     */
    private fun showDetailItems(details : ProfileDetails) {

        if (!StringUtils.isEmpty(details.service)) {
            val attributeGroup = getOrCreateAttributeGroup("service")!!
            val txtTitle = attributeGroup.findViewById<TextView>(R.id.txtTitle)
            txtTitle.setText(getString(R.string.details_item_service))

            val txtDescription = attributeGroup.findViewById<TextView>(R.id.txtDescription)
            txtDescription.setMovementMethod(LinkMovementMethod.getInstance())
            txtDescription.setText(fromHtml(details.service!!))

        }

        if (!StringUtils.isEmpty(details.industrialSector)) {
            val attributeGroup = getOrCreateAttributeGroup("industrialSector")!!
            val txtTitle = attributeGroup.findViewById<TextView>(R.id.txtTitle)
            txtTitle.setText(getString(R.string.details_item_industrial_sector))

            val txtDescription = attributeGroup.findViewById<TextView>(R.id.txtDescription)
            txtDescription.setText(fromHtml(details.industrialSector!!))
            txtDescription.setMovementMethod(LinkMovementMethod.getInstance())
        }

        if (!StringUtils.isEmpty(details.founded)) {
            val attributeGroup = getOrCreateAttributeGroup("founded")!!
            val txtTitle = attributeGroup.findViewById<TextView>(R.id.txtTitle)
            txtTitle.setText(getString(R.string.details_item_founded))

            val txtDescription = attributeGroup.findViewById<TextView>(R.id.txtDescription)
            txtDescription.setText(fromHtml(details.founded!!))
            txtDescription.setMovementMethod(LinkMovementMethod.getInstance())
        }

        if (!StringUtils.isEmpty(details.contact)) {
            val attributeGroup = getOrCreateAttributeGroup("contact")!!
            val txtTitle = attributeGroup.findViewById<TextView>(R.id.txtTitle)
            txtTitle.setText(getString(R.string.details_item_adress))

            val txtDescription = attributeGroup.findViewById<TextView>(R.id.txtDescription)
            txtDescription.setText(fromHtml(details.contact))
            txtDescription.setMovementMethod(LinkMovementMethod.getInstance())
        }

        if (!StringUtils.isEmpty(details.imprint)) {
            val attributeGroup = getOrCreateAttributeGroup("imprint")!!
            val txtTitle = attributeGroup.findViewById<TextView>(R.id.txtTitle)
            txtTitle.setText(getString(R.string.imprint))

            val txtDescription = attributeGroup.findViewById<TextView>(R.id.txtDescription)
            txtDescription.setText(fromHtml(details.imprint))
            txtDescription.setMovementMethod(LinkMovementMethod.getInstance())
        }

    }

    /**
     * Called with each successful load. The order matters: content is filled while still invisible
     * (from onCreate), and only the last block reveals it.
     */
    override fun setDetails(details: ProfileDetails) {
        super.setDetails(details)

        val progressBar: View = progressBar!!
        progressBar.visibility = View.GONE

        showTitle(details)

        this.details = details

        // Business hours are requested only while none are held. The result arrives in
        // onBusinessHoursLoadedEvent.
        if (businessHours == null) {
            bus.post(LoadBusinessHoursEvent(profileUid!!, LoadBusinessHoursEvent.EntityType.Profile))
        }


        setFavoriteMenuItemState(true)

        val socialButtonsStrip: SocialButtonsStrip = findViewById(ViewIds.socialButtonsStrip)
        socialButtonsStrip.setUrl(this.details?.deeplink)

        val textView = findViewById<CustomFontTextView>(ViewIds.details_title)
        textView.text = details.title

        val txtDescription = findViewById<CustomFontTextView>(ViewIds.description)
        txtDescription.movementMethod = LinkMovementMethod.getInstance()

        // Syncs the icon with the stored favorite state; this is a no-op if the options menu has
        // not been created yet.
        updateFavoriteIcon(favoritesSettings.contains(details.uid))


        val description = findViewById<CustomFontTextView>(ViewIds.description)
        description.typeface = typeface

        // String.format("%s", ...) passes the profile text through unchanged before HTML parsing.
        if (!StringUtils.isEmpty(details.profileText)) {
            findViewById<CustomFontTextView>(ViewIds.description).text =
                    fromHtml(String.format("%s", details.profileText), findViewById<CustomFontTextView>(ViewIds.description))
        }

        if (!StringUtils.isEmpty(details.nameAdditional)) {
            findViewById<CustomFontTextView>(ViewIds.txtNameAditional).text = details.nameAdditional
        } else {
            findViewById<CustomFontTextView>(ViewIds.txtNameAditional).visibility = View.GONE
        }


        // Index 1 of compoundDrawables is the top drawable (left, top, right, bottom order). Each
        // action button's top icon gets the shared color filter.
        var drawable = findViewById<CustomFontTextView>(ViewIds.btnWeb).compoundDrawables[1]
        drawable.colorFilter = colorFilter
        drawable = findViewById<CustomFontTextView>(ViewIds.btnEMail).compoundDrawables[1]
        drawable.colorFilter = colorFilter
        drawable = findViewById<CustomFontTextView>(ViewIds.btnNavigation).compoundDrawables[1]
        drawable.colorFilter = colorFilter
        drawable = findViewById<CustomFontTextView>(ViewIds.btnCall).compoundDrawables[1]
        drawable.colorFilter = colorFilter

        // A button is hidden when its data is empty, which matches the fields onBasicActionClicked
        // passes on.
        if (StringUtils.isEmpty(details.internetUrl)) {
            findViewById<CustomFontTextView>(ViewIds.btnWeb).visibility = View.GONE
        }

        if (StringUtils.isEmpty(details.email)) {
            findViewById<CustomFontTextView>(ViewIds.btnEMail).visibility = View.GONE
        }

        if (StringUtils.isEmpty(details.phone)) {
            findViewById<CustomFontTextView>(ViewIds.btnCall).visibility = View.GONE
        }

        // Navigation needs both coordinates, so a missing latitude or longitude hides the button.
        if (details.latitude == null || details.longitude == null) {
            findViewById<CustomFontTextView>(ViewIds.btnNavigation).visibility = View.GONE
        }

        if(details.advantage != null) {
            showAdvantage(details)
        } else {
            val advantageContainer = findViewById<LinearLayout>(ViewIds.advantageContainer)
            advantageContainer.visibility = View.GONE
        }

        showDetailItems(details)

        // Reveals the content in a circle growing from the screen center. The radius is the
        // distance from the center to a corner, so the circle covers everything. Example:
        // 1080x1920 pixels gives xc=540 and yc=960, so the radius is hypot(540, 960) ≈ 1101.5,
        // animated over 500 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val displayMetrics = this.resources.displayMetrics
            val xc = displayMetrics.widthPixels / 2
            val yc = displayMetrics.heightPixels / 2

            val radius = Math.hypot(xc.toDouble(), yc.toDouble()).toFloat()
            val anim = ViewAnimationUtils.createCircularReveal(findViewById<View>(ViewIds.contentContainer),
                    xc, yc,
                    0f,
                    radius)
            anim.duration = 500

            // The view must be made visible before the animation starts, because onCreate left it
            // INVISIBLE.
            findViewById<View>(ViewIds.contentContainer).visibility = View.VISIBLE

            anim.start()
        } else {
            // Below LOLLIPOP the circular reveal is replaced by a fade from alpha 0 to 1.
            findViewById<View>(ViewIds.contentContainer).alpha = 0F
            findViewById<View>(ViewIds.contentContainer).visibility = View.VISIBLE
            findViewById<View>(ViewIds.contentContainer).animate().alpha(1f)
        }


    }

    /**
     * Keeps the favorite item for later state changes and hides it until setDetails enables it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.profile_details, menu)

        setAddToFavoritesIcon(menu)

        this.favoriteMenuItem = menu.findItem(R.id.action_add_to_favorites)
        setFavoriteMenuItemState(false)

        return true
    }

    /**
     * A favorite shows the remove icon, and a non-favorite shows the add icon. On LOLLIPOP and
     * newer the animated drawable is started after it is set.
     */
    private fun updateFavoriteIcon(isFavorite: Boolean) {
        val item = favoriteMenuItem ?: return

        if (isFavorite) {
            if (supportsAnimatedIcons()) {
                item.icon = removeFromFavoritesAnimatedIcon
                removeFromFavoritesAnimatedIcon!!.start()
            } else {
                item.icon = removeFromFavoritesIcon
            }
        } else {
            if (supportsAnimatedIcons()) {
                item.icon = addToFavoritesAnimatedIcon
                addToFavoritesAnimatedIcon!!.start()
            } else {
                item.icon = addToFavoritesIcon
            }
        }

    }

    /**
     * Builds a long snackbar on the root view, with the text passed through
     * MessageFormatter.build.
     */
    private fun showSnackbar(message: String) {
        Snackbar.make(root!!,
                MessageFormatter.build(this, message),
                Snackbar.LENGTH_LONG).show()
    }

    /**
     * Does nothing until details are loaded. The icon is switched to the new state before the
     * store changes, and the store is then updated to match.
     */
    private fun toggleFavorite(item: MenuItem) {

        if (details == null) {
            return
        }

        val currentFavoriteState = favoritesSettings.contains(details!!.uid)

        updateFavoriteIcon(!currentFavoriteState)

        if (currentFavoriteState) {
            favoritesSettings.remove2(details!!.uid)
            showSnackbar(getString(R.string.profile_removed_from_favs))
        } else {
            // The stored favorite wraps the details together with their industrial sector.
            favoritesSettings.save(FavoriteItem(details!!, details!!.industrialSector))
            showSnackbar(getString(R.string.profile_added_to_favs))
        }
    }

    /**
     * Hides the content until setDetails reveals it, sets up the toolbar and fonts, resolves the
     * profile id and prepares the favorite icons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<View>(ViewIds.contentContainer).visibility = View.INVISIBLE

        findViewById<CustomFontTextView>(ViewIds.details_title).movementMethod = LinkMovementMethod.getInstance()
        findViewById<CustomFontTextView>(ViewIds.description).movementMethod = LinkMovementMethod.getInstance()
        findViewById<CustomFontTextView>(ViewIds.txtAdvantage).movementMethod = LinkMovementMethod.getInstance()


        val toolbar: Toolbar = findViewById(ViewIds.toolbar)

        setSupportActionBar(toolbar)

        val ab = supportActionBar!!
        ab.setDisplayHomeAsUpEnabled(true)

        // Set title font
        val titleTypeface = FontHelper.getTypeface(this, FontHelper.FontStyle.Regular)
        val collapsingToolbar = toolbarLayout!!
        collapsingToolbar.setCollapsedTitleTypeface(titleTypeface)
        toolbarLayout!!.setExpandedTitleTypeface(titleTypeface)

        resources.getColor(R.color.colorPrimary)
        resources.getColor(R.color.white)

        favoritesSettings = FavoritesStore(this)

        val intent = intent
        intent.action
        if (intent.hasExtra("UID")) {
            profileUid = intent.getStringExtra("UID")
        } else if (intent.hasExtra("path")) {
            profileUid = intent.getStringExtra("path")
        }

        // The parcelable extra is keyed by the simple class name "ProfileBaseItem".
        if (intent.hasExtra(ProfileBaseItem::class.java.simpleName)) {
            val tmpItem = intent.getParcelableExtra<ProfileBaseItem>(ProfileBaseItem::class.java.simpleName)

            if (tmpItem != null) {
                baseItem = tmpItem
            }
            profileUid = baseItem.uid

        }

        // The deep link is consulted only when no extra supplied an id.
        if (profileUid == null) {
            // try to get from deeplink
            val scheme = getString(R.string.deep_link_scheme)
            profileUid = DeepLinkHelper.extractUid(this, intent, scheme)
        }

        // Uses the same SDK threshold as supportsAnimatedIcons, so updateFavoriteIcon finds the
        // pair it expects.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addToFavoritesAnimatedIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.ic_favorite_add)
            removeFromFavoritesAnimatedIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.ic_favorite_delete)
        } else {
            addToFavoritesIcon = resources.getDrawable(R.drawable.favorite_add_on_primary)
            removeFromFavoritesIcon = resources.getDrawable(R.drawable.favorite_delete_on_primary)
        }
        // Thumbnails scroll horizontally using SlowAnimLinearLayoutManager.
        thumbsList.setLayoutManager(SlowAnimLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))

    }

    /**
     * Registration here and unregistration in onPause are paired, so the handlers below receive
     * events only while the activity is resumed.
     */
    override fun onResume() {
        super.onResume()

        bus.register(this)
    }

    override fun onPause() {
        bus.unregister(this)
        super.onPause()
    }


    /**
     * Receives the answer to the LoadBusinessHoursEvent posted in setDetails.
     */
    @Subscribe
    fun onBusinessHoursLoadedEvent(event: BusinessHoursLoadedEvent) {
        showBusinessHours(event.body)
    }


    /**
     * Bound to the four action buttons by ButterKnife and dispatched on the clicked view's id. It
     * does nothing before details load.
     */
    @OnClick(R.id.btnCall, R.id.btnWeb, R.id.btnEMail, R.id.btnNavigation)
    fun onBasicActionClicked(v: View) {
        if (details == null) {
            return
        }

        when (v.id) {
            R.id.btnWeb -> NavigationHelper.openWebsite(this, details!!.internetUrl)
            R.id.btnEMail -> NavigationHelper.sendMail(this, details!!.email)
            R.id.btnCall -> NavigationHelper.dial(this, details!!.phone)
            // startNavigation may throw DataException, which is turned into an error snackbar
            // instead of propagating.
            R.id.btnNavigation -> try {
                NavigationHelper.startNavigation(this, details!!.latitude, details!!.longitude, details!!.title)
            } catch (e: DataException) {
                Snackbar.make(root!!, R.string.err_navigation_not_available, Snackbar.LENGTH_LONG).show()
            }

        }
    }

    /**
     * On null details an error snackbar is shown on the root view. The progress bar and hidden
     * content stay as they are, because only setDetails changes them.
     */
    @Subscribe
    fun onDetailsLoadedEvent(event: ProfileDetailsLoadedEvent) {
        if (event.details != null) {
            setDetails(event.details)
        } else {
            Snackbar.make((findViewById<View>(ViewIds.rootview) as ConstraintLayout), R.string.err_load_data_failed, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Starts any postponed enter transition and hides the progress bar; the content stays
     * invisible because setDetails is not called.
     */
    @Subscribe
    fun onApiError(event: ApiErrorEvent) {

        supportStartPostponedEnterTransition()

        val progressBar: View = progressBar!!
        progressBar.visibility = View.GONE
    }

    /**
     * Ignored until details are loaded. A thumbnail selection smooth-scrolls the pager to that
     * position, and any other selection opens the current media.
     */
    @Subscribe
    fun MediaItemSelected(event: GalleryItemSelectedEvent) {
        if (details != null) {
            if (event.isThumb) {
                imagePager.setCurrentItem(event.position, true)
            } else {
                openCurrentMedia()
            }
        }
    }

    /**
     * The imageLoaded flag makes this expand the app bar at most once.
     */
    @Subscribe
    fun onImageLoaded(event: ReadyEvent) {
        if (!imageLoaded && appBar != null)
            appBar!!.setExpanded(true)
        imageLoaded = true
    }


    /**
     * Handles the favorite toggle and the home/up button, and passes every other item to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_to_favorites -> {
                toggleFavorite(item)
                return true
            }
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

}
