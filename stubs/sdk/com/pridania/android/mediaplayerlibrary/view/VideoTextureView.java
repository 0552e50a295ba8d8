// Stand-in for the player module's VideoTextureView (com.pridania.android.mediaplayerlibrary.view, not
// served): a TextureView sized to the video's aspect ratio, fitted inside its parent or, with the
// scale type set, filling it (the parent clips the overflow).
package com.pridania.android.mediaplayerlibrary.view;

import android.content.Context;
import android.view.TextureView;

public class VideoTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;
    private boolean fill;

    public VideoTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    /** true: fill the parent and crop; false: show the whole picture. */
    public void setScaleType(boolean fill) {
        this.fill = fill;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            boolean wider = (long) videoWidth * height > (long) width * videoHeight;
            if (wider != fill) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
