/*
 * Shows one media item's image in a pager page. onCreate reads the arguments built by the nested
 * factory. onViewCreated sets the scale type, an optional click indicator and click handler, and
 * starts loading the image with a listener. That listener hides the progress bar when loading ends
 * either way, and on success posts a ReadyEvent with the drawable on the shared bus. Child views
 * come from a per-fragment id cache that onDestroyView empties, so lookups only return views while
 * the fragment has a view.
 */
package de.zendefen.app.gallery;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ViewIds;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.dashboard.ImageLoader;
import de.zendefen.app.gallery.event.ReadyEvent;
import de.zendefen.app.model.media.MediaContract;

import java.util.HashMap;

public final class ImageFragment extends Fragment {

    /**
     * Maps view ids to views found under the current root view; findViewCached creates it lazily
     * and onDestroyView clears it.
     */
    private HashMap viewCache;
    private MediaContract mediaItem;
    private boolean cropImage;
    /**
     * When true, the image gets a click foreground and, if an item is present, a click listener.
     */
    private boolean showClicks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null if the fragment was built without the factory; the fields then keep
        // their defaults of null and false.
        Bundle args = getArguments();

        if (args != null) {
            mediaItem = (MediaContract) args.getParcelable("mediaItem");
        }
        if (args != null) {
            cropImage = args.getBoolean("cropImage");
        }
        if (args != null) {
            showClicks = args.getBoolean("showClicks");
        }
        if (args != null) {
            args.getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        ImageView image = (ImageView) findViewCached(ViewIds.image);
        // Cropping fills the view and cuts off the overflow; otherwise the whole image is scaled
        // to fit inside it.
        image.setScaleType(cropImage ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);

        // View.setForeground exists only from API 23, so older devices show no click indicator.
        if (showClicks && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImageView image2 = (ImageView) findViewCached(ViewIds.image);
            image2.setForeground(requireContext().getDrawable(R.drawable.click_indicator));
        }

        if (mediaItem != null && showClicks) {
            ((ImageView) findViewCached(ViewIds.image)).setOnClickListener(new MediaClickListener(mediaItem));
        }


        // A null item passes a null URL on to the loader.
        ImageLoader.loadImageWithListener(getContext(), (ImageView) findViewCached(ViewIds.image), mediaItem != null ? mediaItem.getMediaUrl() : null, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Like onResourceReady, this checks for null, since the view may be gone when
                // loading fails.
                ProgressBar progressBar = (ProgressBar) findViewCached(ViewIds.progressBar);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Returning false leaves Glide to run its normal failure handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ProgressBar progressBar = (ProgressBar) findViewCached(ViewIds.progressBar);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                BusProvider.getBus().post(new ReadyEvent(true, resource));
                // Returning false lets Glide still put the drawable into the ImageView after the
                // event is posted.
                return false;
            }
        });
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // Looks a view up by id once and keeps it until the view is destroyed
    public View findViewCached(int i) {
        // Creating the map lazily means no setup step is needed before the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cachedView = (View) viewCache.get(i);
        if (cachedView == null) {
            // Before onCreateView returns or after onDestroyView there is no root view, so null is
            // returned and nothing is cached.
            View view = this.getView();
            if (view == null) {
                return null;
            }
            cachedView = view.findViewById(i);
            // A missing id stores null, which the check above treats as a miss, so it is searched
            // again on the next call.
            viewCache.put(i, cachedView);
        }
        return cachedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after teardown keeps a later view of this same fragment from getting views of
        // the old hierarchy.
        this.clearViewCache();
    }


    /**
     * Shared factory instance; the private constructor makes it the only one.
     */
    public static final Factory FACTORY = new Factory();

    public static final class Factory {
        /**
         * Values go into the argument Bundle rather than fields so they survive when the system
         * recreates the fragment through its no-argument constructor.
         */
        public final ImageFragment newInstance(final MediaContract mediaItem, final int pos, final boolean cropImage, final boolean showClicks) {
            ImageFragment fragment = new ImageFragment();

            final Bundle args = new Bundle();
            args.putParcelable("mediaItem", mediaItem);
            args.putBoolean("cropImage", cropImage);
            args.putBoolean("showClicks", showClicks);
            args.putInt("position", pos);
            fragment.setArguments(args);

            return fragment;
        }

        private Factory() {
        }
    }
}
