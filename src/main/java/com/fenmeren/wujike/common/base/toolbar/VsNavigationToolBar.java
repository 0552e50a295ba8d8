/*
 * Toolbar subclass that inflates its own row of views (left icon and text, a title, two right
 * icons, right text and a bottom line) and exposes chainable setters over them. Every constructor
 * stores the context and runs initViews, which hides each element except the line, so callers opt
 * in: each setter that sets text or an icon also makes that element visible. Click setters attach
 * a forwarding listener to the matching view, and getters hand out the views themselves for
 * anything the setters don't cover.
 */
package com.fenmeren.wujike.common.base.toolbar;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmeren.wujike.common.R;
import com.fenmeren.wujike.common.view.IconFontTextView;

public class VsNavigationToolBar extends Toolbar {
    /**
     * Kept for the getString and ContextCompat.getColor lookups in the setters.
     */
    private Context context;
    private AppCompatTextView title;
    private IconFontTextView leftIcon;
    private IconFontTextView rightRightIcon;
    private IconFontTextView rightIcon;
    private AppCompatTextView rightText;
    private AppCompatTextView leftText;
    private View line;

    public VsNavigationToolBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public VsNavigationToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    public VsNavigationToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    private void initViews() {
        // inflate custom layout
        LayoutInflater.from(context).inflate(R.layout.view_custom_toolbar, this);

        leftIcon = findViewById(R.id.left_icon);
        leftIcon.setVisibility(GONE);

        leftText = findViewById(R.id.left_text);
        leftText.setVisibility(GONE);

        // title
        title = findViewById(R.id.toolbar_title);
        title.setVisibility(GONE);

        // 右边第一个图标
        rightIcon = findViewById(R.id.iv_right_icon);
        rightIcon.setVisibility(GONE);

        //右边第二个图标
        rightRightIcon = findViewById(R.id.iv_right_right_icon);
        rightRightIcon.setVisibility(GONE);

        // 右边的文本
        rightText = findViewById(R.id.iv_right_text);
        rightText.setVisibility(GONE);

        //底部的线
        line = findViewById(R.id.iv_line);
    }

    /**
     * 不显示右边文本
     */
    public VsNavigationToolBar hideRightText() {
        // Only visibility changes; text set earlier is kept, so showRightText brings it back as it
        // was.
        rightText.setVisibility(GONE);
        return this;
    }

    /**
     * 显示右边文本
     */
    public VsNavigationToolBar showRightText() {
        rightText.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 设置导航栏标题
     *
     * @param title 标题
     */
    public VsNavigationToolBar setNavTitle(String title) {
        this.title.setVisibility(VISIBLE);
        // An empty string shows the placeholder 标题 instead of a blank title; any other value, null
        // included, goes straight to setText.
        if ("".equals(title)){
            this.title.setText("标题");
        }else{
            this.title.setText(title);
        }
        return this;
    }

    /**
     * 设置导航栏标题
     *
     * @param title 标题id
     */
    public VsNavigationToolBar setNavTitle(@StringRes int title) {
        this.title.setVisibility(VISIBLE);
        // getString throws for an id that is not a string resource, such as 0.
        this.title.setText(context.getString(title));
        return this;
    }

    /**
     * 设置导航栏标题颜色
     *
     * @param color 颜色资源id
     */
    public VsNavigationToolBar setNavTitleColor(@ColorRes int color) {
        // Takes a color resource id, not a color int; ContextCompat resolves it against the stored
        // context.
        this.title.setTextColor(ContextCompat.getColor(context, color));
        return this;
    }

    /**
     * 设置导航栏左边图标
     *
     * @param menuLeftIconRes 图标资源id 默认字体图标
     */
    public VsNavigationToolBar setMenuLeftIcon(@StringRes int menuLeftIconRes) {
        this.leftIcon.setVisibility(VISIBLE);
        // The id is used as a string resource and set as the view's text, not as a drawable.
        this.leftIcon.setText(menuLeftIconRes);
        return this;
    }

    /**
     * 设置导航栏右边图标
     *
     * @param menuRightIconRes 图标资源id 默认字体图标
     */
    public VsNavigationToolBar setMenuRightIcon(@StringRes int menuRightIconRes) {
        this.rightIcon.setVisibility(VISIBLE);
        this.rightIcon.setText(menuRightIconRes);
        return this;
    }

    /**
     * 设置导航栏最右边文本
     *
     * @param menuRightTextRes 文本资源id
     */
    public VsNavigationToolBar setRightText(int menuRightTextRes) {
        this.rightText.setVisibility(VISIBLE);
        this.rightText.setText(context.getString(menuRightTextRes));
        return this;
    }

    /**
     * 设置导航栏最右边文本
     *
     * @param menuRightTextRes 文本
     */
    public VsNavigationToolBar setRightText(String menuRightTextRes) {
        this.rightText.setVisibility(VISIBLE);
        this.rightText.setText(menuRightTextRes);
        return this;
    }

    /**
     * 设置导航栏最右边文字颜色
     *
     * @param color 颜色资源id
     */
    public VsNavigationToolBar setMenuRightTextColor(@ColorRes int color) {
        this.rightText.setTextColor(ContextCompat.getColor(context, color));
        return this;
    }

    /**
     * 隐藏底部的线
     *
     */
    public VsNavigationToolBar hideLine() {
        // Nothing in this class shows the line again once it is hidden.
        this.line.setVisibility(GONE);
        return this;
    }

    /**
     * 设置右边图标点击事件
     *
     * @param listener 事件
     */
    public VsNavigationToolBar setRightIconClickListener(final OnClickListener listener) {
        // The wrapper forwards the clicked view unchanged; calling this again replaces the
        // previous wrapper.
        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        });
        return this;
    }

    /**
     * 设置左边按钮点击事件
     *
     * @param listener 事件
     */
    public VsNavigationToolBar setLeftIconClickListener(final OnClickListener listener) {
        // Both toolbar base activities attach finish here even when no left icon is set; the icon
        // then stays GONE, so the click cannot happen until setMenuLeftIcon shows it.
        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        });
        return this;
    }

    /**
     * 设置文本点击事件
     */
    public VsNavigationToolBar setMenuRightTextClickListener(final OnClickListener listener) {
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        });
        return this;
    }

    /**
     * 获取toolbar标题控件
     */
    public AppCompatTextView getNavTitle() {
        // Getters return the live views, so changes made through them bypass the visibility
        // handling of the setters above.
        return this.title;
    }

    /**
     * 获取导航栏左侧图标控件
     */
    public IconFontTextView getMenuLeftIcon() {
        return this.leftIcon;
    }

    /**
     * 获取导航栏右边侧图标控件
     */
    public IconFontTextView getMenuRightIcon() {
        return this.rightIcon;
    }

    /**
     * 获取导航栏右边文本控件
     */
    public AppCompatTextView getMenuRightText() {
        return this.rightText;
    }
}
