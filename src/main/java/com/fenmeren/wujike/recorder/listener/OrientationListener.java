/*
 * Receives device orientation events, keeps the last value reported and passes each one to an
 * optional callback. getOrientation returns 0 until the first event arrives, and events only
 * arrive after the caller enables the listener.
 */
package com.fenmeren.wujike.recorder.listener;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationListener extends OrientationEventListener{

    public interface OrientationCallback{
        void onOrientation(int orientation);
    }

    private OrientationCallback callback;

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    public OrientationListener(Context context) {
        super(context);
    }

    int orientation ;

    @Override
    public void onOrientationChanged(int orientation) {
        this.orientation = orientation;
        if(callback!=null){
            callback.onOrientation(this.orientation);
        }
    }

    public int getOrientation(){
        return orientation;
    }
}
