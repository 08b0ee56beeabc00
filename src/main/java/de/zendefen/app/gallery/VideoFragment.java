/*
 * Plays one video item in an embedded YouTube player. onViewCreated reads the item from the
 * factory-built arguments and then calls initPlayer, which ties the player view to the fragment
 * lifecycle and adds two listeners. Once the player is ready, the first posts a ReadyEvent and
 * loads the video whose id is cut from the item URL; the second passes full-screen changes to a
 * PlayerListener. Views come from an id cache that onDestroyView empties.
 */
package de.zendefen.app.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.ViewIds;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.gallery.event.ReadyEvent;
import de.zendefen.app.model.media.MediaContract;

import java.util.HashMap;

public final class VideoFragment extends Fragment {

    private MediaContract mediaItem;
    private HashMap viewCache;

    /**
     * Static accessor used from the player callback; it throws instead of returning null, so it
     * only works after onViewCreated has stored the item.
     */
    public static final MediaContract getMediaItem(VideoFragment fragment) {
        MediaContract item = fragment.mediaItem;
        if (item != null) {
            return item;
        } else {
            throw new IllegalStateException("mediaItem has not been initialized");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallery_yt_video_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // A missing argument Bundle or item fails fast with a NullPointerException before the
        // player is set up.
        MediaContract mediaItem2 = args != null ? (MediaContract) args.getParcelable("mediaItem") : null;
        if (mediaItem2 == null) {
            throw new NullPointerException();
        }

        // The field must be set before initPlayer, because the ready callback reads it through
        // getMediaItem.
        mediaItem = mediaItem2;
        initPlayer();
    }

    private final void initPlayer() {
        // Registering the player view as a lifecycle observer lets it react to this fragment's
        // lifecycle events.
        this.getLifecycle().addObserver((YouTubePlayerView) this.findViewCached(ViewIds.youtubePlayerView));
        ((YouTubePlayerView) this.findViewCached(ViewIds.youtubePlayerView)).addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                super.onReady(youTubePlayer);

                MediaContract mediaItem = VideoFragment.getMediaItem(VideoFragment.this);
                if (mediaItem == null) {
                    return;
                }

                String mediaUrl = mediaItem.getMediaUrl();
                if (mediaUrl == null) {
                    return;
                }

                // Ready is posted before loadVideo, as soon as the player itself can take a video.
                BusProvider.getBus().post(new ReadyEvent(true));
                // Starts at 0 seconds; for a URL ending in "/abc?x=1" the parser yields the id
                // "abc".
                youTubePlayer.loadVideo(VideoIdParser.INSTANCE.extractVideoId(mediaUrl), 0.0F);
            }
        });
        ((YouTubePlayerView) this.findViewCached(ViewIds.youtubePlayerView)).addFullScreenListener(new PlayerListener());
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    // Looks a view up by id once and keeps it until the view is destroyed
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Keys are boxed Integers, so equal ids hit the same entry.
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View root = this.getView();
            // With no root view, no lookup happens and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views of the torn-down hierarchy are dropped so a new view of this fragment is searched
        // afresh.
        this.clearViewCache();
    }

    public static final Factory FACTORY = new Factory();

    public static final class Factory {

        /**
         * The item is kept only in the Bundle, from which onViewCreated restores it, even after
         * the system recreates the fragment.
         */
        public final VideoFragment newInstance(final MediaContract mediaItem) {
            VideoFragment fragment = new VideoFragment();
            Bundle args = new Bundle();
            args.putParcelable("mediaItem", mediaItem);
            fragment.setArguments(args);

            return fragment;
        }

        private Factory() {
        }
    }
}
