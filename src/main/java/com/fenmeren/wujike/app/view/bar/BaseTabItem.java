/*
 * Abstract ConstraintLayout base for the tabs BottomBar holds, leaving the has-message flag, the
 * unread count and the stored tab position to subclasses.
 */
package com.fenmeren.wujike.app.view.bar;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public abstract class BaseTabItem extends ConstraintLayout {

    public BaseTabItem(@NonNull Context context)
    {
        super(context);
    }

    public BaseTabItem(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BaseTabItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setHasMessage(boolean isVisible);

    public abstract void setUnreadCount(int unreadCount);

    /**
     * BottomBar.addItem stores the item's index in the tab container here, and its click handler
     * reads it back to learn which tab was hit.
     */
    public abstract void setTabPosition(int position);
    public abstract int getTabPosition();

    public abstract int getUnreadCount();

}
