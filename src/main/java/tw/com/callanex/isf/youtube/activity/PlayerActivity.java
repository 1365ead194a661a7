/*
 * Plays one YouTube video, using the idVideo extra sent by MediaMainActivity; the video is loaded
 * once the player view reports ready, and the player is released when the activity is destroyed.
 */
package tw.com.callanex.isf.youtube.activity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import tw.com.callanex.is.android05.R;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public class PlayerActivity extends Activity {
    private YouTubePlayerView youTubePlayerView;
    private String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        youTubePlayerView =  findViewById(R.id.playerVideo);

        Bundle b = getIntent().getExtras();
        // videoId stays null when the activity starts without extras.
        if (b != null) {
            videoId = b.getString("idVideo");
        }
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // Loading waits for onReady because the player takes no commands before then;
                // playback starts at second 0.
                youTubePlayer.loadVideo(videoId, 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources before the activity finishes tearing down.
        youTubePlayerView.release();
        super.onDestroy();
    }
}
