/*
 * Base for the recorder screens: onCreate passes the activity to ScreenUtils for portrait and
 * sizing setup, and every getResources call returns resources adapted by ScreenUtils.adaptWidth
 * with 750.
 */
package com.fenmeren.wujike.recorder.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.fenmeren.wujike.common.utils.code.ScreenUtils;

public class BaseRecorderActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setPortrait(this);
        ScreenUtils.adaptScreen4VerticalSlide(this, 380);
    }

    /**
     * Empty hook that subclasses call from their own onCreate.
     */
    protected void initData(){
    }

    @Override
    public Resources getResources() {
        return ScreenUtils.adaptWidth(super.getResources(), 750);
    }
}
