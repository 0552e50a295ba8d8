/*
 * Shows text clipped to a line limit with a 全文 link at the end, or shown in full with a 收起 link,
 * with an optional bold, clickable #subject# prefix that opens VideoCategoryActivity.
 * setCollapsibleText measures candidate strings with StaticLayout through buildLayout and removes
 * characters until the tag, text, ellipsis and link fit, then applies the spans. setExpandText
 * shows the text stored by the last setCollapsibleText call. Both methods measure with the width
 * field, so setLayoutWidth has to be called first.
 */
package com.fenmeren.wujike.app.view.textreadmore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.discover.ui.activity.VideoCategoryActivity;

@SuppressLint("AppCompatCustomView")
public class ExpandTextView extends TextView {

    /**
     * Pixel width used by buildLayout for measuring. It stays 0 until setLayoutWidth is called.
     */
    private int width = 0;
    /**
     * Line limit read on API levels below 16, where getMaxLines is unavailable; setMaxLines keeps
     * it in sync.
     */
    private int maxLines = 3;
    // Link appended while the text is collapsed (shows expandLabel)
    private SpannableString collapseSpan = null;
    // Link appended while the text is expanded (shows collapseLabel)
    private SpannableString expandSpan = null;
    private String expandLabel = " 全文";
    private String collapseLabel = " 收起";
    private boolean clicked = false;
    /**
     * Text from the last setCollapsibleText call, reused by setExpandText.
     */
    private String fullText;


    public ExpandTextView(Context context) {
        super(context);
        initCollapseSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCollapseSpan();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCollapseSpan();
    }

    /**
     * Stores the limit locally as well, so older API levels can still read it.
     */
    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setLayoutWidth(int width) {
        this.width = width;
    }

    /**
     * Builds the white 全文 link. Every constructor calls it, and setCollapsibleText calls it again
     * if the span is null.
     */
    private void initCollapseSpan() {
        SpannableString ss = new SpannableString(expandLabel);
        ColoredClickSpan clickSpan = new
                ColoredClickSpan(getContext(), new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clicked) {
                }
            }
        }, R.color.vsui_config_color_white, true);
        ss.setSpan(clickSpan, 0, expandLabel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.collapseSpan = ss;
    }

    /**
     * Builds the 收起 link. It is created on the first setExpandText call.
     */
    private void initExpandSpan() {
        SpannableString ss = new SpannableString(collapseLabel);
        ColoredClickSpan clickSpan = new ColoredClickSpan(getContext(), new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clicked) {
                }
            }
        }, R.color.vsui_config_color_white, true);
        ss.setSpan(clickSpan, 0, collapseLabel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.expandSpan = ss;
    }

    public void setCollapsibleText(CharSequence fullText, final String subjectName, final int width) {
        String subjectTag;
        // A subject "Music" becomes "#Music#". An empty name stays empty, which gives the tag span
        // zero length.
        if (subjectName.length() > 0) {
            subjectTag = "#" + subjectName + "#";
        } else {
            subjectTag = subjectName;
        }
        if (this.collapseSpan == null) {
            initCollapseSpan();
        }
        this.fullText = fullText.toString();
        int maxLines;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxLines = getMaxLines();
        } else {
            maxLines = this.maxLines;
        }
        String workingText = new StringBuilder(this.fullText).toString();

        Layout layout;
        boolean ellipsized = false;
        // getMaxLines returns -1 when no line limit is set; in that case measuring is skipped and
        // the whole text is shown.
        if(maxLines != -1) {
            layout = buildLayout(workingText);
            if (layout.getLineCount() > maxLines) {
                // Cuts the text at the end of the last allowed line. For example, with maxLines 3
                // and a 5-line layout, it cuts at getLineEnd(2).
                workingText = this.fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                // Measures again with the tag, the ellipsis and the link label included, because
                // these can push the text past the limit.
                layout = buildLayout(subjectTag + this.fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim() + "..." + collapseSpan);
                // Drops one trailing character at a time until everything fits. It stops once the
                // text is empty.
                while (layout.getLineCount() > maxLines) {
                    int lastSpace = workingText.length() - 1;
                    if (lastSpace == -1) {
                        break;
                    }
                    workingText = workingText.substring(0, lastSpace);
                    layout = buildLayout(subjectTag + workingText + "..." + collapseSpan);
                }
                workingText = workingText + "...";
                ellipsized = true;
            }
        }

        // The tag span covers only the prefix, so taps on the body do not open the category
        // screen.
        SpannableString spannableString = new SpannableString(subjectTag + workingText);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.vsui_config_color_white));
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
            }
            @Override
            public void onClick(View v) {
                VideoCategoryActivity.start(getContext(), subjectName, 0, width);
            }
        }, 0, subjectTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);

        // LinkMovementMethod is required for the subject tag and the appended link to receive taps.
        if (ellipsized) {
            append(collapseSpan);
        }
        // Sets the movement method only when there is a clickable span to reach.
        if (ellipsized || subjectTag.length() > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setExpandText(String fullText) {
        if (this.expandSpan == null) {
            initExpandSpan();
        }
        // If adding the label creates an extra line, the label goes on its own new line so the
        // last text line is not split.
        Layout layout = buildLayout(fullText);
        Layout expandLayout = buildLayout(fullText + collapseLabel);
        if(expandLayout.getLineCount() > layout.getLineCount()) {
            setText(this.fullText + "\n");
        } else {
            setText(this.fullText);
        }
        append(this.expandSpan);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Lays out the text with the view's paint at the width field minus start and end padding, so
     * line counts match the rendered view. Before API 16, fixed spacing values of 1.0 and 0
     * replace the getters that are missing there.
     */
    private Layout buildLayout(String text) {
        Layout layout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout = new StaticLayout(text, getPaint(),
                    width - getPaddingStart() - getPaddingEnd(),
                    Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        } else {
            layout = new StaticLayout(text, getPaint(),
                    width - getPaddingStart() - getPaddingEnd(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f, 0.0f, false);
        }
        return layout;
    }
}
