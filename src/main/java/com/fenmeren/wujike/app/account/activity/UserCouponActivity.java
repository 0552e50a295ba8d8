/*
 * Shows the user's coupons in three swipeable tabs, each a UserCouponFragment given a different
 * "tab_type" value, above a coupon code field and a submit button. initView builds the pages,
 * attaches them to the ViewPager through a TabAdapter, and builds a MagicIndicator title bar from
 * the same array. It binds the bar to the pager and then wires the button. initData, when the base
 * class runs it, clears the coupon notice through NoticeManager.
 */
package com.fenmeren.wujike.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.BindView;

import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.api.utils.Strings;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.adapter.TabAdapter;
import com.fenmeren.wujike.app.account.fragmemt.UserCouponFragment;
import com.fenmeren.wujike.app.annotation.CouponStatus;
import com.fenmeren.wujike.app.view.SizedTabTitleView;
import com.fenmeren.wujike.common.base.PageInfo;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarFragmentActivity;
import com.fenmeren.wujike.common.utils.code.ToastUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class UserCouponActivity extends BaseToolbarFragmentActivity {

    @BindView(R.id.tab_user_coupon)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.vp_coupon)
    ViewPager mVpCoupon;
    @BindView(R.id.btn_submit)
    AppCompatButton mBtnSubmit;
    @BindView(R.id.ed_coupon_code)
    AppCompatEditText mEtCode;

    private PageInfo[] pages;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserCouponActivity.class));
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_account_coupon;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_user_coupon;
    }

    @Override
    protected void initView() {
        super.initView();

        // Must run before the adapter and initIndicator, which both read pages.
        pages = createPages();
        mVpCoupon.setAdapter(new TabAdapter(getSupportFragmentManager(), this, pages));
        // Three pages with a limit of three keeps every coupon fragment alive while swiping.
        mVpCoupon.setOffscreenPageLimit(pages.length);

        initIndicator();

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank field gives an empty string and shows the edit tip; any other text shows
                // the error tip.
                if (Strings.isNullOrEmpty(mEtCode.getText().toString())) {
                    ToastUtils.normal(R.string.vsui_account_coupon_edit_tip).show();
                } else {
                    ToastUtils.normal(R.string.vsui_account_coupon_error_tip).show();
                }

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Clear the coupon notice
        NoticeManager.clear(this, NoticeManager.FLAG_CLEAR_COUPON);
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles over the full width instead of scrolling them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SizedTabTitleView tabTitleView = new SizedTabTitleView(context);
                tabTitleView.setText(pages[index].title);
                tabTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects the page at the same index; the third title, for
                        // example, shows page 2.
                        mVpCoupon.setCurrentItem(index);
                    }
                });
                return tabTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null adds no indicator view under the titles.
                return null;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Keeps the highlighted title in step with the pager as the user swipes.
        ViewPagerHelper.bind(mMagicIndicator, mVpCoupon);
    }

    private PageInfo[] createPages() {
        // The coupon_type array needs at least three entries or the indexing below throws.
        String[] pageTitles = getResources().getStringArray(R.array.coupon_type);
        return new PageInfo[]{
                new PageInfo(pageTitles[0], UserCouponFragment.class, createArguments(0)),
                new PageInfo(pageTitles[1], UserCouponFragment.class, createArguments(1)),
                new PageInfo(pageTitles[2], UserCouponFragment.class, createArguments(2))
        };
    }

    private Bundle createArguments(@CouponStatus int tabType) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_type", tabType);
        return bundle;
    }
}
