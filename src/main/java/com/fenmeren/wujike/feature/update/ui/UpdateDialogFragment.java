package com.fenmeren.wujike.feature.update.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.fenmeren.wujike.feature.update.R;
import com.fenmeren.wujike.feature.update.UpdateInfo;
import com.fenmeren.wujike.feature.update.callback.UpdateListener;
import com.fenmeren.wujike.feature.update.config.DialogStyle;

public class UpdateDialogFragment extends DialogFragment {
    private AppCompatTextView updateInfoText;

    private AppCompatButton positiveButton;

    private AppCompatButton negativeButton;

    private ScrollView contentScroll;

    private UpdateInfo updateInfo;

    private DialogStyle styleProvider;

    private View bottomLayout;

    private Context context;

    private AppCompatImageView topImage;

    private UpdateListener listener;

    public static UpdateDialogFragment newInstance(Bundle bundle) {
        UpdateDialogFragment dialogFragment = new UpdateDialogFragment();
        if (bundle != null) {
            dialogFragment.setArguments(bundle);
        }
        return dialogFragment;
    }

    public UpdateDialogFragment setListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UpdateAppDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean onKey = false;
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && updateInfo != null && updateInfo.isConstraint()) {
                    startActivity(new Intent(Intent.ACTION_MAIN)
                            .addCategory(Intent.CATEGORY_HOME));
                    onKey = true;
                }
                return onKey;
            }
        });
        Window window = getDialog().getWindow();
        if (window != null) {
            if (window.getAttributes() != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_update, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            updateInfo = (UpdateInfo) getArguments().getParcelable("update_dialog_data");
            if (updateInfo == null) {
                throw new IllegalArgumentException("UpdateAppBean == null");
            }
            styleProvider = (DialogStyle) getArguments().getSerializable("update_dialog_res");
            if (styleProvider == null) {
                throw new IllegalArgumentException("ResourceProvider == null");
            }
            applyStyle();
            updateInfoText.setText(updateInfo.getUpdateLog());
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击关闭
                    if (updateInfo != null && updateInfo.isConstraint()) {
                        startActivity(new Intent(Intent.ACTION_MAIN)
                                .addCategory(Intent.CATEGORY_HOME));
                    } else {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                        dismiss();
                    }
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onConfirm(updateInfo);
                    }
                    dismiss();
                }
            });
        }
    }

    private void bindViews(View view) {
        positiveButton = view.findViewById(R.id.btn_positive);
        negativeButton = view.findViewById(R.id.btn_negative);
        updateInfoText = view.findViewById(R.id.tv_update_info);
        contentScroll = view.findViewById(R.id.sv_content);
        topImage = view.findViewById(R.id.iv_top);
        bottomLayout = view.findViewById(R.id.cl_bottom);
    }

    private void applyStyle() {
        topImage.setBackgroundResource(styleProvider.dialogDrawable());
        contentScroll.setBackgroundResource(styleProvider.dialogContentBackground());
        updateInfoText.setTextColor(ContextCompat.getColor(context, styleProvider.dialogContentText()));
        positiveButton.setText(styleProvider.positiveText());
        positiveButton.setTextColor(ContextCompat.getColor(context, styleProvider.positiveTextColor()));
        positiveButton.setBackgroundResource(styleProvider.positiveDrawable());
        negativeButton.setText(styleProvider.negativeText());
        negativeButton.setTextColor(ContextCompat.getColor(context, styleProvider.negativeTextColor()));
        negativeButton.setBackgroundResource(styleProvider.negativeDrawable());
        bottomLayout.setBackgroundResource(styleProvider.dialogBottom());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
