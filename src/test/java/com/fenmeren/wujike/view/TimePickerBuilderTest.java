package com.fenmeren.wujike.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.fenmeren.wujike.view.pickview.picker.builder.OnTimeSelectListener;
import com.fenmeren.wujike.view.pickview.picker.builder.TimePickerBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The date picker keeps to its range and confirms what the wheels show. */
@RunWith(RobolectricTestRunner.class)
public class TimePickerBuilderTest {

    @Test
    public void startsInsideTheRangeAndConfirmsThePickedDate() {
        Calendar initial = Calendar.getInstance();
        initial.set(2030, 5, 15);
        final List<Date> picked = new ArrayList<>();
        Dialog dialog = open(initial, picked);

        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        assertEquals(3, wheels.size());
        assertEquals(2020, wheels.get(0).getValue());
        assertEquals(12, wheels.get(1).getValue());
        assertEquals(12, wheels.get(1).getMaxValue());

        confirm(dialog);
        Calendar result = Calendar.getInstance();
        result.setTime(picked.get(0));
        assertEquals(2020, result.get(Calendar.YEAR));
        assertEquals(11, result.get(Calendar.MONTH));
        assertEquals(31, result.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void aMonthWithoutTheShownDayKeepsThatMonthAndItsLastDay() {
        Calendar initial = Calendar.getInstance();
        initial.set(2019, 0, 31);
        final List<Date> picked = new ArrayList<>();
        Dialog dialog = open(initial, picked);
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        // the month wheel is turned to February, as a fling ends
        ReflectionHelpers.callInstanceMethod(wheels.get(1), "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, 2), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        assertEquals(2, wheels.get(1).getValue());
        assertEquals(28, wheels.get(2).getValue());

        confirm(dialog);
        Calendar result = Calendar.getInstance();
        result.setTime(picked.get(0));
        assertEquals(1, result.get(Calendar.MONTH));
        assertEquals(28, result.get(Calendar.DAY_OF_MONTH));
    }

    private static Dialog open(Calendar initial, final List<Date> picked) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar start = Calendar.getInstance();
        start.set(1980, 0, 1);
        Calendar end = Calendar.getInstance();
        end.set(2020, 11, 31);
        Dialog dialog = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                picked.add(date);
            }
        }).setTitleText("t").setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(start, end).setDate(initial).build();
        dialog.show();
        return dialog;
    }

    private static void confirm(Dialog dialog) {
        ArrayList<View> ok = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(ok, dialog.getContext().getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
    }

    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
