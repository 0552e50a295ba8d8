package com.fenmeren.wujike.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Which callback a MaterialDialog button or list runs. */
@RunWith(RobolectricTestRunner.class)
public class MaterialDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static Button button(MaterialDialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }

    @Test
    public void eachButtonRunsTheCallbackAttachedToIt() {
        final List<String> calls = new ArrayList<>();
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title("t")
                .positiveText("ok")
                .negativeText("no")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog d, @NonNull DialogAction which) {
                        calls.add("positive " + which);
                    }
                })
                .onNegative(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog d, @NonNull DialogAction which) {
                        calls.add("negative " + which);
                    }
                })
                .show();
        button(dialog, "no").performClick();
        assertEquals(Arrays.asList("negative NEGATIVE"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleChoiceReportsTheCheckedItemOnConfirm() {
        final List<String> picked = new ArrayList<>();
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .items(Arrays.asList("a", "b", "c"))
                .positiveText("ok")
                .itemsCallback(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog d, View itemView, int which, CharSequence text) {
                        picked.add(which + "" + text);
                        return false;
                    }
                })
                .show();
        ShadowLooper.idleMainLooper();
        ListView list = find((ViewGroup) dialog.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(0, picked.size());
        button(dialog, "ok").performClick();
        assertEquals(Arrays.asList("2c"), picked);
    }

    private static ListView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView found = find((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
