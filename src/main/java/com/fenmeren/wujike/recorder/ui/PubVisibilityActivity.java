/*
 * Lets the user pick one of three visibility levels and hands the choice back to the caller.
 * startForResult opens the screen with the current choice under the "item" extra and request code
 * 111. onCreate builds the fixed list, falls back to its first entry when no choice was passed,
 * and gives the adapter the current level to mark. Tapping a row returns that entry as RESULT_OK
 * under the same "item" key and closes; the back button closes without setting a result.
 */
package com.fenmeren.wujike.recorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;
import com.fenmeren.wujike.recorder.R;
import com.fenmeren.wujike.recorder.adapter.VideoVisibilityAdapter;
import com.fenmeren.wujike.recorder.model.PubVisibilityInfo;

import java.util.ArrayList;
import java.util.List;

public class PubVisibilityActivity extends BaseRecorderActivity {
    private VideoVisibilityAdapter adapter;
    /**
     * Starts as the choice read from the intent, then is replaced by the tapped row before it is
     * returned.
     */
    private PubVisibilityInfo selectedInfo;

    public static void startForResult(Activity activity,PubVisibilityInfo selectedInfo){
        Intent intent = new Intent(activity,PubVisibilityActivity.class);
        // The extra is read back with getParcelableExtra, so PubVisibilityInfo travels as a
        // Parcelable.
        intent.putExtra("item",selectedInfo);
        activity.startActivityForResult(intent,111);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_visibility);
        initData();
        selectedInfo = getIntent().getParcelableExtra("item");
        List<PubVisibilityInfo> mItemList = new ArrayList<>();
        mItemList.add(new PubVisibilityInfo("公开","所有人可见",0,2));
        mItemList.add(new PubVisibilityInfo("好友互见","互相关注好友可见",1,1));
        mItemList.add(new PubVisibilityInfo("私密","只有自己可见",2,0));
        // With no extra, the first entry is used, so getLevel below is never called on null.
        if (selectedInfo == null) {
            selectedInfo = mItemList.get(0);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_visibility);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration( new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this,R.color.vsui_config_color_black))
                .size(R.dimen.dp1)
                .showLastDivider()
                .margin(R.dimen.space_12,R.dimen.space_12)
                .build());
        // Only the level of selectedInfo, its position in this list, reaches the adapter.
        recyclerView.setAdapter(adapter = new VideoVisibilityAdapter(R.layout.item_recorder_visibility,mItemList,selectedInfo.getLevel()));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The qualified field is needed because the listener's own adapter parameter
                // shadows it.
                selectedInfo = PubVisibilityActivity.this.adapter.getItem(position);
                PubVisibilityActivity.this.adapter.setSelectedPosition(position);
                // The caller reads the chosen entry from the "item" key in its result for request
                // 111.
                PubVisibilityActivity.this.setResult(Activity.RESULT_OK, new Intent().putExtra("item", selectedInfo));
                PubVisibilityActivity.this.finish();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no "item"
                // extra.
                finish();
            }
        });
    }
}
