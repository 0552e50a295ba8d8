package com.fenmeren.wujike.recorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 录制预览控件，交给录制对象的 setDisplayView 绘制相机画面。
 */
public class WujikeVideoGlSurfaceView extends SurfaceView {

    public WujikeVideoGlSurfaceView(Context context) {
        super(context);
    }

    public WujikeVideoGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
