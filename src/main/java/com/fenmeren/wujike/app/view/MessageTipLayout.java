/*
 * Combines an icon, a title and a message badge into one ConstraintLayout. Each constructor
 * inflates a fixed layout into this view and finds the three children, and the public methods only
 * pass values on to those children.
 */
package com.fenmeren.wujike.app.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.view.RoundMessageView;

public class MessageTipLayout extends ConstraintLayout {

    AppCompatImageView iconView;
    AppCompatTextView titleView;
    RoundMessageView tipView;

    public MessageTipLayout(Context context) {
        this(context, null);
    }

    public MessageTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true, the layout's views become children of this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_message, this, true);
        // These ids must be in view_message, or the fields stay null and the setters below fail.
        titleView = (AppCompatTextView) findViewById(R.id.tv_message_title);
        iconView = (AppCompatImageView) findViewById(R.id.iv_message_icon);
        tipView = (RoundMessageView) findViewById(R.id.tv_message_tip);
    }

    public void setIconAndTitle(@DrawableRes int iconId, @StringRes int titleId) {
        titleView.setText(titleId);
        iconView.setImageResource(iconId);
    }

    /**
     * RoundMessageView decides how the number is shown.
     */
    public void setMessageNumber(int number) {
        tipView.setMessageNumber(number);
    }

    public void setHasMessage(boolean hasMessage) {
        tipView.setHasMessage(hasMessage);
    }
}
