/*
 * Base screen that shows one details record with its media gallery, thumbnails and optional
 * opening hours, and logs that the record was viewed. onCreate inflates the layout named by the
 * subclass, binds the views, starts with the app bar collapsed and sizes the pager. onResume calls
 * loadDetails while no record is set. The subclass then hands the result to setDetails, which
 * hides the progress bar, logs the view and builds the gallery. Tapping the gallery button opens
 * the current pager item as a fullscreen video or an image gallery, and onActivityReenter moves
 * the pager to the item the gallery returns.
 */
package de.zendefen.app

import android.content.Intent
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.text.Spanned
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.analytics.FirebaseAnalytics

import de.bds.unserbaddriburg.R
import de.zendefen.app.gallery.ImageGalleryActivity
import de.zendefen.app.gallery.MediaPagerAdapter
import de.zendefen.app.gallery.VideoFullscreenActivity
import de.zendefen.app.model.DetailsContract
import de.zendefen.app.model.media.MediaContract
import de.zendefen.app.model.media.MediaType
import de.zendefen.app.model.openinghours.BusinessHours
import de.zendefen.app.navigation.MessageFormatter
import de.zendefen.app.navigation.NavigationHelper
import de.zendefen.app.news.MediaThumbnailAdapter
import de.zendefen.app.news.NewsDetailsFragment
import de.zendefen.app.ui.recycler.SlowAnimLinearLayoutManager
import de.zendefen.app.ui.widget.CustomFontTextView
import de.zendefen.app.util.DensityUtils
import de.zendefen.app.util.FontHelper
import de.zendefen.app.util.HtmlUtils
import de.zendefen.app.util.TextLinkOptions

/**
 * Subclasses supply the layout and the loading step, and the layout must contain every id bound
 * below, because several of them are dereferenced with !!.
 */
abstract class LPDetailsActivity<T: DetailsContract> : BaseActivity() {
    @JvmField
    protected var details: T? = null
    @JvmField
    @BindView(R.id.root)
    var root: View? = null
    @JvmField
    @BindView(R.id.appBar)
    var appBar: AppBarLayout? = null
    @JvmField
    @BindView(R.id.toolbarLayout)
    var toolbarLayout: CollapsingToolbarLayout? = null
    @JvmField
    @BindView(R.id.attributesContainer)
    var attributesContainer: ViewGroup? = null
    @JvmField
    @BindView(R.id.progressBar)
    var progressBar: View? = null
    @BindView(R.id.imagePager)
    lateinit var imagePager: ViewPager2
    @BindView(R.id.thumbsList)
    lateinit var thumbsList: RecyclerView
    protected lateinit var galleryAdapter: MediaPagerAdapter
    @JvmField
    protected var colorFilter: ColorFilter? = null
    /**
     * Filled lazily by findCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Holds the last non-empty list passed to showBusinessHours. Only this class can set it.
     */
    protected var businessHours: List<BusinessHours>? = null
        private set

    protected abstract fun getContentLayout(): Int

    /**
     * With a view, the HTML is converted with a getter and link options bound to that view;
     * without one, it is converted plainly.
     */
    protected open fun fromHtml(html: String?, view: TextView? = null): Spanned {
        return if (view != null) {
            HtmlUtils.toSpannedWithGetter(
                html,
                TextLinkOptions(view, false, true, null)
            )
        } else {
            HtmlUtils.toSpanned(html)
        }
    }

