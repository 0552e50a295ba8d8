/*
 * Shows system messages in a paged toolbar list built on BaseToolbarRecyclerActivity, with
 * SystemMessagePresenter as presenter and SystemMessageAdapter for rows. The row and child click
 * hooks have empty bodies, so taps open no screen. setLastTime, the view callback implemented
 * here, only clears the system notice.
 */
package com.fenmeren.wujike.app.message.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.api.result.message.SystemMessageInfo;
import com.fenmeren.wujike.app.AppContext;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.message.adapter.SystemMessageAdapter;
import com.fenmeren.wujike.app.message.notification.SystemContract;
import com.fenmeren.wujike.app.message.notification.SystemMessagePresenter;
import com.fenmeren.wujike.common.view.CustomLoadMoreView;
import com.fenmeren.wujike.common.base.mvp.BaseToolbarRecyclerActivity;

public class SystemMessageActivity extends BaseToolbarRecyclerActivity<SystemContract.SystemPresenter, SystemMessageInfo> implements
        SystemContract.SystemView {


    /**
     * Launches with a plain explicit Intent and no extras, so no selection of messages is passed
     * in.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_title_message_system;
    }

    @Override
    protected LoadMoreView getLoadMoreView() {
        // Supplies the app's CustomLoadMoreView as the paging footer, as the comment and like
        // screens do.
        return new CustomLoadMoreView();
    }

    @Override
    protected SystemContract.SystemPresenter createPresenter() {
        // Delegates to a protected factory so a subclass can supply another presenter without
        // overriding createPresenter.
        return createSystemPresenter();
    }

    protected SystemContract.SystemPresenter createSystemPresenter() {
        return new SystemMessagePresenter(this);
    }

    @Override
    protected BaseQuickAdapter<SystemMessageInfo, BaseViewHolder> createAdapter() {
        // A null list makes BaseQuickAdapter start empty; rows are added later.
        return new SystemMessageAdapter(null);
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, SystemMessageInfo item, int position) {
        handleItemClick(adapter, item, position);
    }

    protected void handleItemClick(BaseQuickAdapter adapter, SystemMessageInfo item, int position) {

    }

    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, SystemMessageInfo item, View view, int position) {
        handleChildClick(adapter, item, view, position);
    }

    protected void handleChildClick(BaseQuickAdapter adapter, SystemMessageInfo item, View view, int position) {

    }

    @Override
    public void setLastTime(long lastTime) {
        // lastTime is ignored, unlike the comment screen, which passes it to its adapter. Only
        // FLAG_CLEAR_SYSTEM is cleared.
        NoticeManager.clear(AppContext.getInstance(), NoticeManager.FLAG_CLEAR_SYSTEM);//清除消息
    }

}
