/*
 * Shows a list of profiles in a RecyclerView under a full-width toolbar image. newInstance packs
 * the list info, an optional profile list and a search flag into the arguments, and onCreate reads
 * them back. In onResume the fragment registers on the event bus. If nothing is loaded yet, a
 * ProfileCategory posts a LoadProfileListRequest, which is answered by profileListLoaded or
 * onApiError; otherwise the list is taken from the "profiles" argument. showItems keeps the items
 * in allItems and filteredItems, applyFilter narrows filteredItems, and both rebind the adapter.
 * onViewCreated loads the toolbar image with Glide, whose listener starts the postponed enter
 * transition.
 */
package de.zendefen.app.profiles

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import com.squareup.otto.Subscribe

import de.bds.unserbaddriburg.R
import de.zendefen.app.ViewIds
import de.zendefen.app.dal.events.ApiErrorEvent
import de.zendefen.app.dal.glide.GlideUrlBuilder
import de.zendefen.app.dashboard.ImageLoader
import de.zendefen.app.model.profiles.ProfileBaseItem
import de.zendefen.app.model.profiles.ProfileCategory
import de.zendefen.app.model.profiles.ProfileListInformation
import de.zendefen.app.profiles.events.ProfileListLoadedEvent
import de.zendefen.app.profiles.events.LoadProfileListRequest
import de.zendefen.app.ui.LPListFragment
import de.zendefen.app.ui.widget.CustomFontTextView
import de.zendefen.app.util.StringUtils

import kotlin.math.roundToInt

class ProfilesListFragment : LPListFragment() {

    /**
     * Read from the arguments in onCreate. Only a ProfileCategory is loaded through the event bus;
     * any other kind relies on the "profiles" argument.
     */
    private var listInfo: ProfileListInformation? = null
    /**
     * Null means nothing has been loaded yet, and onResume uses that to decide whether to load. An
     * empty category result does not set it, so the category is requested again on the next
     * resume.
     */
    private var allItems: MutableList<ProfileBaseItem>? = null
    /**
     * Holds the same list object as allItems until a non-blank filter replaces it with a new list.
     */
    private var filteredItems: MutableList<ProfileBaseItem>? = null

