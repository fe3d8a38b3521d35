/*
 * Sets the activity's playState to 2 once the MediaPlayer reports that it is prepared.
 */
package app.ui;

import android.media.MediaPlayer;

import com.alvobex.xstar.PlayMediaActivity;

public class PlayMediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public PlayMediaPreparedListener(PlayMediaActivity activity) {
        this.activity = activity;
    }
    public final PlayMediaActivity activity;
    @Override
    public void onPrepared(MediaPlayer mp){
        activity.playState = 2;
    }
}
