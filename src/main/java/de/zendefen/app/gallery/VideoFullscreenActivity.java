/*
 * Opens a full-screen YouTube player for one video. onCreate reads the MediaContract from the
 * "media" extra and turns its URL into a video id with VideoIdParser. A player listener then loads
 * that id once the player reports it is ready.
 */
package de.zendefen.app.gallery;

import android.os.Bundle;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.BaseActivity;
import de.zendefen.app.model.media.MediaContract;

/**
 * Plays the video in the "media" extra full screen in the YouTube player.
 */
public class VideoFullscreenActivity extends BaseActivity {
    /**
     * Kept in a field so the ready callback, which runs later than onCreate, can read the id that
     * was parsed from the media URL.
     */
    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fullscreen);

        MediaContract media = getIntent().getParcelableExtra("media");
        videoId = VideoIdParser.INSTANCE.extractVideoId(media.getMediaUrl());

        YouTubePlayerView playerView = findViewById(R.id.youtubePlayerView);
        // Registers the player view as an observer of this activity's lifecycle, so it follows the
        // activity's lifecycle events.
        getLifecycle().addObserver(playerView);
        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // The second argument is the start position in seconds, so playback always begins
                // at the start of the video.
                youTubePlayer.loadVideo(videoId, 0.0F);
            }
        });
        playerView.addFullScreenListener(new PlayerListener());
    }
}
