/*
 * Shows one dance card's details in a list header above the card's course history, and lets the
 * user activate, freeze or delay the card. start() puts the card and a state number into the
 * intent, and isValidBundle reads them back before the presenter is built from the card's id. The
 * presenter fills the header through showCardDetail, showFreezeDelayInfo and showHeaderTip, and
 * closes the screen through onActivated. The freeze and delay hints and costs are shared fields
 * that the buttons' confirm dialogs read at click time. Confirming an action opens one reused
 * business dialog that uses this activity as its payment callback.
 */
package com.fenmeren.wujike.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmeren.wujike.api.result.dance.CourseHistoryInfo;
import com.fenmeren.wujike.api.result.dance.DanceCardActivatedInfo;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.result.dance.DanceFreezeDelayInfo;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.callback.PaymentCallback;
import com.fenmeren.wujike.app.account.login.DanceCardContract;
import com.fenmeren.wujike.app.account.login.DanceCardDetailPresenter;
import com.fenmeren.wujike.app.message.adapter.CourseHistoryAdapter;
import com.fenmeren.wujike.app.view.dialog.DanceCardBusinessDialog;
import com.fenmeren.wujike.common.base.mvp.BaseToolbarRecyclerActivity;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.RoundImageView;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class UserDanceCardDetailActivity extends BaseToolbarRecyclerActivity<DanceCardContract.DanceCardPresenter, CourseHistoryInfo>
        implements PaymentCallback, DanceCardContract.CourseHistoryView{

    /**
     * Inflated in getHeaderView; showCardDetail and showHeaderTip look up their views on it, so
     * both need the header to have been created first.
     */
    private View headView;
    /**
     * Confirm texts for the freeze and delay dialogs, built by showFreezeDelayInfo and null until
     * it runs.
     */
    private String freezeHint;
    private String delayHint;
    /**
     * Per-use prices passed to the business dialog; they stay 0 until showFreezeDelayInfo sets
     * them.
     */
    private float freezeCost;
    private float delayCost;
    /**
     * Read from the "card_state" extra, defaulting to 0; only the value 2 hides the control
     * buttons.
     */
    private int cardState;
    private DanceCardInfo cardInfo;
    /**
     * Created on the first showBusinessDialog call and reused for every later freeze or delay.
     */
    private DanceCardBusinessDialog businessDialog;
    /**
     * Recomputed on each showCardDetail call and read by the button listeners when clicked, so the
     * most recent card data decides.
     */
    private boolean freezeEnabled;
    private boolean delayEnabled;
    /**
     * Toasted when the matching action is disabled; they are assigned only on the paths that
     * disable it.
     */
    private String freezeDisabledReason;
    private String delayDisabledReason;

    /**
     * The extra keys "data" and "card_state" must match the ones read in isValidBundle.
     */
    public static void start(Context context, DanceCardInfo cardInfo, int state) {
        Intent intent = new Intent(context, UserDanceCardDetailActivity.class);
        intent.putExtra("data", cardInfo);
        intent.putExtra("card_state", state);
        context.startActivity(intent);
    }

    @Override
    protected boolean isValidBundle(Bundle bundle) {
        // Reads from the activity's intent rather than the passed bundle; a missing card makes
        // this return false, and createModel needs the card to take its id.
        cardInfo = getIntent().getParcelableExtra("data");
        cardState = getIntent().getIntExtra("card_state", 0);
        return cardInfo != null;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_account_dance_card_detail;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Keeps the card header visible together with the empty view when the card has no course
        // history.
        adapter.setHeaderAndEmpty(true);
    }

    /**
     * Builds a new presenter for the card id on every call; both createPresenter and refreshData
     * go through here.
     */
    protected DanceCardContract.DanceCardPresenter createModel() {
        return new DanceCardDetailPresenter(this, cardInfo.getId());
    }

    @Override
    protected DanceCardContract.DanceCardPresenter createPresenter() {
        return createModel();
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter ad, CourseHistoryInfo data, int position) {
       onCourseHistoryClicked(ad, data, position);

    }

    @Override
    protected void onItemChildClicked(BaseQuickAdapter adapter, CourseHistoryInfo data, View v, int position) {
        onCourseHistoryChildClicked(adapter, data, v, position);
    }

    /**
     * No-op hooks that the item click callbacks forward to, so subclasses can react to history
     * rows.
     */
    protected void onCourseHistoryClicked(BaseQuickAdapter ad, CourseHistoryInfo item, int position) {}
    protected void onCourseHistoryChildClicked(BaseQuickAdapter ad, CourseHistoryInfo item, View v, int position) {}

    @Override
    protected BaseQuickAdapter<CourseHistoryInfo, BaseViewHolder> createAdapter() {
        // The adapter starts with no item list; rows are added later through the base list
        // activity.
        return new CourseHistoryAdapter(null);
    }

    @Override
    protected View getHeaderView() {
        // Passing recyclerView as parent with attachToRoot false gives the header RecyclerView
        // layout params, while the adapter does the attaching.
        headView = LayoutInflater.from(this).inflate(R.layout.layout_card_header, recyclerView, false);
        return headView;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Draws space_10 dividers between rows, above the first row and below the last row.
        return new HorizontalDividerItemDecoration.Builder(this)
                .size(R.dimen.space_10)
                .showFirstDivider()
                .showLastDivider()
                .build();
    }

    @Override
    public void showCardDetail(final DanceCardInfo cardInfo) {
        // Formats the activation and expiry times as year.month.day separated by dots.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        RoundImageView image = (RoundImageView) headView.findViewById(R.id.bg_card);
        AppCompatTextView tvTitle = (AppCompatTextView)headView.findViewById(R.id.tv_dance_card_title);
        AppCompatTextView tvType = (AppCompatTextView)headView.findViewById(R.id.tv_dance_card_type);
        AppCompatTextView tvDate = (AppCompatTextView)headView.findViewById(R.id.tv_dance_card_date);
        AppCompatTextView tvActivity = (AppCompatTextView)headView.findViewById(R.id.tv_dance_card_activity);
        AppCompatTextView tvStore = (AppCompatTextView)headView.findViewById(R.id.tv_dance_card_store);
        AppCompatTextView tvRule = (AppCompatTextView)headView.findViewById(R.id.tv_dance_card_rule);
        AppCompatTextView tvTip = (AppCompatTextView)headView.findViewById(R.id.tv_dance_card_tip);
        AppCompatTextView tvBuyInfo = (AppCompatTextView)headView.findViewById(R.id.tv_dance_card_buy_info);
        AppCompatTextView tvGift = (AppCompatTextView)headView.findViewById(R.id.tv_card_gift);
        AppCompatTextView tvState = (AppCompatTextView)headView.findViewById(R.id.tv_state_tag);
        final AppCompatButton btnActivate = (AppCompatButton)headView.findViewById(R.id.btn_activate);
        final AppCompatButton btnDelay = (AppCompatButton)headView.findViewById(R.id.btn_delay);
        final AppCompatButton btnFreeze = (AppCompatButton)headView.findViewById(R.id.btn_freeze);

        // Hidden only when the state passed to start() is 2. Looked up on the header, which the
        // list may not have laid out yet when the card arrives.
        ConstraintLayout clControlButtons = (ConstraintLayout)headView.findViewById(R.id.cl_control_button);
        if (cardState == 2) {
            clControlButtons.setVisibility(View.GONE);
        } else {
            clControlButtons.setVisibility(View.VISIBLE);
        }

        // The horizontal placeholder is shown both while the cover loads and if loading fails.
        ImageRequest.RequestBuilder requestBuilder = new ImageRequest.RequestBuilder(image,cardInfo.getCover())
                .setPlaceholder(R.mipmap.placeholder_horizontal)
                .setErrorPlaceholder(R.mipmap.placeholder_horizontal)
                .setRadiusDp(6)
                .setWidthDp(5)
                .setAspectRatio(0.3f);
        //加载图片
        ImageManager.getInstance().request(requestBuilder.build());
        tvTitle.setText(cardInfo.getCoursePackagesTitle());
        tvType.setText(getString(R.string.apply_dance_type, cardInfo.getCourseCategoryName()));

        // Activate shows only for a card that is not activated, and freeze and delay show only for
        // an activated card.
        btnActivate.setVisibility(cardInfo.isActivated() ? View.GONE : View.VISIBLE);
        //已激活
        btnFreeze.setVisibility(cardInfo.isActivated() ? View.VISIBLE : View.GONE);
        btnDelay.setVisibility(cardInfo.isActivated() ? View.VISIBLE : View.GONE);
        // Starting values come from the card's flags; for an inactive card they stay as set, but
        // the buttons are hidden.
        freezeEnabled = !cardInfo.isFreeze();//可冻结
        delayEnabled = !cardInfo.isDelay(); //可延期
        if (cardInfo.isActivated()) {
            // Time-limited cards can never be delayed; freezing needs a remaining freeze count and
            // a card that is not frozen now. Example: availableFreezeTimes 1 with isFreeze false
            // enables freeze, while 0 disables it with the already-frozen-before reason.
            if (cardInfo.isTimeLimit()) {
                delayDisabledReason = "此卡为不限次舞卡，无法延期";
                delayEnabled = false;
                if (cardInfo.getAvailableFreezeTimes() > 0) {
                    if (cardInfo.isFreeze()) {
                        freezeDisabledReason = "此卡已冻结，无法操作";
                        freezeEnabled = false;
                    } else {
                        freezeEnabled = true;
                    }
                } else {
                    freezeDisabledReason = "此卡已冻结过，无法操作";
                    freezeEnabled = false;
                }
            } else {
                //除限时舞卡之外的次卡
                if (cardInfo.getAvailableDelayTimes() > 0) {
                    if (cardInfo.isFreeze()) {
                        delayDisabledReason = "此卡已冻结，无法操作";
                        delayEnabled = false;
                    } else {
                        delayEnabled = true;
                    }
                } else {
                    delayDisabledReason = "此卡已进行过2次延期，无法操作";
                    delayEnabled = false;
                }

                if (cardInfo.getAvailableFreezeTimes() > 0) {
                    if (cardInfo.isFreeze()) {
                        freezeDisabledReason = "此卡已冻结，无法操作";
                        freezeEnabled = false;
                    } else {
                        freezeEnabled = true;
                    }
                } else {
                    freezeDisabledReason = "此卡已冻结过，无法操作";
                    freezeEnabled = false;
                }

                // In this branch the state tag is shown only while the card is frozen.
                if (cardInfo.isFreeze()) {
                    tvState.setText("冻结中");
                    tvState.setVisibility(View.VISIBLE);
                } else {
                    tvState.setVisibility(View.GONE);
                }
            }
        } else {
            // An inactive card always shows the not-activated tag.
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("未激活");
        }

        // setActivated only changes how the buttons look; clicks still arrive, and the listeners
        // check the flags to choose between the dialog and the toast.
        btnFreeze.setActivated(freezeEnabled);
        btnDelay.setActivated(delayEnabled);

        btnFreeze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (freezeEnabled) {
                    DialogFactory.createListBuilder(UserDanceCardDetailActivity.this, freezeHint,
                            R.string.vsui_config_ok, R.string.vsui_config_cancel,
                            new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Business type 1 means freeze and 0 means delay; the same
                                    // dialog handles both.
                                    showBusinessDialog(cardInfo, 1, freezeCost);
                                }
                            }).show();
                } else {
                    ToastUtils.normal(freezeDisabledReason).show();
                }
            }
        });

        btnDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delayEnabled) {
                    DialogFactory.createListBuilder(UserDanceCardDetailActivity.this, delayHint,
                            R.string.vsui_config_ok, R.string.vsui_config_cancel,
                            new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    showBusinessDialog(cardInfo, 0, delayCost);
                                }
                            }).show();
                } else {
                    ToastUtils.normal(delayDisabledReason).show();
                }
            }
        });

        if (cardInfo.isActivated()) {
            // The card times are in seconds; multiplying by 1000L makes the product a long,
            // because a ten-digit second count times 1000 would overflow an int.
            tvDate.setText(getString(R.string.vsui_account_dance_card_date_value, TimeUtils.millis2String(cardInfo.getActivatedTime() * 1000L, format),
                    TimeUtils.millis2String(cardInfo.getExpireTime() * 1000L, format)));
        } else {
            // Unactivated cards show the validity length as a day count, and only they get an
            // activate click handler.
            tvDate.setText("有效期：" + cardInfo.getExpireDay());
            btnActivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFactory.createListBuilder(UserDanceCardDetailActivity.this, "激活后方可使用并开始计算舞卡有效期，是否激活并使用？",
                            R.string.vsui_config_ok, R.string.vsui_config_cancel,
                            new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Activates using the card id from the intent field, not the
                                    // card passed to this method.
                                    presenter.activateDanceCard(UserDanceCardDetailActivity.this.cardInfo.getId());
                                }
                            }).show();
                }
            });
        }

        tvStore.setText(getString(R.string.apply_dance_shop, cardInfo.getShopName()));
        tvActivity.setText(getString(R.string.apply_dance_activity, cardInfo.getActivityDesc()));
        tvRule.setText(getString(R.string.apply_dance_schedule, cardInfo.getRule()));
        tvTip.setText(cardInfo.getDesc());
        tvBuyInfo.setText(cardInfo.getBuyNotes());
        // The gift tag shows only for cards flagged as given.
        tvGift.setVisibility(cardInfo.isGive() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void showFreezeDelayInfo(DanceFreezeDelayInfo info) {
        // Each template takes days first, then cost. Example: days 30 and cost 9.9 give a freeze
        // hint reading 30 days and 9.9 yuan.
        freezeHint = "冻结期限为%s天，冻结期间使用或到期将自动解冻\n冻结需支付%s元服务费";
        delayHint = "确认后，系统将自动为您的舞卡延期%s天\n延期需支付%s元服务费";
        // The raw costs are kept as floats because the business dialog needs the number, not the
        // formatted text.
        freezeCost = info.getFreeze().getCost_per_time();
        delayCost = info.getDelay().getCost_per_time();
        //更新冻结和延时提示语
        freezeHint = String.format(freezeHint, info.getFreeze().getDays_per_time(), info.getFreeze().getCost_per_time());
        delayHint = String.format(delayHint, info.getDelay().getDays_per_time(), info.getDelay().getCost_per_time());
    }

    @Override
    public void showHeaderTip(int useCount) {
        AppCompatTextView tip = (AppCompatTextView)headView.findViewById(R.id.tv_card_header_tip);
        // Fills the header tip with the use count through a string placeholder.
        tip.setText(getString(R.string.vsui_config_use_placeholder, useCount));
    }

    @Override
    public void onActivated(DanceCardActivatedInfo activatedInfo) {
        // Hands the starting intent back with RESULT_OK so the caller can react to the activation,
        // then closes the screen.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Pull-to-refresh is turned off for this list.
        return false;
    }

    public void onDataEmpty() {

    }

    /**
     * Casts the new presenter, so this depends on createModel returning a
     * DanceCardDetailPresenter.
     */
    public void refreshData() {
        ((DanceCardDetailPresenter)createModel()).loadData();
    }


    /**
     * The dialog is given this activity as both context and payment callback, and setup loads the
     * card, business type and price before each show.
     */
    public void showBusinessDialog(DanceCardInfo info, int businessType, float price) {
        if (businessDialog == null) {
            businessDialog = new DanceCardBusinessDialog(this, this);
        }
        businessDialog.setup(info, businessType, price).show();
    }
}
