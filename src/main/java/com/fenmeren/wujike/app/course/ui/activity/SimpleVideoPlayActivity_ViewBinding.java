/*
 * Fills SimpleVideoPlayActivity's video view and close control from its layout, and sets both
 * fields back to null on unbind.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class SimpleVideoPlayActivity_ViewBinding implements Unbinder {
    private SimpleVideoPlayActivity target;

    @UiThread
    public SimpleVideoPlayActivity_ViewBinding(SimpleVideoPlayActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if either id is missing under source or holds a view of
        // another class.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.ivCloseVideo = Utils.findRequiredViewAsType(source, R.id.iv_close_video, "field 'ivCloseVideo'", IconFontTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleVideoPlayActivity target = this.target;
        // A repeated unbind throws here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.ivCloseVideo = null;
    }
}
