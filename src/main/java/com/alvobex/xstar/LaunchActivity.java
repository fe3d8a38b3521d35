/*
 * Plays a muted, looping launch video and, four seconds after the screen resumes, replaces itself
 * with MainActivity when the user is marked as paid or with PaymentActivity otherwise. The paid
 * flag is read in onCreate; when it is false a purchase query starts with a LaunchStatusListener
 * given this activity. onResume queues message 1 on delayHandler and onStop removes it and pauses
 * the video, so leaving early cancels the jump and coming back restarts the full delay. onStart
 * hands the intent data and a callback to d_2.i().o, and the callback stores a non-empty
 * "~channel" value as the "adChannel" preference.
 */
package com.alvobex.xstar;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.VideoView;

import app.ui.LaunchStatusListener;
import app.client.core.framework.base.BaseActivity;
import app.client.core.framework.service.billing.UserManager;
import app.client.core.framework.task.TaskExecutor;

import com.alvobex.xstar.foundation.app.AppApplication;
import com.alvobex.xstar.payment.PaymentActivity;

import f.a.b.d_2;
import f.a.b.f_2;

import org.json.JSONObject;

public class LaunchActivity extends BaseActivity {
    public Handler delayHandler;
    public VideoView launchVideo;
    /**
     * Filled from UserManager in onCreate; openNextScreen reads it to pick the next screen.
     */
    public boolean isPurchased;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_launch);
        
        isPurchased = UserManager.getInstance().isPaid();
        if(!isPurchased) {
            UserManager.getInstance().queryPurchases().setCallback(new LaunchStatusListener(LaunchActivity.this));
        }
        
        // Only message code 1 leads to openNextScreen, and onResume is what sends that code.
        delayHandler = (new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if(message.what == 1) {
                    openNextScreen(LaunchActivity.this);
                }
                
            }
        });
        
        launchVideo = (VideoView) findViewById(R.id.video_view);
        String uri = new StringBuilder("android.resource://")
            .append(getPackageName())
            .append("/")
            .append(R.raw.launch_video)
            .toString();
        launchVideo.setVideoPath(uri);
        launchVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Scaled to fill the view with cropping, looped, and the volume set to zero right
                // after start, so the video plays silently.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
                mediaPlayer.setVolume(0 ,0);
            }
        });
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        // Stores the new intent so that later getIntent() calls, such as the one in onStart,
        // return it rather than the first launch intent.
        setIntent(intent);
        super.onNewIntent(intent);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // 4 * 1000 = 4000 ms; each resume queues a fresh message, and onStop clears it, so at most
        // one is pending per visible period.
        if(delayHandler != null){ delayHandler.sendEmptyMessageDelayed(1, 4 * 1000); }
        if(launchVideo != null){ launchVideo.start(); }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        d_2.i().o(new d_2.f_2() {
            @Override
            public void a(JSONObject referringParams, f_2 error) {
                // optString falls back to "" when the key is absent, and isEmpty then skips the
                // save.
                final String channel = referringParams.optString("~channel", "");
                if(!TextUtils.isEmpty(channel)){
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // commit() writes synchronously and runs here inside the executor
                            // task, not in the callback.
                            PreferenceManager.getDefaultSharedPreferences(AppApplication.instance)
                                    .edit()
                                    .putString("adChannel", channel)
                                    .commit();
                        }
                    });
                }
            }
            
            
        },getIntent().getData(),this);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if (launchVideo != null) launchVideo.pause();
        // A null token removes every pending message and callback, including the queued code 1.
        if (delayHandler != null) delayHandler.removeCallbacksAndMessages(null);
    }
    
    /**
     * finish() removes the launch screen, so going back from the next screen does not show it
     * again.
     */
    public static void openNextScreen(LaunchActivity context) {
        Intent intent = new Intent();
        Class<?> cls = context.isPurchased ? MainActivity.class : PaymentActivity.class;
        intent.setClass(context, cls);
        context.startActivity(intent);
        context.finish();
    }
}
