/*
 * Stand-in for Matisse (com.zhihu.matisse.internal.entity.SelectionSpec), which no registry
 * serves: the choices of the current SelectionCreator, read by the picker activity.
 */
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.Set;

public final class SelectionSpec {

    public Set<MimeType> mimeTypeSet;
    public boolean countable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public boolean showSingleMediaType;
    public boolean originalEnable;
    public boolean autoHideToolbar;
    public int themeId;
    public int maxSelectable = 1;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine = new GlideEngine();
    /** Longest video offered, in milliseconds; 0 for no limit. */
    public int maxDuration;

    private static SelectionSpec sInstance = new SelectionSpec();

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return sInstance;
    }

    /**
     * Starts a new set of choices.
     */
    public static SelectionSpec getCleanInstance() {
        sInstance = new SelectionSpec();
        return sInstance;
    }
}