    companion object {
        @JvmField
        val TAG: String = ProfilesListFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(info: ProfileListInformation, searchViewEnabled: Boolean): ProfilesListFragment {
            val fragment = ProfilesListFragment()
            val args = Bundle()
            args.putParcelable("profileCategory", info);
            args.putBoolean("searchViewEnabled", searchViewEnabled)

            if (info.profiles != null) {
                args.putParcelableArrayList(
                        "profiles",
                        ArrayList(info.profiles))
            }

            fragment.arguments = args

            return fragment;
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        val width = context!!.resources.displayMetrics.widthPixels
        requireView().findViewById<AppCompatImageView>(ViewIds.toolbarImage).layoutParams.width = width
        // Gives the image a 3:2 shape, so a 1080 px wide screen gives a height of 720 px.
        requireView().findViewById<AppCompatImageView>(ViewIds.toolbarImage).layoutParams.height = (width / 1.5f).roundToInt()

        ViewCompat.setTransitionName(requireView().findViewById<AppCompatImageView>(ViewIds.toolbarImage), "topImage")

        // The image is requested for every new view, including after a state restore.
        loadToolbarImage()
    }

    /**
     * For null or empty input this returns before touching allItems and filteredItems, so any
     * lists loaded earlier stay in place. The empty view is changed only while the fragment is
     * visible.
     */
    private fun showItems(items: MutableList<ProfileBaseItem>?) {
        if (items.isNullOrEmpty()) {
            recyclerView.visibility = View.INVISIBLE
            if (isVisible) {
                requireView().findViewById<View>(ViewIds.emptyView)
                        .visibility = View.VISIBLE

                requireView().findViewById<CustomFontTextView>(ViewIds.txtEmptyText)!!.text = getEmptyText()
            }

            return
        }

        allItems = items
        filteredItems = items

        bindAdapter()

        if (isVisible) {
            requireView().findViewById<View>(ViewIds.emptyView)
                    .visibility = View.GONE
        }
    }

    /**
     * A new adapter is created and set on every call instead of updating the current one.
     */
    private fun bindAdapter() {
        val adapter = createAdapter(filteredItems)
        recyclerView.adapter = adapter
        recyclerView.visibility = View.VISIBLE
    }

    /**
     * The progress indicator stays on until profileListLoaded or onApiError turns it off.
     */
    protected fun loadCategory(uid: String?) {
        setProgressVisible(true)
        eventBus.post(LoadProfileListRequest(uid))
    }

    /**
     * Example: with three loaded items of which one matches the text, filteredItems gets that one
     * item and the adapter is rebound with it. Blank text restores the full list.
     */
    override fun applyFilter(text: String) {
        if (StringUtils.isBlank(text)) {
            filteredItems = allItems;
        } else {
            filteredItems = ArrayList()
            // Before any items were loaded allItems is still null, and the filtered list stays
            // empty.
            for (item in allItems.orEmpty()) {
                if (item.matches(text)) {
                    filteredItems?.add(item);
                }
            }
        }

        bindAdapter()
    }

    /**
     * Posts the request without changing the progress indicator. List types other than
     * ProfileCategory are not reloaded.
     */
    override fun reload() {
        if (listInfo is ProfileCategory) {
            eventBus.post(LoadProfileListRequest((listInfo as ProfileCategory).uid))
        }
    }

    @Subscribe
    fun onApiError(event: ApiErrorEvent?) {
        setProgressVisible(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needs the arguments set by newInstance, because the !! throws without them. When the
        // flag is false, the search menu in onCreateOptionsMenu is not inflated.
        setHasOptionsMenu(arguments!!.getBoolean("searchViewEnabled"))

        if (arguments != null) {
            listInfo = arguments!!.getParcelable("profileCategory")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_global_search, menu);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.action_search -> {
                toggleSearch()
                return true;
            }

            else -> return super.onOptionsItemSelected(item);
        }
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means bus events reach this fragment only
        // while it is resumed.
        eventBus.register(this)

        // A null check is used, so coming back to a fragment that already has items does not
        // reload them.
        if (allItems == null) {
            if (listInfo != null && listInfo is ProfileCategory) {
                loadCategory((listInfo as ProfileCategory).uid)
            } else {
                val arguments = arguments!!
                allItems = arguments.getParcelableArrayList<ProfileBaseItem>("profiles")
                // showItems binds the adapter when items exist and shows the empty view otherwise.
                showItems(allItems);
                setProgressVisible(false)
            }
        }
    }

    @Subscribe
    fun profileListLoaded(event: ProfileListLoadedEvent) {
        showItems(event.items)
        setProgressVisible(false)
    }

    /**
     * Each item is drawn with the profile_list_item layout.
     */
    protected fun createAdapter(items: List<ProfileBaseItem>?): ProfilesListAdapter {
        return ProfilesListAdapter(
                activity,
                eventBus,
                items,
                R.layout.profile_list_item)
    }

    fun getEmptyText(): String {
        return activity!!.getString(R.string.no_profiles)
    }

    /**
     * Hides the image when there is no context, no list info or a blank image URL.
     */
    fun loadToolbarImage() {
        if (context == null || listInfo == null || StringUtils.isBlank(listInfo!!.imageUrl)) {
            requireView().findViewById<AppCompatImageView>(ViewIds.toolbarImage).visibility = View.GONE

            return
        }

        Log.d(TAG, "loading image " + listInfo!!.imageUrl)

        // Both callbacks return false, so Glide still handles the result on the target itself. The
        // postponed enter transition is started whether the image loads or fails.
        val listener = object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                startPostponedEnterTransition()

                if (listInfo == null) {
                    return false
                }

                val title = requireView().findViewById<CustomFontTextView>(ViewIds.txtTitle)
                // The title starts transparent at 70% size. After a 300 ms delay it grows to full
                // size and full opacity over 500 ms.
                title.alpha = 0f
                title.text = listInfo?.title
                title.scaleX = 0.7F
                title.scaleY = 0.7F
                title.animate().scaleX(1f).scaleY(1f).alpha(1f)
                        .setDuration(500)
                        .setInterpolator(DecelerateInterpolator(1.2f)).startDelay = 300;

                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                // On failure the image is hidden, and the title is not set by this listener.
                startPostponedEnterTransition()
                requireView().findViewById<AppCompatImageView>(ViewIds.toolbarImage)
                        .visibility = View.GONE
                return false
            }
        }

        // In Glide the signature is part of the cache key, so when it changes the image is fetched
        // again instead of being taken from the cache.
        val signature = ImageLoader.currentSignature()
        if (!StringUtils.isBlank(listInfo!!.imageUrl)) {
            val resource = GlideUrlBuilder.buildUrl (context, listInfo!!.imageUrl)
            val request = Glide.with(this).load(resource).signature(signature).dontAnimate().
                centerCrop()

            request.listener(listener)
            request.into(requireView().findViewById<AppCompatImageView>(ViewIds.toolbarImage))
        } else {
            Glide.with(this).load(R.drawable.no_image_placeholder).signature(signature)
                    .into(requireView().findViewById<AppCompatImageView>(ViewIds.toolbarImage))
        }
    }

    override fun getLayoutResource(): Int {
        // This layout must contain the views looked up through ViewIds: the toolbar image, the
        // title, the empty view and its text.
        return R.layout.simple_recycler_list_with_top_image
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
