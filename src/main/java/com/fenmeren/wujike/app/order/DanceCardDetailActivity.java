/*
 * Shows one dance card's details, the stores it applies to, and a buy flow. start passes a card id
 * and shop id as extras; initData reads them, adds the converted GPS position when one is
 * available, and builds and subscribes a DanceCardPaymentPresenter. The presenter calls back into
 * showCardDetail, showStores or showEmptyStores, and showPaymentDialog. The buy button goes
 * through checkPayment to the presenter. The payment dialog reports back through onPaySuccess,
 * which closes the screen, or onRecharge, which opens the wallet recharge screen.
 */
package com.fenmeren.wujike.app.order;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.dance.StoreAddress;
import com.fenmeren.wujike.api.result.other.CheckCardPaymentInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.callback.PaymentCallback;
import com.fenmeren.wujike.app.account.activity.UserWalletRechargeActivity;
import com.fenmeren.wujike.app.aop.LoginCheck;
import com.fenmeren.wujike.app.course.ui.activity.StoreDetailsActivity;
import com.fenmeren.wujike.app.course.util.CoordinateUtils;
import com.fenmeren.wujike.app.course.util.MapNavigator;
import com.fenmeren.wujike.app.order.list.DanceCardContract;
import com.fenmeren.wujike.app.order.list.DanceCardPaymentPresenter;
import com.fenmeren.wujike.app.order.adapter.StoreAdapter;
import com.fenmeren.wujike.app.view.dialog.DanceCardDialog;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.view.RoundImageView;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 舞卡详情
 *
 */

public class DanceCardDetailActivity extends BaseToolbarActivity implements DanceCardContract.DanceCardStoreView, PaymentCallback {

    /**
     * Created on the first showPaymentDialog call and reused for every later purchase attempt on
     * this screen.
     */
    private DanceCardDialog paymentDialog;

    /**
     * Read from the intent in initData, with 0 if the extra is absent, and handed to the payment
     * dialog with each payment request.
     */
    private int shopId;

