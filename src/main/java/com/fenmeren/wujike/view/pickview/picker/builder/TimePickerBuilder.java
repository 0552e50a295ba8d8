package com.fenmeren.wujike.view.pickview.picker.builder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Builds a date/time picker dialog: one wheel for each field that setType turns on (year, month,
 * day, hour, minute, second), kept within setRangDate, starting at setDate. Confirm hands the
 * picked time to the OnTimeSelectListener.
 */
public class TimePickerBuilder {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final OnTimeSelectListener listener;
    private String titleText;
    private boolean[] type = {true, true, true, false, false, false};
    private int contentTextSize = 18;
    private int textColorOut = Color.GRAY;
    private int textColorCenter = Color.BLACK;
    private int dividerColor = Color.LTGRAY;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar date;
    private int bgColor = Color.WHITE;
    private int submitColor = Color.BLUE;
    private int cancelColor = Color.BLUE;
    private int titleBgColor = Color.LTGRAY;
    private boolean outSideCancelable = true;
    private int titleSize = 18;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    /**
     * Title text size in sp; 0 keeps the default.
     */
    public TimePickerBuilder setTitleSize(int titleSize) {
        if (titleSize > 0) {
            this.titleSize = titleSize;
        }
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public Dialog build() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(outSideCancelable);

        final Calendar min = startDate != null ? (Calendar) startDate.clone() : null;
        final Calendar max = endDate != null ? (Calendar) endDate.clone() : null;
        final Calendar current = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        clamp(current, min, max);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(bgColor);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(titleBgColor);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(android.R.string.cancel, cancelColor);
        TextView title = new TextView(context);
        title.setText(titleText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(android.R.string.ok, submitColor);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        root.addView(titleBar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < type.length && type[i]) {
                final int field = FIELDS[i];
                NumberPicker picker = new NumberPicker(context);
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    picker.setTextColor(textColorCenter);
                    picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                            context.getResources().getDisplayMetrics()));
                }
                picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        int day = field == Calendar.DAY_OF_MONTH ? newVal : current.get(Calendar.DAY_OF_MONTH);
                        current.set(Calendar.DAY_OF_MONTH, 1);
                        current.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        clamp(current, min, max);
                        updateRanges(pickers, current, min, max);
                    }
                });
                pickers[i] = picker;
                wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        updateRanges(pickers, current, min, max);
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onTimeSelect(current.getTime(), v);
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(dividerColor));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    private TextView barText(int textRes, int color) {
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static void clamp(Calendar current, Calendar min, Calendar max) {
        if (min != null && current.before(min)) {
            current.setTimeInMillis(min.getTimeInMillis());
        }
        if (max != null && current.after(max)) {
            current.setTimeInMillis(max.getTimeInMillis());
        }
    }

    /**
     * Limits each wheel to the values allowed by the range and the fields above it, then shows the
     * current time.
     */
    private void updateRanges(NumberPicker[] pickers, Calendar current, Calendar min, Calendar max) {
        boolean atMin = min != null;
        boolean atMax = max != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int low = current.getActualMinimum(field);
            int high = current.getActualMaximum(field);
            if (atMin) {
                low = Math.max(low, min.get(field));
            }
            if (atMax) {
                high = Math.min(high, max.get(field));
            }
            if (field == Calendar.YEAR) {
                low = atMin ? min.get(field) : current.get(field) - 100;
                high = atMax ? max.get(field) : current.get(field) + 100;
            }
            NumberPicker picker = pickers[i];
            if (picker != null) {
                if (low + offset > picker.getMaxValue()) {
                    picker.setMaxValue(high + offset);
                    picker.setMinValue(low + offset);
                } else {
                    picker.setMinValue(low + offset);
                    picker.setMaxValue(high + offset);
                }
                picker.setValue(current.get(field) + offset);
                picker.setWrapSelectorWheel(false);
            }
            atMin = atMin && current.get(field) == min.get(field);
            atMax = atMax && current.get(field) == max.get(field);
        }
    }
}
