/*
 * A service without binding support: onBind always throws UnsupportedOperationException.
 */
package com.alvobex.xstar;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PlayMusicService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
