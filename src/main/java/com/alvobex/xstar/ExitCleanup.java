/*
 * Stops PlayMusicService through the application instance, so it runs without an activity but
 * needs Application.onCreate to have run.
 */
package com.alvobex.xstar;

import android.content.Intent;

import com.alvobex.xstar.foundation.app.AppApplication;

/**
 * The clean-up before the app exits.
 */
public class ExitCleanup {
    public static void run() {
        AppApplication app = AppApplication.instance;
        app.stopService(new Intent(app, PlayMusicService.class));
    }
}
