/*
 * A ConstraintLayout-based button that pairs an icon-font glyph with a label. The constructor
 * reads the styled attributes into fields first and then inflates the child views, because
 * applying the attributes writes those fields into the children. In the layout editor preview it
 * does neither. Selection state is forwarded to both children so their colour state lists can
 * react to it.
 */
package com.fenmeren.wujike.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.fenmeren.wujike.common.R;

/**
 * 操作按钮
 */
public class ActionButton extends ConstraintLayout {
    /**
     * Sizes are in pixels, or -1 when readDimension finds no value; applyAttributes skips negative
     * sizes.
     */
    protected float iconSize;
    protected float textSize;
    protected float margin;
    private IconFontTextView iconView;
    private TextView textView;

    protected String iconText;
    protected String text;
    protected Drawable background;
    private ColorStateList iconColor;
    private ColorStateList textColor;

    public ActionButton(Context context) {
        this(context, null);
    }

    public ActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Leaves the preview without inflated children or read attributes.
        if (isInEditMode()) return;

        readAttributes(context, attrs);
        initViews();
    }

    /**
     * 初始化视图和绑定数据
     */
    private void initViews() {
        // Because attachToRoot is true, the children are added to this view. The LayoutParams cast
        // in applyAttributes relies on the text view sitting directly inside this
        // ConstraintLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_btn_action, this, true);
        iconView = findViewById(R.id.iv_action_icon);
        textView = findViewById(R.id.tv_action_text);

        applyAttributes();
    }

    /**
     * 读取自定义属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // This is protected, so subclasses can change how the attributes are obtained.
        TypedArray array = obtainAttributes(context, attrs, R.styleable.ActionButton);
        if (array != null) {
            try {
                iconText = array.getString(R.styleable.ActionButton_action_icon);
                text = array.getString(R.styleable.ActionButton_action_text);
                iconColor = array.getColorStateList(R.styleable.ActionButton_action_icon_color);
                textColor = array.getColorStateList(R.styleable.ActionButton_action_text_color);

                margin = readDimension(array, R.styleable.ActionButton_action_margin);
                iconSize = readDimension(array, R.styleable.ActionButton_action_icon_size);
                textSize = readDimension(array, R.styleable.ActionButton_action_text_size);
            } finally {
                // Recycling in finally returns the TypedArray even if one of the reads throws.
                array.recycle();
            }
        }
    }

    /**
     * 读取尺寸属性
     *
     * @param array      属性集合
     * @param dimensionR 属性ID
     * @return 属性值
     */
    private float readDimension(TypedArray array, int dimensionR) {
        float value;
        // A non-zero id means the attribute points at a dimension resource, which is then resolved
        // through Resources. Otherwise the inline value is converted, and -1 is returned when it
        // is absent.
        int dimension = array.getResourceId(dimensionR, 0);
        if (dimension > 0) {
            value = array.getResources().getDimensionPixelSize(dimension);
        } else {
            value = array.getDimensionPixelSize(dimensionR, -1);
        }
        return value;
    }

    /**
     * 获取自定义属性集合
     *
     * @param context 上下文
     * @param attrs   属性参数
     * @param styles  属性ID数组
     * @return 自定义属性集合
     */
    protected TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] styles) {
        return context.obtainStyledAttributes(attrs, styles, 0, 0);
    }

    /**
     * 应用自定义属性到视图
     */
    private void applyAttributes() {
        if (iconColor != null) {
            iconView.setTextColor(iconColor);
        }
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        if (background != null) {
            setBackground(background);
        }
        // An empty or missing value keeps whatever text the inflated layout already provides.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }


        if (!TextUtils.isEmpty(iconText)) {
            iconView.setText(iconText);
        }

        // Pixel sizes are passed with COMPLEX_UNIT_PX so they are not scaled twice. For example,
        // 12dp at density 3 reaches this point as 36 and is shown as 36 px.
        if (iconSize >= 0) {
            iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        }
        if (textSize >= 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // The float margin is truncated to whole pixels when set as the margin start.
        if (margin != 0) {
            LayoutParams params = (LayoutParams) textView.getLayoutParams();
            params.setMarginStart((int) margin);
            textView.setLayoutParams(params);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Forwarding the selected state lets selected-state entries in the icon and text colour
        // lists take effect.
        iconView.setSelected(selected);
        textView.setSelected(selected);
    }
}
