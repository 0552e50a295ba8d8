/*
 * Shows channels in a three-column grid so the user can pick one for a video, then returns the
 * choice to the caller. The list comes from the "cache_dancer_type" cache when present. Otherwise
 * it comes from CommonApi, and that result is cached for the next time. A channel and index passed
 * in by the caller pre-select a cell. Taps move the adapter's selected position, and the confirm
 * button reads that position back to build the result for request code 222.
 */
package com.fenmeren.wujike.recorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.CommonApi;
import com.fenmeren.wujike.api.result.other.HomeChannelBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.common.utils.code.CacheUtils;
import com.fenmeren.wujike.common.utils.code.ConvertUtils;
import com.fenmeren.wujike.recorder.R;
import com.fenmeren.wujike.recorder.adapter.VideoSortAdapter;
import com.fenmeren.wujike.recorder.widget.ChannelGridDecoration;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.List;

public class VideoPublicSortActivity extends BaseRecorderActivity {

    /**
     * Holds either the cached list or the one parsed from the network response; both paths flag
     * the first element with setSelector(true).
     */
    private List<HomeChannelBean> channels;
    private TextView confirmView;
    /**
     * Holds the last tapped position; it is -1 when the caller passed no index.
     */
    private int channelIndex;
    private HomeChannelBean selectedChannel;
    private VideoSortAdapter adapter;

    /**
     * Started for result with code 222, which VideoPublicActivity.onActivityResult checks.
     */
    public static void start(Activity activity, HomeChannelBean channel, int channelIndex) {
        Intent intent = new Intent(activity, VideoPublicSortActivity.class);
        intent.putExtra("item", channel);
        intent.putExtra("index", channelIndex);
        activity.startActivityForResult(intent, 222);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_sort);

        selectedChannel = (HomeChannelBean) getIntent().getSerializableExtra("item");
        channelIndex = getIntent().getIntExtra("index", -1);

        RecyclerView rvVisibility = (RecyclerView) findViewById(R.id.rv_visibility);
        confirmView = (TextView) findViewById(R.id.btn_complete);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvVisibility.setLayoutManager(new GridLayoutManager(this, 3));
        rvVisibility.addItemDecoration(new ChannelGridDecoration(3, ConvertUtils.dp2px(23.0F), false));

        // The adapter starts with no data until the cache or the network fills it.
        adapter = new VideoSortAdapter(R.layout.item_recorder_sort, null);
        rvVisibility.setAdapter(adapter);

        // Reads a list that loadChannels stored after an earlier successful request; a missing or
        // empty list triggers a fresh load.
        channels = (List<HomeChannelBean>) CacheUtils.getInstance("cache_dancer_type").getSerializable("dancer_type_data_key");
        if (channels != null && channels.size() > 0) {

            channels.get(0).setSelector(true);
            adapter.setNewData(channels);
            adapter.notifyDataSetChanged();
        } else {
            loadChannels();
        }

        // Restores the caller's selection only when both a channel and an index came in. For
        // example, a caller with no channel yet sends null with index 0, and nothing is
        // pre-selected.
        if (selectedChannel != null && channelIndex != -1) {
            adapter.setSelectedPosition(channelIndex);
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Assigns the tapped position to channelIndex and hands the same value to the
                // adapter.
                VideoPublicSortActivity.this.adapter.setSelectedPosition(VideoPublicSortActivity.this.channelIndex = position);
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection (-1), the result carries a null channel and index -1, and the
                // caller then clears its channel label.
                VideoPublicSortActivity.this.selectedChannel = VideoPublicSortActivity.this.adapter.getSelectedPosition() == -1 ?
                    null : VideoPublicSortActivity.this.adapter.getItem(VideoPublicSortActivity.this.adapter.getSelectedPosition());

                Intent intent = new Intent();
                intent.putExtra("item", VideoPublicSortActivity.this.selectedChannel);
                intent.putExtra("index", VideoPublicSortActivity.this.adapter.getSelectedPosition());
                VideoPublicSortActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadChannels() {
        CommonApi.loadChannelData(new TextHttpResponseHandler(){
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A failed request leaves the grid empty.
                adapter.setNewData(null);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Parse errors are caught and logged, and the grid stays as it was.
                try {
                    Result<List<HomeChannelBean>> result = AppOperator.getGson().fromJson(s,
                            new TypeToken<Result<List<HomeChannelBean>>>(){}.getType());
                    if (result.isSuccess() && result.getResult() != null) {
                        channels = result.getResult();
                        channels.get(0).setSelector(true);
                        adapter.setNewData(channels);
                        adapter.notifyDataSetChanged();
                        // The list is cached only after a successful parse, so the next open skips
                        // the request.
                        CacheUtils.getInstance("cache_dancer_type").put("dancer_type_data_key", (Serializable) result.getResult());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
