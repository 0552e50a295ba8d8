/*
 * Lists history entries that each open a video, in a toolbar screen built on
 * BaseToolbarRecyclerActivity, with WatchHistoryPresenterImpl as presenter and HistoryAdapter for
 * rows. A row tap opens VideoDetailActivity for the entry. initView adds a right-hand toolbar text
 * whose click runs cleanVideoHistory, which asks the presenter to clear the history. Child-view
 * clicks reach an empty handler.
 */
package com.fenmeren.wujike.app.message.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.other.LookHistoryBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.aop.NetworkCheck;
import com.fenmeren.wujike.app.message.adapter.HistoryAdapter;
import com.fenmeren.wujike.app.message.notification.WatchHistoryContract;
import com.fenmeren.wujike.app.message.notification.WatchHistoryPresenterImpl;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.common.base.mvp.BaseToolbarRecyclerActivity;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

public class HistoryActivity extends BaseToolbarRecyclerActivity<WatchHistoryContract.WatchHistoryPresenter, LookHistoryBean> implements
        WatchHistoryContract.WatchHistoryView {

    public static void start(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_record;
    }

    @Override
    protected WatchHistoryContract.WatchHistoryPresenter createPresenter() {
        // Delegates to a protected factory so a subclass can supply another presenter without
        // overriding createPresenter.
        return createHistoryPresenter();
    }

    protected WatchHistoryContract.WatchHistoryPresenter createHistoryPresenter() {
        return new WatchHistoryPresenterImpl(this);
    }

    @Override
    protected BaseQuickAdapter<LookHistoryBean, BaseViewHolder> createAdapter() {
        // A null list makes BaseQuickAdapter start with an empty one that is filled later.
        return new HistoryAdapter(null);
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, LookHistoryBean item, int position) {
        handleItemClick(adapter, item, position);
    }

    protected void handleItemClick(BaseQuickAdapter adapter, LookHistoryBean item, int position) {
        // The video is opened by the entry's own id, not by a theme id as on the message screens.
        VideoDetailActivity.start(this, item.getId());
    }

    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, LookHistoryBean item, View view, int position) {
        handleChildClick(adapter, item, view, position);
    }

    protected void handleChildClick(BaseQuickAdapter adapter, LookHistoryBean item, View view, int position) {
    }

    @Override
    protected void initView() {
        // Base setup runs first, and only then is the right text and its listener configured. The
        // text is then explicitly enabled so its taps are delivered.
        super.initView();
        toolbar
                .setRightText(R.string.vsui_tool_history_clear)
                .setMenuRightTextColor(R.color.vsui_config_color_gray_dark)
                .setMenuRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cleanVideoHistory();
                    }
                });
        toolbar.getMenuRightText().setEnabled(true);
    }

    @NetworkCheck
    private void cleanVideoHistory() {
        if (presenter != null) {
            presenter.clearHistory();
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Draws 1dp black lines between rows, inset 12 units on both sides; no first or last
        // divider is requested, so only lines between rows are asked for.
        return new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.vsui_config_color_black))
                .size(R.dimen.dp1)
                .margin(R.dimen.space_12, R.dimen.space_12)
                .build();
    }

}
