package com.fenmeren.wujike.app.video;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** What the video and dance list tests share: rows of a list, a dialog's button or list item. */
public final class Screens {

    private Screens() {
    }

    /** Lays the list out on a phone-sized area so that its rows exist as views. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the button of the dialog shown last whose text is exactly text. */
    public static void tap(String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                Jobs.click(view);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Picks a row of the list in the dialog shown last; returns the dialog. */
    public static Dialog pick(int position) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        ListView list = find(dialog.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(position), position, position);
        Jobs.idle();
        return dialog;
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
