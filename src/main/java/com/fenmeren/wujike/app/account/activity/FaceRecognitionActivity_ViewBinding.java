/*
 * Binds the three view fields of FaceRecognitionActivity from a root view and clears them again on
 * unbind.
 */
package com.fenmeren.wujike.app.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.face.CameraScanner;

public class FaceRecognitionActivity_ViewBinding implements Unbinder {
    private FaceRecognitionActivity target;

    @UiThread
    public FaceRecognitionActivity_ViewBinding(FaceRecognitionActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has a
        // different type.
        target.cameraScanner = Utils.findRequiredViewAsType(source, R.id.camera_mysurfaceview, "field 'cameraScanner'", CameraScanner.class);
        target.btnStartRecognition = Utils.findRequiredViewAsType(source, R.id.btn_start_recognition, "field 'btnStartRecognition'", AppCompatButton.class);
        target.tvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tvToast'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceRecognitionActivity target = this.target;
        // A second unbind throws, because target is set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cameraScanner = null;
        target.btnStartRecognition = null;
        target.tvToast = null;
    }
}
