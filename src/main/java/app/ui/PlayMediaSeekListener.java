/*
 * After each seek, shows the time left in the track as mm:ss in the activity's time text.
 */
package app.ui;

import android.media.MediaPlayer;

import com.alvobex.xstar.PlayMediaActivity;

public class PlayMediaSeekListener implements MediaPlayer.OnSeekCompleteListener {
    public final PlayMediaActivity activity;
    public PlayMediaSeekListener(PlayMediaActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSeekComplete(MediaPlayer mp){
        // Milliseconds are cut to whole seconds before splitting. Example: duration 200500 and
        // position 50000 give 150 seconds, shown as 02:30. Minutes above 99 print with three
        // digits.
        int diff = (mp.getDuration() - mp.getCurrentPosition());
        diff /= 1000;
        int m = diff/60;
        int s = diff%60;
        String min = String.format("%02d", m);
        String sec = String.format("%02d", s);
        String playTime = min+":"+sec;
        activity.timeText.setText(playTime);
    }
}
