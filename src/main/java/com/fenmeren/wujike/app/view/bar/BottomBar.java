/*
 * Bottom navigation bar that places added tabs side by side at equal widths in a horizontal
 * container and reports clicks to an OnTabSelectedListener. Each tab's click handler compares its
 * stored position with currentItem to choose a reselect or a selection change and flips selected
 * states. setCurrentItem takes the same path by simulating a click, and currentItem survives
 * through saved instance state.
 */
package com.fenmeren.wujike.app.view.bar;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout
{
    /**
     * onTabSelected gets the new and old positions, onTabUnselected the old one, and
     * onTabReselected the clicked position when it equals the current one.
     */
    public interface OnTabSelectedListener
    {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int prePosition);

        void onTabReselected(int tabPosition);
    }

    private LinearLayout tabContainer;
    private LinearLayout.LayoutParams tabLayoutParams;

    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private boolean animated = true;

    private OnTabSelectedListener tabSelectedListener;

    private List<BaseTabItem> tabs = new ArrayList<>();

    //当前选中的标签
    private int currentItem = 0;

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public BottomBar(Context context)
    {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        setOrientation(LinearLayout.VERTICAL);
        // Clipping is turned off here and on the container so tab content can draw outside its own
        // bounds.
        setClipChildren(false);
        setClipToPadding(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setClipChildren(false);
        tabContainer.setClipToPadding(false);

        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(tabContainer, layoutParams);

        // Width 0 with weight 1 splits the container width evenly; this one instance is shared by
        // every added tab.
        tabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        tabLayoutParams.weight = 1;
    }

    public BottomBar addItem(final BaseTabItem item)
    {
        item.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without a listener, clicks change neither currentItem nor any selected state.
                if (null != tabSelectedListener)
                {
                    int position = item.getTabPosition();
                    if (currentItem == position)
                    {

                        tabSelectedListener.onTabReselected(position);
                    } else
                    {
                        tabSelectedListener.onTabSelected(position, currentItem);
                        // A click on position 2 only notifies onTabSelected: selected states,
                        // onTabUnselected and currentItem stay unchanged, so each later click on
                        // it is again a selection.
                        if (position != 2 )
                        {
                            item.setSelected(true);
                            tabSelectedListener.onTabUnselected(currentItem);
                            // currentItem still holds the old index here, so this unmarks the
                            // previous tab before the new index is stored.
                            tabs.get(currentItem).setSelected(false);
                            currentItem = position;
                        }

                    }
                }
            }
        });

        // The child count before adding gives positions 0, 1, 2 in call order, matching the
        // indexes in tabs.
        item.setTabPosition(tabContainer.getChildCount());

        item.setLayoutParams(tabLayoutParams);

        item.setBackgroundColor(Color.TRANSPARENT);

        tabContainer.addView(item);
        this.tabs.add(item);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener)
    {
        this.tabSelectedListener = listener;
    }

    public void setCurrentItem(final int position)
    {
        // Posting defers the click until the container's queued work runs; position must name an
        // added tab, since getChildAt returns null otherwise.
        tabContainer.post(new Runnable()
        {
            @Override
            public void run()
            {
                tabContainer.getChildAt(position).performClick();
            }
        });
    }

    public int getCurrentItemPosition()
    {
        return currentItem;
    }

    public BaseTabItem getItem(int position){
        // Positions at or beyond the tab count give null instead of throwing.
        return tabs.size() <= position ? null : tabs.get(position);
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, currentItem);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Restoring only flips the selected state of two tabs and calls no listener; the tabs must
        // already be added.
        if (currentItem != savedState.selectedPosition)
        {
            tabContainer.getChildAt(currentItem).setSelected(false);
            tabContainer.getChildAt(savedState.selectedPosition).setSelected(true);
        }
        currentItem = savedState.selectedPosition;
    }

    static class SavedState extends View.BaseSavedState
    {
        private int selectedPosition;

        public SavedState(Parcelable superState, int selectedPosition)
        {
            super(superState);
            this.selectedPosition = selectedPosition;
        }

        /**
         * Reads in the order writeToParcel wrote: the superclass state first, then the position.
         */
        public SavedState(Parcel in)
        {
            super(in);
            selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            out.writeInt(selectedPosition);
        }

        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>()
                {
                    @Override
                    public SavedState createFromParcel(Parcel in)
                    {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size)
                    {
                        return new SavedState[size];
                    }
                };
    }
}
