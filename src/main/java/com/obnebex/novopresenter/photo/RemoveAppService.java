/*
 * Started, unbound service whose work is logging its lifecycle callbacks. onStartCommand returns
 * START_NOT_STICKY, so the system does not recreate it after killing it, and onTaskRemoved stops
 * it once the app's task is removed.
 */
package com.obnebex.novopresenter.photo;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

public class RemoveAppService extends Service {

    private static final String LOG_TAG = "RemoveAppService";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only as a started service.
        return null;
    }

    public void onStartService() {
        Log.i(LOG_TAG, "RemoveAppService onStartService");
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)//14
	@Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.i(LOG_TAG, "RemoveAppService onTaskRemoved");
        super.onTaskRemoved(rootIntent);
        // Stops the service once its task is gone, so it does not outlive the app's UI.
        stopSelf();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.i(LOG_TAG, "RemoveAppService onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(LOG_TAG, "Service Started");
        return Service.START_NOT_STICKY;
    }
}
