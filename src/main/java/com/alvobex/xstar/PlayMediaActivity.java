/*
 * Plays one bundled audio track with a moving cover, a remaining-time label and VIP-only controls.
 * onCreate builds the MediaPlayer from R.raw.audio and routes the player's buttons to onClick,
 * which allows seeking, looping and saving only when isVip is set and otherwise opens the purchase
 * dialog. startCountdown updates the time label once per second and counts ticks in playCount; at
 * 20 ticks a non-VIP user gets the purchase dialog and the player is released. Saving starts after
 * the storage permission is granted, copies the track on a worker thread and reports back through
 * handler or runOnUiThread. dialogShowing is shared state that keeps only one purchase dialog up
 * at a time.
 */
package com.alvobex.xstar;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.util.UiUtils;

import com.alvobex.xstar.foundation.app.AppApplication;
import com.alvobex.xstar.payment.PaymentActivity;

import app.ui.PlayMediaCallback;
import app.ui.PlayMediaPreparedListener;
import app.ui.PlayMediaSeekListener;
import app.client.core.framework.base.BaseActivity;
import app.client.core.framework.service.AdWatchHelper;
import app.client.core.framework.service.billing.UserManager;
import app.core.main.common.permission.PermissionRequest;
import app.core.main.common.permission.PermissionResultHandler;
import app.core.main.common.permission.PermissionUtil;
import app.dialog.ProgressDialogFragment;
import app.dialog.RemoveAdDialog;
import app.dialog.ShimmerView;
import app.dialog.WatchDialog;
import e.e.b.c.f.a.gf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

