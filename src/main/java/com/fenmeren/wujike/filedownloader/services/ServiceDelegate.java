/*
 * Declares the start, destroy and bind callbacks a service delegate must implement.
 */
package com.fenmeren.wujike.filedownloader.services;

import android.content.Intent;
import android.os.IBinder;

interface ServiceDelegate {
    void onStartCommand(Intent intent, int flags,
                        int startId);

    void onDestroy();

    IBinder onBind(Intent intent);
}
