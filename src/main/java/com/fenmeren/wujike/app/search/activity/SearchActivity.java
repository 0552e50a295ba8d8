/*
 * Search entry screen: it reads the saved keyword history from the "app_history" cache, shows it
 * in a list, loads hot tags from the server into a flow layout, and opens SearchResultActivity for
 * a keyword that is typed, tapped in the history or tapped among the hot tags. Each of those three
 * paths puts the keyword at the top of the history adapter, turns the whole adapter list into JSON
 * with Gson, writes it under "search_history" and passes the same JSON to the result screen. When
 * that screen comes back with RESULT_OK, the history is read again from the cache, because the
 * result screen writes its own additions there.
 */
package com.fenmeren.wujike.app.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.CommonApi;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.bean.search.HotSearchInfo;
import com.fenmeren.wujike.app.search.adapter.SearchHistoryAdapter;
import com.fenmeren.wujike.app.view.TagFlowLayout;
import com.fenmeren.wujike.common.base.BaseActivity;
import com.fenmeren.wujike.common.utils.code.CacheUtils;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.IconFontTextView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.tv_search_cancel)
    AppCompatTextView   mIvSearchCancel;

    @BindView(R.id.iv_search_clear)
    IconFontTextView    mIvSearchClear;

    @BindView(R.id.et_search_content)
    AppCompatEditText   mEtSearchContent;

    @BindView(R.id.rv_search_hot)
    TagFlowLayout       mRvSearchHot;

    @BindView(R.id.tv_search_clear)
    AppCompatTextView   mTvHistoryClear;

    @BindView(R.id.rv_search_history)
    RecyclerView        mRvSearchHistory;

    /**
     * Holds the history as plain strings, newest first; it is created in initListener, and
     * initData, the click handlers and onActivityResult all use it, so it must exist before they
     * run.
     */
    private SearchHistoryAdapter    historyAdapter;
    /**
     * Raw JSON of the history as read from the cache; it may be null or empty when nothing was
     * saved, which initData checks before parsing.
     */
    private String                  searchHistoryJson;

    /**
     * Launches with no extras; this screen reads the history from the cache rather than from the
     * intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected boolean isValidBundle(Bundle savedInstanceState) {
        // Loaded before the base check runs; initData later parses this value into the adapter.
        searchHistoryJson = CacheUtils.getInstance("app_history").getString("search_history");
        return super.isValidBundle(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        mIvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                KeyboardUtils.hideSoftInput(SearchActivity.this);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initListener() {
        super.initListener();

        mEtSearchContent.addTextChangedListener(new SearchTextWatcher());
        mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A hardware Enter can fire this for both key down and key up; only ACTION_DOWN,
                // or a null event from the soft keyboard's action button, goes on, and other
                // events are consumed so one press searches once.
                if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Whitespace-only input is rejected; otherwise the trimmed text goes to index 0
                // with no check for an existing copy, so searching "tea" twice gives ["tea",
                // "tea", ...].
                if(!TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())){
                    historyAdapter.addData(0, mEtSearchContent.getText().toString().trim());
                    mRvSearchHistory.smoothScrollToPosition(0);

                    // The whole list, new entry included, is both cached and passed to the result
                    // screen, so both start from the same history.
                    String searchHistory = AppOperator.getGson().toJson(historyAdapter.getData());
                    CacheUtils.getInstance("app_history").put("search_history", searchHistory);

                    SearchResultActivity.start(SearchActivity.this, mEtSearchContent.getText().toString().trim(), searchHistory);
                }else{
                    ToastUtils.normal(R.string.vsui_search_not_empty_tip).show();
                    // Returning false leaves the action unhandled, so the editor applies its
                    // default handling for that key.
                    return false;
                }
                return true;
            }
        });

        mRvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data and is filled in initData from the cached JSON.
        mRvSearchHistory.setAdapter(historyAdapter = new SearchHistoryAdapter(null));
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped item is added again at the top rather than moved, so its older copy
                // also stays lower in the list.
                String keywords = historyAdapter.getItem(position);
                if(Strings.notNullAndEmpty(keywords)){
                    historyAdapter.addData(0, keywords);
                    mRvSearchHistory.smoothScrollToPosition(0);

                    String searchHistoryJson = AppOperator.getGson().toJson(historyAdapter.getData());
                    CacheUtils.getInstance("app_history").put("search_history", searchHistoryJson);
                    SearchResultActivity.start(SearchActivity.this, keywords, searchHistoryJson);
                }
            }
        });

        mIvSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text runs the watcher, which hides this clear button again.
                mEtSearchContent.setText(null);
            }
        });

        mTvHistoryClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is written when the list is already empty; otherwise both the list and
                // the stored value are emptied, and the empty string then fails the
                // notNullAndEmpty check in initData, so no parse happens.
                if(!historyAdapter.getData().isEmpty()){
                    historyAdapter.setNewData(null);
                    CacheUtils.getInstance("app_history").put("search_history", "");
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        // Parses only when the cached string has content; a missing or empty value leaves the
        // adapter empty.
        if(Strings.notNullAndEmpty(searchHistoryJson)){
            List<String> mDatas = AppOperator.getGson().fromJson(
                    searchHistoryJson, new TypeToken<List<String>>(){}.getType()
            );
            historyAdapter.setNewData(mDatas);
        }
        
        // Hot tags load apart from the history and appear when the request returns.
        loadHotSearch();
    }

    private void loadHotSearch(){
        CommonApi.loadSearchHotTop(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request only shows a toast; the hot tag area keeps whatever it showed
                // before.
                ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The body is read as a Result wrapping a list of HotSearchInfo; only each
                    // entry's search_tag is kept, in server order.
                    Result<List<HotSearchInfo>> result = AppOperator.getGson().fromJson(
                            responseString, new TypeToken<Result<List<HotSearchInfo>>>(){}.getType()
                    );
                    // getResult is read only after isSuccess passes; an unsuccessful result or an
                    // empty list hides the hot tag area.
                    if (result.isSuccess() && !result.getResult().isEmpty()) {
                        int size = result.getResult().size();
                        List<String> hotTags = new ArrayList<>();
                        for(int i=0; i<size; i++){
                            hotTags.add(result.getResult().get(i).getSearch_tag());
                        }
                        showHotTags(hotTags.toArray(new String[hotTags.size()]));
                    }else{
                        mRvSearchHot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Parse errors and null fields end up here and leave the hot tag area
                    // unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    private void showHotTags(String[] tags){
        // Earlier tags are removed first so a second load does not add them again.
        mRvSearchHot.removeAllViews();
        for(final String tag : tags){
            // Inflated with the parent but not attached, so the item layout's params apply and the
            // view is added explicitly below.
            TextView hot = (TextView) getLayoutInflater().inflate(R.layout.item_search_hot, mRvSearchHot, false);
            hot.setText(tag);
            hot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Puts the tag in the box, then follows the same history, cache and launch
                    // steps as a typed search.
                    mEtSearchContent.setText(tag);

                    historyAdapter.addData(0, tag);
                    mRvSearchHistory.smoothScrollToPosition(0);

                    String searchHistoryJson = AppOperator.getGson().toJson(historyAdapter.getData());
                    CacheUtils.getInstance("app_history").put("search_history", searchHistoryJson);
                    SearchResultActivity.start(SearchActivity.this, tag, searchHistoryJson);
                }
            });
            mRvSearchHot.addView(hot);
        }
        mRvSearchHot.invalidate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the keyboard after the back press has been handled.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 21 is the request code used by SearchResultActivity.start; reload the history it may have changed
        if(requestCode == 21 && resultCode == RESULT_OK){
            // The cache, not the adapter, holds any keywords the result screen added, so the
            // adapter is replaced with the cached list.
            searchHistoryJson = CacheUtils.getInstance("app_history").getString("search_history");
            List<String> mDatas = AppOperator.getGson().fromJson(
                    searchHistoryJson, new TypeToken<List<String>>(){}.getType()
            );
            historyAdapter.setNewData(mDatas);
        }
    }

    private class SearchTextWatcher implements TextWatcher{

        /**
         * Latest text seen in onTextChanged; afterTextChanged reads it to show the clear button
         * only while the box has content.
         */
        private CharSequence lastText;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            lastText = charSequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(lastText.length() > 0){
                mIvSearchClear.setVisibility(View.VISIBLE);
            }else{
                mIvSearchClear.setVisibility(View.INVISIBLE);
            }
        }

    }
}