    protected abstract fun loadDetails()
    /**
     * Does nothing until details are set, so it only logs once setDetails has stored a record.
     */
    private fun logViewItem() {
        details?.let {
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, it.uid)
                putString(FirebaseAnalytics.Param.ITEM_NAME, it.title)
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, it.contentType)
            }
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
        }
    }

    /**
     * A new adapter is built on each call, and the container that was hidden for single-item lists
     * is shown again.
     */
    private fun showThumbnails(mediaList: List<MediaContract>) {
        val adapter = MediaThumbnailAdapter(this, bus, mediaList)
        thumbsList.setAdapter(adapter)
        findCachedView(ViewIds.thumbsListContainer)!!.visibility = View.VISIBLE
    }

    /**
     * Null or empty input returns early and leaves businessHours and the views as they were.
     */
    protected fun showBusinessHours(hours: List<BusinessHours>?) {
        if (hours == null || hours.isEmpty()) {
            return
        }

        businessHours = hours

        // The tag lets a second call find the group already added to the container instead of
        // inflating a duplicate.
        var g: ViewGroup? = attributesContainer!!.findViewWithTag("businessHours")
        if (g == null) {
            g = layoutInflater.inflate(R.layout.profile_attribute_opening_hours, attributesContainer, false) as ViewGroup
            g.tag = "businessHours"
        }
        val t: View? = g.findViewById(R.id.txtTitle)
        (t as TextView).text = getString(R.string.details_item_opening_hours)

        val table = g.findViewById<TableLayout>(R.id.table)

        // Each day starts a row holding its name and its first time block, and each further block
        // gets its own row led by an empty cell. For example, a day with blocks 9–12 and 14–18
        // gives the rows [day, 9–12] and [blank, 14–18].
        hours.forEach { bh ->
            var curTr: TableRow = TableRow(this)

            val day = CustomFontTextView(this)
            day.setPadding(4, 10, 20, 0)
            day.minimumWidth = 256
            day.text = bh.dayOfWeek
            curTr.addView(day)

            bh.timeBlocks.forEach { obh ->
                if (bh.timeBlocks.indexOf(obh) > 0) {
                    curTr = TableRow(this)
                    curTr.addView(TextView(this))
                }

                val time = CustomFontTextView(this)
                time.setPadding(4, 0, 4, 0)
                time.text = obh.getBlockString()
                time.gravity = Gravity.END
                curTr.addView(time)

                // The row is added inside the block loop, so a day with no time blocks adds no row
                // at all.
                table.addView(curTr)
            }
        }
        // Only a newly inflated group has no parent. It is inserted at the top of the container
        // after 500 ms, and only if the container is still attached by then.
        if (g.parent == null) {
            Handler().postDelayed({
                if (attributesContainer!!.isAttachedToWindow) {
                    attributesContainer!!.addView(g, 0)
                }
            }, 500)
        }
    }

    /**
     * Progress is hidden first, then the record is stored, because both logViewItem and
     * refreshGallery read the stored details.
     */
    open fun setDetails(details: T) {
        setProgressVisible(false)
        this.details = details
        logViewItem()
        refreshGallery()
    }

    fun setProgressVisible(visible: Boolean) {
        progressBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Any type other than Video only logs a warning and opens nothing.
     */
    protected fun openFullscreenVideo(currentItem: MediaContract) {
        if (currentItem.mediaType == MediaType.Video) {
            val intent = Intent(this, VideoFullscreenActivity::class.java)
            intent.putExtra("media", currentItem)
            startActivity(intent)
        } else {
            Log.w(NewsDetailsFragment.TAG, "mediaitem selected for fullscreen video is not a video or null!! ")
        }
    }

    /**
     * Only image items go to the gallery, so videos are skipped when swiping there. The item's
     * mediaUrl serves as its id on the way in and on the way back.
     */
    protected fun openImageGallery(currentItem: MediaContract) {
        val list = ArrayList<MediaContract>()
        details!!.mediaList.forEach {
            if (it.mediaType == MediaType.Image) {
                list.add(it)
            }
        }

        val pos = list.indexOf(currentItem)
        val galleryIntent = Intent(this, ImageGalleryActivity::class.java)
        galleryIntent.putParcelableArrayListExtra("GALLERY_ITEMS", list)
        galleryIntent.putExtra("INITIAL_ITEM_ID", currentItem.mediaUrl)
        // The pager is the shared element of the transition, under the name "pager".
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, imagePager, "pager")
            .toBundle()
        startActivityForResult(galleryIntent, NavigationHelper.GALLERY_REQUEST_CODE, options)
    }

    /**
     * With details, a new pager adapter is built every time and the app bar expands. Without
     * details, the image container is hidden and the app bar collapses.
     */
    protected open fun refreshGallery() {
        val details = details
        val hasImages = if (details != null) {
            val ic: LinearLayout? = findCachedView(ViewIds.imageContainer) as LinearLayout?
            ic!!.visibility = View.VISIBLE
            galleryAdapter =
                MediaPagerAdapter(supportFragmentManager, lifecycle, details.mediaList)
            galleryAdapter.showClicks = false
            imagePager.adapter = galleryAdapter
            // Keeps up to three pages on each side of the current one alive.
            imagePager.offscreenPageLimit = 3
            appBar?.setExpanded(true)
            // Thumbnails only appear for two or more media items.
            if (details.mediaList.size > 1) {
                showThumbnails(details.mediaList)
            } else {
                findCachedView(ViewIds.thumbsListContainer)!!.visibility = View.GONE
            }
            true
        } else {
            false
        }
        if (!hasImages) {
            findCachedView(ViewIds.imageContainer)!!.visibility = View.GONE
            appBar?.setExpanded(false)
        }
    }

    /**
     * The pager position is used as an index into mediaList, so the adapter must have been built
     * from that same list.
     */
    open fun openCurrentMedia() {
        val currentItem = imagePager.currentItem
        if (details?.mediaList?.size == 0) {
            return
        }
        // The elvis return covers details being null, since the size check above is false in that
        // case.
        val ci = details?.mediaList?.get(currentItem) ?: return
        when (ci.mediaType) {
            MediaType.Video -> {
                openFullscreenVideo(ci)
            }
            else -> openImageGallery(ci)
        }
    }

    /**
     * Runs on return from the gallery with a shared-element transition. The pager jumps without
     * animation to the item whose URL matches the returned id.
     */
    override fun onActivityReenter(requestCode: Int, data: Intent?) {
        super.onActivityReenter(requestCode, data)
        if (requestCode == NavigationHelper.GALLERY_REQUEST_CODE && data != null) {
            val newId = data.getStringExtra("RETURN_ITEM_ID")
            if (newId != null) {
                details?.let { d ->
                    val mi = d.mediaList.find { it.mediaUrl == newId }
                    imagePager.setCurrentItem(d.mediaList.indexOf(mi), false)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come before ButterKnife.bind, because binding looks the views up in
        // the inflated layout.
        setContentView(getContentLayout())
        ButterKnife.bind(this)
        // Starts collapsed and without animation, and refreshGallery expands it once there is
        // media.
        appBar!!.setExpanded(false,false)

        // Tints with the primary color in SRC_ATOP mode and is kept for subclasses to apply.
        colorFilter = PorterDuffColorFilter(resources.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP)

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbarLayout?.apply {
            val f = FontHelper.getTypeface(this@LPDetailsActivity, FontHelper.FontStyle.Regular)
            setCollapsedTitleTypeface(f)
            setExpandedTitleTypeface(f)
        }
        supportActionBar!!.title = MessageFormatter.build(this, title)

        val size = DensityUtils.screenWidth(this)
        thumbsList.layoutManager = SlowAnimLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        // Gives the pager a 3:2 shape from the screen width. For example, width 1080 gives height
        // 720.
        imagePager.layoutParams.height = Math.round(size / 1.5f)

        findCachedView(ViewIds.btnShowGallery)!!.setOnClickListener {
            openCurrentMedia()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only loads while nothing is set, so coming back to the screen does not reload an
        // existing record.
        if (details == null) {
            setProgressVisible(true)
            loadDetails()
        }
    }

    // looks views up by id once and keeps them for later calls
    open fun findCachedView(id: Int): View? {
        // A lookup that found nothing is cached as null, and the null check below makes the next
        // call search again.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