    /**
     * The extra keys "cardId" and "shopId" must match the ones initData reads, or the card and
     * shop ids silently fall back to 0.
     */
    public static void start(Context context, int cardId, int shopId) {
        Intent intent = new Intent(context, DanceCardDetailActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    /**
     * Assigned only in setPresenter. checkPayment and onDestroy dereference it without a null
     * check, so setPresenter has to run before either is reached.
     */
    private DanceCardContract.DanceCardView presenter;

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_account_dance_card_detail;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_dance_card_details;
    }

    @Override
    protected void initListener() {
        super.initListener();
        RecyclerView rvStore = findViewById(R.id.rv_dance_card_apply_store);

        rvStore.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvStore.setLayoutManager(new LinearLayoutManager(this));
        storeAdapter = new StoreAdapter(null);
        rvStore.setAdapter(storeAdapter);
        storeAdapter.bindToRecyclerView(rvStore);
        rvStore.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(R.dimen.space_10)
                .showLastDivider()
                .build());

        // Tapping a store opens its detail screen by id and name. getItem can return null, which
        // the guard below skips.
        storeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreAddress store = storeAdapter.getItem(position);
                if (store != null) {
                    StoreDetailsActivity.start(DanceCardDetailActivity.this, store.getId(), store.getName());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // A missing extra yields 0 here rather than an error.
        int cardId = getIntent().getIntExtra("cardId", 0);
        shopId = getIntent().getIntExtra("shopId", 0);

        String longitude = "";
        String latitude = "";
        MapNavigator mapNavigator = MapNavigator.getInstance(this);
        // A reading of (0, 0) in both coordinates counts as no fix. The longitude and latitude
        // then stay as empty strings and are sent that way to the presenter.
        double[] location = mapNavigator.getGpsLocation();

        // 定位失败，不保存定位信息
        if (location[0] != 0d || location[1] != 0d) {
            // Index 1 of the converted pair becomes the longitude string and index 0 the latitude,
            // each turned into text by string concatenation.
            double[] lon84 = CoordinateUtils.wgs84ToGcj02(location[0], location[1]);

            longitude = lon84[1] + "";
            latitude = lon84[0] + "";
        }

        // The presenter object is not kept here. This activity holds it only through the
        // setPresenter callback.
        new DanceCardPaymentPresenter(this, cardId, longitude, latitude).subscribe();
    }

    private StoreAdapter storeAdapter;

    @Override
    public void showCardDetail(final DanceCardInfo data) {
        RoundImageView bgCard = findViewById(R.id.bg_card);
        AppCompatTextView tvCardTitle = findViewById(R.id.tv_dance_card_title);
        AppCompatTextView tvCardType = findViewById(R.id.tv_dance_card_type);
        AppCompatTextView tvCardTime = findViewById(R.id.tv_dance_card_date);
        AppCompatTextView tvCardActivity = findViewById(R.id.tv_dance_card_activity);
        AppCompatTextView tvCardStore = findViewById(R.id.tv_dance_card_store);
        AppCompatTextView tvCardSchedule = findViewById(R.id.tv_dance_card_rule);
        AppCompatTextView tvCardPrice = findViewById(R.id.tv_dance_card_tip);
        AppCompatTextView tvCardBuy = findViewById(R.id.tv_dance_card_buy_info);
        AppCompatTextView tvHeaderTip = findViewById(R.id.tv_card_header_tip);
        ConstraintLayout clControl = findViewById(R.id.cl_control_button);
        // The control-button row is hidden whenever card details are shown.
        clControl.setVisibility(View.GONE);


        // The same placeholder is used while the cover loads and if it fails, with 6dp rounded
        // corners.
        ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(bgCard, data.getCover())
                .setPlaceholder(R.mipmap.placeholder_horizontal)
                .setErrorPlaceholder(R.mipmap.placeholder_horizontal)
                .setRadiusDp(6)
                .setAspectRatio(0.3f);
        ImageManager.getInstance().request(builder.build());

        tvCardTitle.setText(data.getCoursePackagesTitle());
        tvCardType.setText(getString(R.string.apply_dance_type, data.getCourseCategoryName()));
        tvCardTime.setText(getString(R.string.vsui_account_dance_card_times_value, data.getExpireDay()));
        tvCardStore.setText(getString(R.string.apply_dance_shop, data.getShopName()));
        tvCardActivity.setText(getString(R.string.apply_dance_activity, data.getActivityDesc()));
        tvCardSchedule.setText(getString(R.string.apply_dance_schedule, data.getRule()));
        tvCardBuy.setText(data.getBuyNotes());

        // The format gets the times value once and the order amount twice.
        SpannableString spsCoursePrice = new SpannableString(getString(R.string.vsui_config_price_placeholder, data.getTimes(), data.getOrderAmount(), data.getOrderAmount()));
        // The big style covers the first getTimes().length() + 1 characters and the normal style
        // covers the rest. For times "10", characters 0–2 are big and everything from index 3 on
        // is normal. getTimes() must be non-null because its length is taken.
        spsCoursePrice.setSpan(new TextAppearanceSpan(this, R.style.PriceBig), 0, data.getTimes().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spsCoursePrice.setSpan(new TextAppearanceSpan(this, R.style.PriceNormal), data.getTimes().length() + 1, spsCoursePrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCardPrice.setText(spsCoursePrice, TextView.BufferType.SPANNABLE);

        tvHeaderTip.setText(R.string.vsui_config_department);

        // The listener captures this data object, so a later showCardDetail call replaces it with
        // a new one.
        findViewById(R.id.btn_course_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPayment(data);
            }
        });
    }

    @LoginCheck
    private void checkPayment(DanceCardInfo data) {
        presenter.checkPaymentInfo(data);
    }

    @Override
    public void showStores(List<StoreAddress> datas) {
        // Replaces the whole store list rather than appending to it.
        storeAdapter.setNewData(datas);
    }

    @Override
    public void showEmptyStores() {
        // The empty layout has to be set before getEmptyView, which returns the view inflated from
        // it. Its tip text and image are then filled in.
        storeAdapter.setEmptyView(R.layout.view_list_header_empty);
        View emptyView = storeAdapter.getEmptyView();
        TextView tvTips = emptyView.findViewById(R.id.tv_tip);
        ImageView ivTips = emptyView.findViewById(R.id.iv_tip);
        tvTips.setText(R.string.empty_no_data);
        ivTips.setImageResource(R.mipmap.ic_empty_content);
    }

    @Override
    public void showPaymentDialog(CheckCardPaymentInfo paymentInfo, DanceCardInfo data) {
        if (paymentDialog == null) {
            paymentDialog = new DanceCardDialog(this, this);
        }
        // setData returns the dialog so show can be chained. Each call refreshes the reused dialog
        // with the latest payment info and shopId.
        paymentDialog.setData(paymentInfo, data, shopId).show();
    }

    @Override
    public void setPresenter(DanceCardContract.DanceCardView presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's work before dropping the reference, so no callbacks reach this
        // destroyed activity through it.
        presenter.unsubscribe();
        presenter = null;
    }

    @Override
    public void onPaySuccess() {
        // A successful payment closes this detail screen.
        finish();
    }

    @Override
    public void onRecharge() {
        // Opens wallet recharge on the dialog's request. This activity is not finished and stays
        // beneath it.
        UserWalletRechargeActivity.start((Context) this);
    }
}