// 音频播放页面，含广告激励和视频升级两个接口。
public class PlayMediaActivity extends BaseActivity implements
        View.OnClickListener, RemoveAdDialog.RemoveAdCallback, AdWatchHelper.AdRewardCallback {

    // 判断当前是否为VIP用户
    public boolean isVip;
    // 控制重复播放
    public boolean repeat = true;
    // 记录播放计时的秒数
    public int playCount = 0;

    // 播放控制按钮
    public ImageView playButton;
    // 音频播放器
    public MediaPlayer mediaPlayer;

    // 播放状态 1=正在播放 2=暂停中
    public int playState;
    // 封面图漂移视图
    public ShimmerView moveView;
    // 音频文件保存完成后的UI更新Handler
    public Handler handler;
    // UI定时更新计时器
    public CountDownTimer countDownTimer;
    // 剩余时间显示
    public TextView timeText;

    /**
     * True while a RemoveAdDialog from showPurchaseDialog is up; showPurchaseDialog does nothing
     * while it is set, and onClose, onContinue, the dialog's cancel listener and the dlg_btn_watch
     * case clear it.
     */
    public boolean dialogShowing;
    // 保存音频时的加载窗口
    public ProgressDialogFragment loadingDialog;
    // 广告加载管理类
    public AdWatchHelper rewardHelper;

    // 显示升级弹窗
    public static void showVipDialog(PlayMediaActivity activity) {
        // The activity becomes the dialog's clickListener, and onClick is where the dlg_btn_watch
        // id is handled.
        WatchDialog watchDialog = new WatchDialog(activity);
        watchDialog.clickListener = activity;
        watchDialog.show();
    }

    // 取消
    @Override
    public void onClose(int dialogId) {
        // VIP弹窗触发
        dialogShowing = false;
        // Closing the purchase dialog leads straight into a WatchDialog wired the same way as in
        // showVipDialog.
        WatchDialog dialog = new WatchDialog(PlayMediaActivity.this);
        dialog.clickListener = PlayMediaActivity.this;
        dialog.show();
    }

    // 看广告
    @Override
    public void onContinue(int dialogId) {
        // VIP弹窗消失
        dialogShowing = false;
        // The purchase result is handed to a PlayMediaCallback that holds this activity.
        UserManager.getInstance().purchase(this).setCallback(new PlayMediaCallback(this));
    }

    // 开始进入VIP
    @Override
    public void onPaymentStarted(boolean startedFromUpgrade) {
        // Opens PaymentActivity, marks the app state as not VIP and finishes this screen, so
        // playback is torn down through onPause, onStop and onDestroy.
        Intent intent = new Intent(this, PaymentActivity.class);
        startActivity(intent);
        AppApplication.appState.setVip(false);
        finish();
    }

    /**
     * Every case first drops repeated taps through isFastClick. Most of them also send non-VIP
     * users to the purchase dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 升级
            case R.id.btn_add: {
                if (isFastClick(view)) {
                    return;
                }
                // A VIP user has nothing to upgrade, so the tap is ignored.
                if (this.isVip)
                    return;
                showPurchaseDialog();
                break;
            }
            // 保存音频文件至本地
            case R.id.btn_download: {
                if (isFastClick(view)) {
                    return;
                }
                if (!this.isVip) {
                    showPurchaseDialog();
                    return;
                }

                // 判断是否有写文件的权限
                PermissionRequest.PermissionCallback pmsCallBack = new PermissionRequest.PermissionCallback() {
                };
                // Request code 1 is the code onRequestPermissionsResult checks before it starts
                // cacheAudioToStorage.
                PermissionUtil.requestPermission(PermissionRequest.STORAGE_PERMISSIONS, "", getString(R.string.pms_storage),
                        new PermissionResultHandler(pmsCallBack, this),
                        this, 1);

                break;
            }
            // 控制音频播放/暂停
            case R.id.btn_img_play: {
                if (isFastClick(view)) {
                    return;
                }

                // 非VIP播放计时超限后不再响应
                if (this.playCount >= 20 && !this.isVip) {
                    return;
                }

                // playState starts at 0, the field default, which matches neither branch, so taps
                // do nothing until it holds 1 or 2.
                if (playState == 1) {
                    AppApplication.appState.setPaused(true);
                    playState = 2;
                    playButton.setImageResource(R.mipmap.icon_to_play);
                    if (moveView != null) {
                        moveView.stopped = true;
                    }

                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    // Pausing drops the timer; resuming calls startCountdown, which builds a fresh
                    // one that reads the current position.
                    cancelCountdown();

                } else if (playState == 2) {
                    AppApplication.appState.setPaused(false);
                    playState = 1;
                    playButton.setImageResource(R.mipmap.icon_to_pause);
                    if (moveView != null) {
                        moveView.stopped = false;
                        // The cover view's handler loop is restarted after 300 ms; onStop clears
                        // the same handler's queue.
                        moveView.handler.sendEmptyMessageDelayed(1, 300);
                    }
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                    startCountdown();
                }
                break;
            }
            // 音频15秒退
            case R.id.btn_back_15s: {
                if (isFastClick(view)) {
                    return;
                }

                if (this.isVip) {
                    this.seekBy15Seconds(true);
                } else {
                    showPurchaseDialog();
                }
                break;
            }
            // 音频15秒快进
            case R.id.btn_go_15s: {
                if (isFastClick(view)) {
                    return;
                }
                if (this.isVip) {
                    this.seekBy15Seconds(false);
                } else {
                    showPurchaseDialog();
                }
                break;
            }
            // Looping applies both to the MediaPlayer and to the countdown, whose onFinish
            // restarts it only while repeat is true.
            case R.id.btn_repeat:
                if (isFastClick(view)) {
                    return;
                }
                if (this.isVip) {
                    this.repeat = !this.repeat;
                    ImageView imageView = (ImageView) view;
                    imageView.setImageResource(this.repeat ? R.mipmap.icon_repeat : R.mipmap.icon_change);
                    if (mediaPlayer != null) {
                        mediaPlayer.setLooping(this.repeat);
                    }
                } else {
                    showPurchaseDialog();
                }
                break;
            // 看广告
            case R.id.dlg_btn_watch: {
                // A fast repeat tap skips the ad logic but still clears dialogShowing below.
                if (!isFastClick(view)) {
                    AdWatchHelper helper = this.rewardHelper;
                    helper.owner = this;
                    e.e.b.c.a.t.b_2 ad = helper.rewardedAd;
                    if (ad == null) {
                        helper.loadAd();
                    } else {
                        ((gf) ad).b(helper);
                    }
                    if (((gf) helper.rewardedAd).a()) {
                        ((gf) helper.rewardedAd).c();
                    } else {
                        // 广告未就绪时显示等待窗口
                        helper.waitingForAd = true;
                        // The progress dialog is created once and reused on later taps.
                        if (helper.loadingDialog == null) {
                            helper.loadingDialog = new ProgressDialogFragment();
                        }
                        helper.loadingDialog.showFromActivity(this);
                        // Once loadAttempts has reached maxLoadAttempts, onLoadLimitReached is
                        // called right after the waiting dialog is shown.
                        if (helper.loadAttempts >= helper.maxLoadAttempts) {
                            helper.onLoadLimitReached();
                        }
                    }
                }
                // 重置弹窗标记
                dialogShowing = false;
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setupWindow();
        this.setContentView(R.layout.activity_play_media);

        // Created here so it exists before any tap reaches the dlg_btn_watch case, which uses it
        // directly.
        this.rewardHelper = new AdWatchHelper();

        // 音频文件保存成功后提示并关闭加载窗口
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 1 is sent only by the save thread after the file is written; msg.obj
                // carries the path but is not read here.
                if (msg.what == 1) {
                    UiUtils.showToast(getString(R.string.txt_success));
                    loadingDialog.dismissIfAttached();
                }
            }
        };
        // isVip is assigned only here in this class, so its value is fixed when the screen is
        // created.
        this.isVip = UserManager.getInstance().isPaid();

        // 初始化音频播放封面图漂移效果
        LinearLayout moveImg = findViewById(R.id.ll_move_img);
        this.moveView = new ShimmerView(this, R.mipmap.bg_play);
        moveImg.addView(this.moveView);

        // 下载按钮
        View downloadButton = findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(this);
        // 播放按钮
        this.playButton = findViewById(R.id.btn_img_play);
        this.playButton.setOnClickListener(this);
        // 快进、快退按钮
        View backButton = findViewById(R.id.btn_back_15s);
        backButton.setOnClickListener(this);
        View goButton = findViewById(R.id.btn_go_15s);
        goButton.setOnClickListener(this);
        // 升级按钮
        View addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        // 循环播放
        ImageView loopImage = findViewById(R.id.btn_repeat);
        loopImage.setOnClickListener(this);

        this.timeText = findViewById(R.id.tv_time);

        // 准备音频
        this.mediaPlayer = MediaPlayer.create(this, R.raw.audio);
        // MediaPlayer.create returns a prepared player, so the label below can read the duration
        // straight away.
        this.mediaPlayer.setOnPreparedListener(new PlayMediaPreparedListener(this));
        this.mediaPlayer.setLooping(this.repeat);

        int duration = this.mediaPlayer.getDuration();
        int seconds = duration / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        // Example: a duration of 185000 ms gives 185 s, so 3 minutes and 5 seconds, shown as
        // "03:05".
        String timeString = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        this.timeText.setText(timeString);

        this.mediaPlayer.setOnSeekCompleteListener(new PlayMediaSeekListener(this));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a track that is actually playing is switched to state 2; the countdown keeps
        // running until onStop cancels it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playState = 2;
            ((ImageView) findViewById(R.id.btn_img_play)).setImageResource(R.mipmap.icon_to_play);
            mediaPlayer.pause();
        }
        AppApplication.appState.setPaused(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause turns a playing track into state 2, so this restarts the cover motion only when
        // playState was still 1 at pause time.
        if (moveView != null && playState == 1) {
            moveView.stopped = false;
            moveView.handler.sendEmptyMessageDelayed(1, 300);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 关闭发送信息的机制，会在moveView内部，取消所有对象等同处理
        if (moveView != null) {
            // Passing null removes every pending message and callback, stopping the cover loop
            // until onResume or a play tap posts message 1 again.
            moveView.handler.removeCallbacksAndMessages(null);
        }

        cancelCountdown();
    }

    /**
     * Non-VIP users cannot leave with the back key; they get the purchase dialog instead.
     */
    @Override
    public void onBackPressed() {
        if (!this.isVip) {
            // 展示升级弹窗
            this.showPurchaseDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null lets the null checks in onClick, seekBy15Seconds and the timer
        // skip the released player.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and only for request code 1, the code the download
        // button uses.
        if (requestCode == 1 &&
                grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 在读写文件权限准备好之后，从raw资源文件目录下，把音频资源写入SD卡
            this.cacheAudioToStorage();
        }
    }

    // 用于将音频资源写入SD卡，并获得一个可读取文件路径
    public final void cacheAudioToStorage() {

        // 准备进度提示
        if (loadingDialog == null)
            loadingDialog = new ProgressDialogFragment();
        String loadingText = getString(R.string.loading);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The dialog is shown before the thread starts and is dismissed by the handler on success
        // or by the runOnUiThread block on failure.
        try {
            loadingDialog.show(fragmentManager, loadingText);
        } catch (Exception e) {
        }

        // The copy runs off the main thread, and its result returns to the UI thread through
        // handler or runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String audioPath = null;
                InputStream inputStream = getResources().openRawResource(R.raw.audio);
                FileOutputStream fileOutputStream = null;
                try {
                    // The track is read 10 bytes at a time into an in-memory buffer, then written
                    // to the file in one call.
                    byte[] audio = new byte[10];
                    // 判断外部存储可用
                    String rootPath;
                    // With external storage mounted the file goes to the app's external cache
                    // directory, otherwise to an xstar folder under internal files.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        rootPath = getExternalCacheDir().getAbsolutePath() + "/";
                    } else {
                        // 没有外部存储时，存储到本地文件夹
                        rootPath = getApplicationContext().getFilesDir().getAbsolutePath() + "/xstar/";
                    }
                    // 创建目录
                    File fileDir = new File(rootPath);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    // 创建文件
                    File file = new File(rootPath + "audio.m4a");
                    // The same audio.m4a path is used every time; opening the FileOutputStream
                    // truncates any earlier copy.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // 从输入流中读取数据
                    fileOutputStream = new FileOutputStream(file);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                    int len = 0;
                    // read returns -1 at the end of the stream, and len can be smaller than the
                    // buffer on the last chunk.
                    while ((len = inputStream.read(audio)) != -1) {
                        byteArrayOutputStream.write(audio, 0, len);
                    }

                    fileOutputStream.write(byteArrayOutputStream.toByteArray());
                    byteArrayOutputStream.close();
                    inputStream.close();

                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // audioPath is set only after every write and close has succeeded, so any
                    // exception leaves it null and selects the failure branch below.
                    audioPath = file.getAbsolutePath();
                } catch (Exception e) {
                    Log.e("RawToSDCard", e.toString());
                } finally {
                    // Closing again after a successful save does nothing.
                    try {
                        inputStream.close();
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                    }
                }

                // 通知UI保存结果
                if (audioPath != null) {
                    // handleMessage shows the success toast and dismisses the loading dialog.
                    Message message = handler.obtainMessage();
                    message.obj = audioPath;
                    message.what = 1;
                    handler.sendMessage(message);

                } else {
                    // The dialog and the toast belong to the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismissIfAttached();
                            Activity activity = PlayMediaActivity.this;
                            String failText = activity.getString(R.string.fail);
                            // UiUtils.failToast is shared: it is created on the first failure and
                            // afterwards only has its text replaced.
                            Toast toast = UiUtils.failToast;
                            if (toast == null) {
                                UiUtils.failToast = Toast.makeText(activity, failText, Toast.LENGTH_SHORT);
                            } else {
                                toast.setText(failText);
                            }
                            UiUtils.failToast.show();
                        }
                    });
                }

            }


        }.start();

    }

    // 显示升级弹窗
    public final void showPurchaseDialog() {
        // The flag stops a second dialog from stacking when taps, back presses or the play-limit
        // tick arrive while one is already up.
        if (!dialogShowing) {
            dialogShowing = true;
            RemoveAdDialog dialog = new RemoveAdDialog(PlayMediaActivity.this, 3);
            // With cancelling turned off, the listener below runs only if the dialog is cancelled
            // from code.
            dialog.setCancelable(false);
            dialog.listener = PlayMediaActivity.this;
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogShowing = false;
                }
            });
            dialog.show();
        }
    }

    /**
     * Starts the same background save that a granted storage permission starts, without requesting
     * the permission here.
     */
    public static void saveAudio(PlayMediaActivity activity) {
        activity.cacheAudioToStorage();
    }

    // 快进、快退
    public final void seekBy15Seconds(boolean back) {
        if (mediaPlayer != null) {
            int time = mediaPlayer.getCurrentPosition();
            time = back ? time - 15000 : time + 15000;
            // Positions are in milliseconds; example: at 10000 going back gives -5000, so the
            // player seeks to 0.
            if (back && time <= 0) {
                mediaPlayer.seekTo(0);
                return;
            }
            // Going forward past the end wraps to the start: at 170000 of 180000 the target 185000
            // exceeds the duration, so it seeks to 0; a target equal to the duration is kept.
            if (!back && time > mediaPlayer.getDuration()) {
                mediaPlayer.seekTo(0);
                return;
            }
            mediaPlayer.seekTo(time);
        }
    }

    // 音频播放状态UI更新
    public final void startCountdown() {
        // Ticks every second for one track length. Example: duration 180000 and position 61500
        // give 118 s, shown as "01:58".
        // A timer left running by a pause without a stop is replaced, not doubled.
        cancelCountdown();
        this.countDownTimer = new CountDownTimer(mediaPlayer.getDuration(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The player may already have been released by onDestroy or by the limit branch
                // below while the timer still ticks.
                if (mediaPlayer == null) return;
                // Remaining time comes from the player's position, not from millisUntilFinished,
                // so seeks show up on the next tick.
                int time = (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000;
                int minutes = time / 60;
                int seconds = time % 60;
                String timeString = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
                timeText.setText(timeString);
                // playCount counts ticks for VIP users too, but only non-VIP users are limited by
                // it.
                playCount++;
                // At 20 ticks a non-VIP user loses playback: the timer stops, the player is
                // released and nulled, and the play button stays unresponsive through the
                // playCount check in onClick.
                if (!isVip && playCount >= 20) {
                    showPurchaseDialog();
                    cancelCountdown();
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playState = 2;
                    playButton.setImageResource(R.mipmap.icon_to_play);

                }
            }

            @Override
            public void onFinish() {
                // 循环播放时重新开始计时
                if (repeat) {
                    // The new timer again lasts one full track duration.
                    startCountdown();
                }
            }
        }.start();
    }

    // 取消倒计时
    public final void cancelCountdown() {
        // Nulling the field lets startCountdown and later cancels see that no timer is running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
