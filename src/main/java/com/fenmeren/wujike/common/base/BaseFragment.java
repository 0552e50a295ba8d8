package com.fenmeren.wujike.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments. onCreate hands the arguments to initArguments; the view is the
 * layout of getLayoutId with its ButterKnife fields bound, after which initView, initViews,
 * initListener and initData run, in that order. loadData runs once, the first time the fragment
 * is shown to the user.
 */
public abstract class BaseFragment extends SupportFragment {

    /**
     * The host activity, from onAttach on.
     */
    protected Context context;
    protected Context mContext;

    private View rootView;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
        this.mContext = this.context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViews();
        initListener();
        initData();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadData();
    }

    @Override
    public boolean onBackPressedSupport() {
        return onBackPressed();
    }

    /**
     * The back key, offered to the shown fragment before its activity: true when handled here.
     */
    public boolean onBackPressed() {
        return false;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * The fragment's arguments, as given (null when none were set).
     */
    protected void initArguments(Bundle bundle) {
    }

    protected void initView() {
    }

    /**
     * Runs right after initView.
     */
    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * Once, the first time the fragment is shown to the user.
     */
    protected void loadData() {
    }

    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
