/*
 * A started, unbindable service that does nothing per start; START_STICKY asks Android to recreate
 * it once killed.
 */
package com.bravanex.irukey.kotsahmts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HeartbitCheckService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
