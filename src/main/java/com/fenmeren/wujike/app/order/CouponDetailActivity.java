/*
 * Lets the user pick one coupon from a paged server list for a course and hands the choice back to
 * the screen that opened it. launch starts the screen for a result with the current coupon and
 * course id, and isValidBundle reads them back. initListener builds the adapter and wires
 * selection and load-more, then initData requests the first page. Each page goes through
 * loadCoupons, which fills or appends the adapter, advances the shared pageNum while more remain,
 * and refreshes the confirm button. Confirm returns the selection; the back icon just closes.
 */
package com.fenmeren.wujike.app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.OrderApi;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.CouponData;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.adapter.UserCouponAdapter;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

import cz.msebera.android.httpclient.Header;

public class CouponDetailActivity extends BaseToolbarActivity {

    private int pageNum;
    private UserCouponAdapter couponAdapter;

    /**
     * Callers read the "hasData" flag and the optional "data" coupon from the returned intent;
     * courseId is sent with every coupon request.
     */
    public static void launch(Activity activity, CouponData data, int courseId) {
        Intent intent = new Intent(activity, CouponDetailActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("courseId", courseId);
        activity.startActivityForResult(intent, 32343);
    }

    private CouponData couponData;
    private int courseId;

    @Override
    protected boolean isValidBundle(Bundle savedInstanceState) {
        couponData = getIntent().getParcelableExtra("data");
        // courseId falls back to -1 when the extra is missing, and that value is then sent to the
        // server unchanged.
        courseId = getIntent().getIntExtra("courseId", -1);
        return super.isValidBundle(savedInstanceState);
    }

    @BindView(R.id.rv_coupon)
    RecyclerView mRvCoupon;

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_coupon_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Confirm always returns RESULT_OK, and "hasData" false tells the caller the selection was
        // cleared, while the back icon finishes without setting any result.
        toolbar.setRightText(R.string.ok).setMenuRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponData selectedCoupon = couponAdapter.getSelectedCoupon();
                Intent intent = new Intent();
                intent.putExtra("hasData", selectedCoupon != null);
                if (selectedCoupon != null) {
                    intent.putExtra("data", selectedCoupon);
                }
                setResult(RESULT_OK, intent);
                CouponDetailActivity.this.finish();
            }
        }).setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRvCoupon.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.vsui_config_color_transparent))
                .showLastDivider()
                .size(R.dimen.space_10)
                .showLastDivider()
                .build());

        // The adapter starts with no items and is given the coupon passed in at launch.
        couponAdapter = new UserCouponAdapter(R.layout.item_coupon, null, couponData);
        mRvCoupon.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection state lives in the adapter, which confirm later reads through
                // getSelectedCoupon.
                couponAdapter.toggleSelect(position);
            }
        });
        couponAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests whatever page pageNum holds; loadCoupons advances it only after a
                // response reports more items.
                loadCoupons(pageNum);
            }
        }, mRvCoupon);
        View footer = LayoutInflater.from(this).inflate(R.layout.view_coupon_footer, mRvCoupon, false);
        couponAdapter.addFooterView(footer);
        // With both flags false the footer is hidden while the empty or loading view is shown.
        couponAdapter.setHeaderFooterEmpty(false, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // couponAdapter is used here, so initListener must already have run.
        NoticeManager.clear(this, NoticeManager.FLAG_CLEAR_COUPON);
        // The loading placeholder stays until the first successful response replaces it with items
        // or the empty view.
        couponAdapter.setEmptyView(R.layout.view_list_loading, (ViewGroup) mRvCoupon.getParent());
        loadCoupons(pageNum);
    }

    private void loadCoupons(final int page) {
        OrderApi.loadCanUseCoupon(AccountHelper.getUserId(), AccountHelper.getToken(),
                0, page, courseId, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A failed request only shows a toast; pageNum and the load-more state are
                        // left as they were.
                        ToastUtils.normal(R.string.vsui_config_internet_service_error_tip).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse) {
                        try {
                            // Any parse error or null result inside this block is caught and only
                            // printed, leaving the list unchanged.
                            Result<PageBean<CouponData>> bean = AppOperator.getGson().fromJson(
                                    rawJsonResponse,
                                    new TypeToken<Result<PageBean<CouponData>>>() {
                                    }.getType());
                            couponAdapter.setEnableLoadMore(true);
                            // Page 0 replaces the data; an empty first page shows the empty view
                            // with its image hidden and hides the confirm text.
                            if (page == 0) {
                                if (bean.getResult().getItems() == null || bean.getResult().getItems().size() == 0) {
                                    couponAdapter.setNewData(null);
                                    couponAdapter.setEmptyView(R.layout.view_list_empty, (ViewGroup) mRvCoupon.getParent());
                                    TextView tv_tip = ((TextView) couponAdapter.getEmptyView().findViewById(R.id.tv_tip));
                                    ((ImageView) couponAdapter.getEmptyView().findViewById(R.id.iv_tip)).setVisibility(View.INVISIBLE);
                                    tv_tip.setText(R.string.empty_no_data_coupon);
                                    toolbar.getMenuRightText().setVisibility(View.GONE);
                                } else {
                                    couponAdapter.setNewData(bean.getResult().getItems());
                                }
                            } else {
                                // Later pages are appended after the items already loaded.
                                couponAdapter.addData(bean.getResult().getItems());
                            }

                            // With no more items, loadMoreEnd(true) hides the end view when the
                            // list fit in one page; e.g. page 0 has more, so pageNum becomes 1,
                            // then page 1 has none and loadMoreEnd() shows the end view.
                            if (!bean.getResult().getHasMore()) {
                                if (pageNum == 0) {
                                    couponAdapter.loadMoreEnd(true);
                                } else {
                                    couponAdapter.loadMoreEnd();
                                }
                            } else {
                                pageNum++;
                                couponAdapter.loadMoreComplete();
                            }
                            // Runs after every successful page, so the button tracks everything
                            // loaded so far.
                            updateOkButton();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    // The confirm button is shown only when at least one coupon is usable
    private void updateOkButton() {
        // Scans every loaded item; one usable coupon is enough to show the button, and it is
        // re-enabled each time.
        int size = couponAdapter.getData().size();
        boolean canUseCoupon = false;
        for (int i = 0; i < size; i++) {
            CouponData couponData = couponAdapter.getItem(i);
            if (couponData.isUsable()) {
                canUseCoupon = true;
            }
        }
        toolbar.getMenuRightText().setVisibility(canUseCoupon ? View.VISIBLE : View.GONE);
        toolbar.getMenuRightText().setEnabled(true);
    }
}
