package com.fenmeren.wujike.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenmeren.wujike.R;
import com.fenmeren.wujike.common.view.decoration.GridSpacingItemDecoration;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Item offsets of the list decorations, read from a laid-out RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class DecorationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private RecyclerView layOut(RecyclerView.LayoutManager manager, RecyclerView.ItemDecoration decoration, int count) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(manager);
        list.addItemDecoration(decoration);
        list.setAdapter(new Items(count));
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 2000);
        return list;
    }

    private static Rect offsets(RecyclerView list, int position) {
        Rect rect = new Rect();
        list.getLayoutManager().calculateItemDecorationsForChild(list.getChildAt(position), rect);
        return rect;
    }

    @Test
    public void dividerGoesUnderEveryRowButTheLastUnlessAsked() {
        int size = context.getResources().getDimensionPixelSize(R.dimen.dp10);
        RecyclerView plain = layOut(new LinearLayoutManager(context),
                new HorizontalDividerItemDecoration.Builder(context).size(R.dimen.dp10).build(), 3);
        assertEquals(new Rect(0, 0, 0, size), offsets(plain, 0));
        assertEquals(new Rect(0, 0, 0, 0), offsets(plain, 2));

        RecyclerView both = layOut(new LinearLayoutManager(context),
                new HorizontalDividerItemDecoration.Builder(context).size(R.dimen.dp10).showFirstDivider().showLastDivider().build(), 3);
        assertEquals(new Rect(0, size, 0, size), offsets(both, 0));
        assertEquals(new Rect(0, 0, 0, size), offsets(both, 2));
    }

    @Test
    public void gridSpacingKeepsColumnsEqual() {
        RecyclerView inner = layOut(new GridLayoutManager(context, 3), new GridSpacingItemDecoration(3, 30, false), 6);
        assertEquals(new Rect(0, 0, 20, 0), offsets(inner, 0));
        assertEquals(new Rect(10, 0, 10, 0), offsets(inner, 1));
        assertEquals(new Rect(20, 30, 0, 0), offsets(inner, 5));

        RecyclerView edged = layOut(new GridLayoutManager(context, 2), new GridSpacingItemDecoration(2, 20, true), 4);
        assertEquals(new Rect(20, 20, 10, 20), offsets(edged, 0));
        assertEquals(new Rect(10, 0, 20, 20), offsets(edged, 3));
    }

    private static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Items(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
