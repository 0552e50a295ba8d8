/*
 * Builds a bottom-bar tab that has an icon, a title and a message badge, all inflated from a
 * layout. The constructors that take text and an icon chain to initView, which inflates the layout
 * into this item, looks up the three child views and fills in the text and image. Selection is
 * passed on to the icon and the title. The message flag and the unread count are stored in the
 * badge view rather than in this class.
 */
package com.fenmeren.wujike.app.view.bar;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.view.RoundMessageView;

public class TitledTabItem extends BaseTabItem {
    private TextView title;
    private ImageView icon;
    private RoundMessageView messageView;
    /**
     * Stays -1 until setTabPosition assigns a position.
     */
    private int tabPosition = -1;


    public TitledTabItem(@NonNull Context context) {
        super(context);
    }

    public TitledTabItem(Context context, CharSequence text, @DrawableRes int icon) {
        this(context, null, text, icon);
    }

    public TitledTabItem(Context context, AttributeSet attrs, CharSequence text, @DrawableRes int icon) {
        this(context, attrs, 0, text, icon);
    }

    public TitledTabItem(Context context, AttributeSet attrs, int defStyleAttr, CharSequence text, @DrawableRes int iconResId) {
        super(context, attrs, defStyleAttr);
        initView(context, text, iconResId);
    }

    private void initView(Context context, CharSequence text, @DrawableRes int iconResId) {
        // Inflating with this item as the root attaches the layout's views to it, so the
        // findViewById lookups below search those views.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_tab_new, this);
        icon = findViewById(R.id.iv_nav_icon);
        title = findViewById(R.id.tv_nav_title);
        messageView = findViewById(R.id.tv_message_tip);
        title.setText(text);
        icon.setImageResource(iconResId);
    }


    @Override
    public void setHasMessage(boolean hasMessage) {
        messageView.setHasMessage(hasMessage);
    }

    @Override
    public void setSelected(boolean selected) {
        // Passing the state on means the icon's and the title's own selected state follows the
        // item's.
        super.setSelected(selected);
        icon.setSelected(selected);
        title.setSelected(selected);
    }

    @Override
    public void setTabPosition(int position) {
        tabPosition = position;
        // Position 0 selects itself on assignment, and because this goes through the override
        // above, the icon and the title are selected too.
        if (position == 0) {
            setSelected(true);
        }
    }

    @Override
    public void setUnreadCount(int unreadCount) {
        messageView.setMessageNumber(unreadCount);
    }

    @Override
    public int getTabPosition() {
        return tabPosition;
    }

    @Override
    public int getUnreadCount() {
        // The count is read back from the badge view, since this class keeps no copy of it.
        return messageView.getMessageNumber();
    }
}
