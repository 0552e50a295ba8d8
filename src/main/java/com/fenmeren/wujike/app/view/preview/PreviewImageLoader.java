package com.fenmeren.wujike.app.view.preview;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads preview pictures with Glide.
 */
public class PreviewImageLoader implements PreviewLayout.Loader {

    @Override
    public void load(ImageView target, String url) {
        Glide.with(target).load(url).into(target);
    }
}
