package com.fenmeren.wujike.app.view.preview;

import android.util.SparseArray;
import android.widget.ImageView;

import java.util.List;

/**
 * Events of a PhotoLayout grid: the add cell, a photo opened for preview, a photo's delete mark.
 */
public interface PhotoClickListener {

    void onAddClick();

    void onPhotoPreview(List<String> photoList, SparseArray<ImageView> imageViewCache, int position);

    void onPhotoDelete(int position);
}
