/*
 * Result screen for one keyword: it takes the keyword and the history JSON from the launching
 * intent, shows a SearchTabPagerFragment for that keyword and the current tab, and lets the user
 * search again from its own box. A new search puts the keyword at the top of its history copy,
 * writes the whole list to the "app_history" cache and replaces the fragment. Leaving through the
 * back icon or a back press sets RESULT_OK so that SearchActivity reloads the cached history.
 */
package com.fenmeren.wujike.app.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.search.fragment.PageSelectListener;
import com.fenmeren.wujike.app.search.fragment.SearchTabPagerFragment;
import com.fenmeren.wujike.common.base.BaseFragmentActivity;
import com.fenmeren.wujike.common.utils.code.CacheUtils;
import com.fenmeren.wujike.common.utils.code.KeyboardUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseFragmentActivity
        implements PageSelectListener{

    @BindView(R.id.et_search_content)
    AppCompatEditText   mEtSearchContent;

    @BindView(R.id.iv_search_back)
    IconFontTextView    mIvSearchBack;

    @BindView(R.id.iv_search_clear)
    IconFontTextView    mIvSearchClear;

    private String                      keywords;
    /**
     * Set by onTabSelected and passed into each new fragment, so a new search opens on the same
     * tab; it starts at 0.
     */
    private int                         currentTab;
    /**
     * History copy, newest first; an empty list when the extra is missing or empty.
     */
    private List<String>                searchHistoryList;

    /**
     * The context must be an Activity because of the cast for startActivityForResult; any other
     * context throws ClassCastException.
     */
    public static void start(Context context, String keywords, String searchHistories) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keywords", keywords);
        intent.putExtra("searchHistory", searchHistories);
        ((Activity) context).startActivityForResult(intent, 21);
    }

    @Override
    protected boolean isValidBundle(Bundle savedInstanceState) {
        keywords = getIntent().getStringExtra("keywords");
        String searchHistoryJson = getIntent().getStringExtra("searchHistory");

        if(Strings.notNullAndEmpty(searchHistoryJson)){
            searchHistoryList = AppOperator.getGson().fromJson(
                    searchHistoryJson, new TypeToken<List<String>>(){}.getType()
            );
        }else{
            searchHistoryList = new ArrayList<>();
        }
        return super.isValidBundle(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        mIvSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Shows results for the keyword from the intent, on tab 0 since no tab has been reported
        // yet.
        showResultFragment();

        mEtSearchContent.addTextChangedListener(new SearchTextWatcher());
        mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only ACTION_DOWN, or a null event from the soft keyboard, runs a search; other
                // events are consumed.
                if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return performSearch();
            }
        });

        mIvSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtSearchContent.setText(null);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if(Strings.notNullAndEmpty(keywords)){
            // Setting the text also runs the watcher, which makes the clear button visible.
            mEtSearchContent.clearFocus();
            mEtSearchContent.setText(keywords);
        }
    }

    private void showResultFragment(){
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, SearchTabPagerFragment.newInstance(keywords, currentTab))
                .commitAllowingStateLoss();
    }

    public void finishWithResult() {
        // RESULT_OK with request code 21 makes SearchActivity read the cached history again.
        setResult(RESULT_OK);
        KeyboardUtils.hideSoftInput(this);
        finish();
    }

    private boolean performSearch(){
        KeyboardUtils.hideSoftInput(this);
        // Whitespace-only input shows a toast and returns false; otherwise the trimmed text
        // becomes the keyword and goes in at index 0, with earlier copies kept.
        if(Strings.notNullAndEmpty(mEtSearchContent.getText().toString().trim())){
            keywords = mEtSearchContent.getText().toString().trim();
            searchHistoryList.add(0, keywords);
            String json = AppOperator.getGson().toJson(searchHistoryList);
            // Only the cache is updated here; SearchActivity picks up the change when it handles
            // the result.
            CacheUtils.getInstance("app_history").put("search_history", json);
            showResultFragment();
            return true;
        }else{
            ToastUtils.normal(R.string.vsui_search_not_empty_tip).show();
            return false;
        }
    }

    @Override
    public void onBackPressedSupport() {
        finishWithResult();
    }

    @Override
    protected void onDestroy() {
        // Sets RESULT_OK also for exits that do not pass through finishWithResult.
        setResult(RESULT_OK);
        super.onDestroy();
    }

    @Override
    public void onTabSelected(int position) {
        currentTab = position;
    }

    private class SearchTextWatcher implements TextWatcher {

        /**
         * Latest text from onTextChanged; afterTextChanged uses it to show the clear button only
         * while the box is not empty.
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
