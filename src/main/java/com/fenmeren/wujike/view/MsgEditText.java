package com.fenmeren.wujike.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * Comment input that can hold @mentions: insertMention puts the name at the cursor, coloured.
 */
public class MsgEditText extends AppCompatEditText {

    public MsgEditText(Context context) {
        super(context);
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inserts prefix + name + a space at the cursor; the mention (with an "@" typed just before
     * it) becomes one coloured span.
     */
    public void insertMention(String prefix, String name, String id) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        int start = Math.max(getSelectionStart(), 0);
        String mention = prefix + name;
        text.insert(start, mention + " ");
        int spanStart = start > 0 && text.charAt(start - 1) == '@' ? start - 1 : start;
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.mention_text)),
                spanStart, start + mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(start + mention.length() + 1);
    }
}
