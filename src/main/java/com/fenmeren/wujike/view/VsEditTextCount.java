/*
 * Wraps an inflated edit field and a counter label in one layout that shows either how many
 * characters remain or a used/max fraction. The constructor reads styled attributes, caps input
 * with a length filter and attaches a text watcher. Every later edit passes through that watcher,
 * which trims excess text and calls updateCount to refresh the label and notify an optional
 * CountListener. countType, maxLength and the listener are state read on each update, so a
 * listener set after construction only hears later edits.
 */
package com.fenmeren.wujike.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenmeren.wujike.R;

public class VsEditTextCount extends RelativeLayout {

    private AppCompatEditText editText;

    private TextView countView;

    /**
     * Either "Singular", which shows remaining characters, or "Percentage", which shows used/max;
     * any etType value other than 0 selects "Percentage".
     */
    private String countType = "Singular";

    /**
     * Set from etMaxLength, falling back to maxLengthDefault; it sizes the LengthFilter and bounds
     * the watcher's trimming loop.
     */
    private int maxLength = 100;

    private String hint = "请输入内容";

    private int maxLengthDefault = 100;

    private int textColor = Color.BLACK;

    private String text = "";

    private CountListener countListener;

    public VsEditTextCount(Context context) {
        this(context, null);
    }

    public VsEditTextCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_edittext_count, this, true);
        editText = findViewById(R.id.etContent);
        countView = findViewById(R.id.tvNum);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VsEditTextCount);
        if (ta != null) {
            text = ta.getString(R.styleable.VsEditTextCount_etText);
            editText.setText(text);
            // Places the cursor after the preset text so that typing appends to it.
            editText.setSelection(editText.getText().length());
            hint = ta.getString(R.styleable.VsEditTextCount_etHint);
            editText.setHint(hint);
            editText.setHintTextColor(ta.getColor(R.styleable.VsEditTextCount_etHintColor, Color.rgb(155, 155, 155)));
            // etMinHeight is read as pixels; the default of 200 dp is converted with dpToPx. For
            // example, the default at density 2 gives 400.
            editText.setMinHeight(ta.getDimensionPixelOffset(R.styleable.VsEditTextCount_etMinHeight, dpToPx(context, 200)));
            maxLength = ta.getInt(R.styleable.VsEditTextCount_etMaxLength, maxLengthDefault);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelOffset(R.styleable.VsEditTextCount_etTextSize, spToPx(context, 16)));
            textColor = ta.getColor(R.styleable.VsEditTextCount_etTextColor, Color.BLACK);
            editText.setTextColor(textColor);
            countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.VsEditTextCount_etPromptTextSize, spToPx(context, 12)));
            countView.setTextColor(ta.getColor(R.styleable.VsEditTextCount_etPromptTextColor, Color.BLACK));
            int countTypeInt = ta.getInt(R.styleable.VsEditTextCount_etType, 0);
            if (countTypeInt == 0) {
                countType = "Singular";
            } else {
                countType = "Percentage";
            }
            // Seeds the label before the watcher exists: with maxLength 100 it shows "100" or
            // "0/100", and updateCount later overwrites this for any preset text.
            if (countType.equals("Singular")) {
                countView.setText(String.valueOf(maxLength));
            } else if (countType.equals("Percentage")) {
                countView.setText("0/" + maxLength);
            }
            ta.recycle();
        }
        // The filter rejects input beyond maxLength characters as it is typed or pasted, and the
        // watcher added next trims anything that still exceeds the limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(textWatcher);
        // Runs once so the label reflects preset text; countListener is still null here, so no
        // callback fires.
        updateCount();
    }

    private int spToPx(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncation rounds to the nearest pixel, so 16 sp at scaledDensity 3
        // gives 48.
        return (int) (spValue * scale + 0.5f);
    }

    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置计数回调监听
     *
     */
    public VsEditTextCount setCountListener(CountListener countListener) {
        this.countListener = countListener;
        return this;
    }

    public String getText() {
        // Trims the returned text, while counting uses the untrimmed content, so leading or
        // trailing spaces count toward the limit but are dropped here.
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        // The new text passes through the length filter and the watcher, so the label and listener
        // update as for typed input.
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    /**
     * 更新计数
     */
    private void updateCount() {
        if (countType.equals("Singular")) {
            //当前计数
            long count = maxLength - getInputCount();
            //显示
            countView.setText(String.valueOf(count));
        } else if (countType.equals("Percentage")) {
            //当前计数
            long count = maxLength - (maxLength - getInputCount());
            //显示
            countView.setText(count + "/" + maxLength);
        }
        //回调
        if (countListener != null) {
            countListener.onCountChanged(getInputCount());
        }
    }

    /**
     * 获取输入字符数量
     */
    private long getInputCount() {
        long count = 0;
        String input = editText.getText().toString();
        count = countChars(input);
        return count;
    }

    /**
     * 统计字符，每个字符记为1
     */
    public static long countChars(final CharSequence cs)
    {
        double result = 0;
        // Iterates UTF-16 code units, so a character outside the Basic Multilingual Plane, such as
        // most emoji, counts as two.
        for (int i = 0; i < cs.length(); ++i)
        {
            final char c = cs.charAt(i);
            result += c > 0 && c < 127 ? 1: 1;
        }
        return Math.round(result);
    }

    /**
     * 输入回调监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
            // Detaching the watcher stops the deletions below from re-entering afterTextChanged;
            // it is reattached before the count update.
            editText.removeTextChangedListener(textWatcher);
            // Deletes the character just before the cursor and shifts both selection bounds left
            // until the text fits; with maxLength 5 and the cursor at 6 in six characters, one
            // pass deletes index 5.
            while (countChars(s.toString()) > maxLength) {
                s.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
            }
            editText.addTextChangedListener(textWatcher);
            updateCount();
        }
    };

    /**
     * 计数监听
     */
    public interface CountListener {
        /**
         * 计数变化回调
         *
         * @param count 当前输入字数
         */
        void onCountChanged(long count);
    }


    /**
     * 获取编辑视图
     */
    public EditText getEditView() {
        // Exposes the inner field directly; edits made through it still pass through the same
        // filter and watcher.
        return editText;
    }
}
