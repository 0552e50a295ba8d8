/*
 * Lists saved recording drafts, opens a draft in VideoEditorActivity when its video file still
 * exists, and deletes drafts through the presenter. initData creates a VideoDraftPresenter and
 * subscribes it; the presenter reaches this screen through onResult. showDrafts receives a list
 * and either fills the adapter or sets up an empty view. onDestroy unsubscribes the stored
 * presenter, so onResult must have run before deletion or destruction.
 */
package com.fenmeren.wujike.app.record;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.record.adapter.VideoDraftAdapter;
import com.fenmeren.wujike.app.record.presenter.VideoDraftContract;
import com.fenmeren.wujike.app.record.presenter.VideoDraftPresenter;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.db.RecorderParam;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;
import com.fenmeren.wujike.recorder.ui.VideoEditorActivity;

import java.io.File;
import java.util.List;

/**
 * 草稿箱视频
 */

public class VideoDraftsActivity extends BaseToolbarActivity implements VideoDraftContract.VideoDraftView {

    @BindView(R.id.rv_drafts)
    RecyclerView recyclerView;
    private VideoDraftAdapter draftAdapter;
    /**
     * Null until onResult supplies it.
     */
    private VideoDraftContract.Presenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoDraftsActivity.class));
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_tool_draft;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_recorder_drafts;
    }

    @Override
    protected void initListener() {
        super.initListener();

        //初始化RecyclerView
        draftAdapter = new VideoDraftAdapter(R.layout.item_video_drafts, null);
        recyclerView.setAdapter(draftAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.vsui_config_color_black))
                .size(R.dimen.dp1)
                .margin(R.dimen.space_12, R.dimen.space_12)
                .build());
        //设置点击事件 && 删除事件
        draftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are told apart by child view id: the delete button or the whole row.
                if (view.getId() == R.id.tv_delete) {
                    // Deletion goes through the presenter, which must already be set by
                    // onResult.
                    presenter.deleteDraft(draftAdapter.getItem(position));
                } else if (view.getId() == R.id.item_view) {//点击草稿后，跳到编辑界面进行编辑
                    // The row is disabled while the file check and the start call run, and is
                    // enabled again after either outcome.
                    view.setEnabled(false);
                    // Checking the draft's path first means a draft whose video was removed shows
                    // a toast instead of opening the editor.
                    if (new File(draftAdapter.getItem(position).getPath()).exists()) {
                        VideoEditorActivity.start(VideoDraftsActivity.this, draftAdapter.getItem(position));
                    } else {
                        ToastUtils.normal(R.string.vsui_config_video_not_exist).show();
                    }
                    view.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is not kept from this call. The field is filled through onResult,
        // which deleteDraft and onDestroy rely on.
        new VideoDraftPresenter(this, this).subscribe();
    }

    @Override
    public void onResult(VideoDraftContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDrafts(List<RecorderParam> drafts) {
        // drafts must not be null here; an empty list clears the adapter's data before the empty
        // layout is set.
        if (drafts.isEmpty()) {
            draftAdapter.setNewData(null);
            // The empty layout is inflated against the RecyclerView's parent, and then its tip
            // text and image are set on the view that the adapter now holds.
            draftAdapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) recyclerView.getParent());
            View emptyView = draftAdapter.getEmptyView();
            TextView tv_tip = (TextView) emptyView.findViewById(R.id.tv_tip);
            ImageView iv_tip = (ImageView) emptyView.findViewById(R.id.iv_tip);
            tv_tip.setText(R.string.empty_no_data);
            iv_tip.setImageResource(R.mipmap.ic_empty_message);
        } else {
            draftAdapter.setNewData(drafts);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy and assumes onResult was called.
        presenter.unsubscribe();
    }
}
