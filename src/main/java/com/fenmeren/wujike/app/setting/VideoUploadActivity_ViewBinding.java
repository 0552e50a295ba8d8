package com.fenmeren.wujike.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;

public class VideoUploadActivity_ViewBinding implements Unbinder {
    private VideoUploadActivity target;

    @UiThread
    public VideoUploadActivity_ViewBinding(VideoUploadActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_upload, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoUploadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
