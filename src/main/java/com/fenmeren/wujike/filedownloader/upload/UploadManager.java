/*
 * Singleton that forwards upload results broadcast by UploadService to registered UploadListener
 * objects. upload starts the service with a list of image paths, and register must be called with
 * a context before any result arrives, since it attaches the receiver to LocalBroadcastManager.
 * Each refresh broadcast carrying an image URL becomes onImageUploadSuccess for every listener,
 * and one without a URL becomes onImageUploadError.
 */
package com.fenmeren.wujike.filedownloader.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class UploadManager {
    /**
     * The holder class defers creating the instance until getInstance first runs, with the JVM's
     * class initialization guarding it.
     */
    private static final class SingletonHolder {
        private static final UploadManager INSTANCE = new UploadManager();
    }

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null && UploadService.ACTION_BROADCAST_REFRESH.equals(action)) {
                String image = intent.getStringExtra("image");
                if (image != null) {
                    try {
                        // If any success listener throws, every listener also gets onImageUploadError,
                        // including those that already received the success.
                        notifySuccess(image);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                        notifyFailure();
                    }
                } else {
                    // UploadService sends a null image when an upload fails.
                    notifyFailure();
                }
            }
        }
    };

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(UploadService.ACTION_BROADCAST_REFRESH);
        LocalBroadcastManager.getInstance(context).registerReceiver(getInstance().receiver, filter);
    }

    public void upload(Context context, List<String> images) {
        UploadService.startUpload(context, images);
    }

    /**
     * Listeners are notified in the order added; a listener added twice is called twice, and
     * remove takes out one occurrence.
     */
    private final List<UploadListener> listeners = new ArrayList<>();

    public static void addListener(UploadListener listener) {
        getInstance().listeners.add(listener);
    }

    public static void removeListener(UploadListener listener) {
        getInstance().listeners.remove(listener);
    }

    private void notifySuccess(String url) {
        // Iterates a copy, so a listener may add or remove listeners from inside its callback.
        for (UploadListener it : new ArrayList<>(listeners)) {
            it.onImageUploadSuccess(url);
        }
    }

    private void notifyFailure() {
        for (UploadListener it : listeners) {
            it.onImageUploadError();
        }
    }

    public interface UploadListener {
        void onImageUploadSuccess(String url);
        void onImageUploadError();
    }
}
