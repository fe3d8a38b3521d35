/*
 * Application subclass that publishes itself in a static field at onCreate for code without a
 * Context. It keeps the player's AppState in a static shared by all code, and it tracks registered
 * activities so they can exit together.
 */
package com.alvobex.xstar.foundation.app;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application {
    public static AppApplication instance;
    public static final AppState appState = new AppState();

    /**
     * The screens that register themselves, finished together by exitApp.
     */
    public List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Finishes every listed activity; true also ends the process.
     */
    public void exitApp(boolean killProcess) {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Clearing drops the references to the finished activities, so a second call finishes
        // nothing twice.
        activities.clear();
        if (killProcess) {
            // The process is ended only after finish has been called on every listed activity.
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * What the player last reported: VIP status and whether playback is paused.
     */
    public static class AppState {
        public boolean vip;
        public boolean paused;

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }
    }
}
