package com.fenmeren.wujike.view.pickview.picker.builder;

import android.view.View;

import java.util.Date;

/**
 * Receives the time confirmed in a picker built by TimePickerBuilder.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
