package com.fenmeren.wujike.common.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmeren.wujike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The status view shows one state at a time, and only the error state retries. */
@RunWith(RobolectricTestRunner.class)
public class MultipleStatusViewTest {

    @Test
    public void switchesBetweenContentLoadingTipAndError() {
        MultipleStatusView status = new MultipleStatusView(RuntimeEnvironment.getApplication());
        final int[] retries = {0};
        status.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries[0]++;
            }
        });

        status.showLoading();
        ProgressBar loading = find(status, ProgressBar.class);
        assertEquals(View.VISIBLE, loading.getVisibility());

        status.showTip(R.mipmap.ic_empty_message, R.string.empty_no_data);
        Button retry = find(status, Button.class);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empty_no_data),
                find(status, TextView.class).getText().toString());

        status.showError(R.mipmap.ic_empty_message, R.string.empty_no_data);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(1, retries[0]);

        View content = new View(RuntimeEnvironment.getApplication());
        status.showContent(content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, ((View) retry.getParent()).getVisibility());
        status.showLoading();
        assertEquals(View.GONE, content.getVisibility());
    }

    /** First view of the type in the tree. */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
