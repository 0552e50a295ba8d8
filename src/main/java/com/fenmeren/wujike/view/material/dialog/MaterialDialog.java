package com.fenmeren.wujike.view.material.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenmeren.wujike.view.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Dialog with an optional title, content text, item list, progress bar or custom view, and up to
 * two buttons, set up through its Builder.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener {

    private final Builder builder;
    private TextView contentView;
    private ProgressBar progressBar;
    private TextView progressLabel;
    private ListView listView;
    private Button positiveButton;
    private Button negativeButton;
    private int selectedIndex;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.material_dialog_background)));
        }
    }

    private View createView() {
        Context context = builder.context;
        int padding = dp(24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(8));

        if (builder.title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setTextColor(builder.titleColor);
            titleView.setPadding(0, 0, 0, dp(12));
            root.addView(titleView);
        }

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(builder.contentColor);
        contentView.setPadding(0, 0, 0, dp(12));
        setContent(builder.content);
        root.addView(contentView);

        if (builder.progress) {
            progressBar = builder.indeterminate
                    ? new ProgressBar(context)
                    : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(builder.maxProgress);
            root.addView(progressBar);
            if (!builder.indeterminate && builder.showMinMax) {
                progressLabel = new TextView(context);
                progressLabel.setGravity(Gravity.END);
                progressLabel.setTextColor(builder.contentColor);
                root.addView(progressLabel);
            }
            setProgress(0);
        }

        if (builder.items != null) {
            listView = new ListView(context);
            boolean singleChoice = builder.listCallback != null;
            listView.setAdapter(new ArrayAdapter<>(context, singleChoice
                    ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_1, builder.items));
            if (singleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (selectedIndex >= 0 && selectedIndex < builder.items.size()) {
                    listView.setItemChecked(selectedIndex, true);
                }
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onItemSelected(view, position);
                }
            });
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }

        if (builder.customView != null) {
            View custom = builder.customView;
            if (builder.contentPaddingRes != 0) {
                int p = context.getResources().getDimensionPixelSize(builder.contentPaddingRes);
                custom.setPadding(p, p, p, p);
            }
            if (builder.wrapInScrollView) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(custom);
                custom = scrollView;
            }
            root.addView(custom);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negativeButton = addButton(buttons, builder.negativeText, builder.negativeColor);
        positiveButton = addButton(buttons, builder.positiveText, builder.positiveColor);
        root.addView(buttons);
        return root;
    }

    private Button addButton(LinearLayout parent, CharSequence text, int color) {
        if (text == null) {
            return null;
        }
        Button button = new Button(builder.context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(this);
        parent.addView(button);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            if (builder.listCallback != null && selectedIndex >= 0) {
                builder.listCallback.onSelection(this, listView.getChildAt(selectedIndex - listView.getFirstVisiblePosition()),
                        selectedIndex, builder.items.get(selectedIndex));
            }
            if (builder.positiveCallback != null) {
                builder.positiveCallback.onClick(this, DialogAction.POSITIVE);
            }
        } else if (v == negativeButton && builder.negativeCallback != null) {
            builder.negativeCallback.onClick(this, DialogAction.NEGATIVE);
        }
        dismiss();
    }

    /**
     * A plain list reports the tapped item and closes; a single-choice list only moves the check,
     * the positive button reports it.
     */
    private void onItemSelected(View view, int position) {
        if (builder.listCallback != null) {
            selectedIndex = position;
            if (positiveButton == null) {
                builder.listCallback.onSelection(this, view, position, builder.items.get(position));
                dismiss();
            }
        } else {
            if (builder.choiceCallback != null) {
                builder.choiceCallback.onSelection(this, view, position, builder.items.get(position));
            }
            dismiss();
        }
    }

    public final void setContent(CharSequence content) {
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public final void setProgress(int progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        if (progressLabel != null) {
            progressLabel.setText(progressBar.getProgress() + "/" + progressBar.getMax());
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, builder.context.getResources().getDisplayMetrics());
    }

    /**
     * Receives a button press. The default onClick hands it to onPositive, whichever button the
     * callback was attached to.
     */
    public abstract static class ButtonCallback {
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            onPositive(dialog, which);
        }

        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        }
    }

    public abstract static class SingleButtonCallback extends ButtonCallback {
        @Override
        public abstract void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    /**
     * Reports the item checked in a single-choice list when the positive button is pressed.
     */
    public interface ListCallback {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ListCallbackSingleChoice extends ListCallback {
    }

    /**
     * Reports the item tapped in a plain list.
     */
    public interface ListChoiceCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder {
        protected final Context context;
        private CharSequence title;
        private int titleColor;
        private CharSequence content;
        private int contentColor;
        private CharSequence positiveText;
        private int positiveColor;
        private CharSequence negativeText;
        private int negativeColor;
        private ButtonCallback positiveCallback;
        private ButtonCallback negativeCallback;
        private boolean cancelable = true;
        private List<CharSequence> items;
        private int selectedIndex = -1;
        private ListCallback listCallback;
        private ListChoiceCallback choiceCallback;
        private View customView;
        private boolean wrapInScrollView;
        private int contentPaddingRes;
        private boolean progress;
        private boolean indeterminate;
        private int maxProgress;
        private boolean showMinMax;

        public Builder(@NonNull Context context) {
            this.context = context;
            titleColor = ContextCompat.getColor(context, R.color.material_dialog_title);
            contentColor = ContextCompat.getColor(context, R.color.material_dialog_content);
            positiveColor = ContextCompat.getColor(context, R.color.material_dialog_button);
            negativeColor = positiveColor;
        }

        public Builder title(@StringRes int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(@ColorInt int color) {
            this.titleColor = color;
            return this;
        }

        public Builder content(@StringRes int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentColor(@ColorInt int color) {
            this.contentColor = color;
            return this;
        }

        public Builder positiveText(@StringRes int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveColor(@ColorInt int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeText(@StringRes int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeColor(@ColorInt int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.negativeCallback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder items(@ArrayRes int itemsRes) {
            return items(context.getResources().getTextArray(itemsRes));
        }

        public Builder items(Collection collection) {
            List<CharSequence> list = new ArrayList<>();
            for (Object item : collection) {
                list.add(String.valueOf(item));
            }
            this.items = list;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = new ArrayList<>(Arrays.asList(items));
            return this;
        }

        /**
         * Makes the list single-choice with selectedIndex checked at first.
         */
        public Builder itemsCallback(int selectedIndex, ListCallback callback) {
            this.selectedIndex = selectedIndex;
            this.listCallback = callback;
            return this;
        }

        public Builder choiceCallback(ListChoiceCallback callback) {
            this.choiceCallback = callback;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder contentPadding(@DimenRes int paddingRes) {
            this.contentPaddingRes = paddingRes;
            return this;
        }

        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.maxProgress = max;
            this.showMinMax = showMinMax;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
