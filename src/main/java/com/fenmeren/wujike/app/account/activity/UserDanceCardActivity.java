/*
 * Shows the user's dance cards in two tabs, each one a UserDanceCardFragment whose "status"
 * argument is 1 or 2, with a MagicIndicator tab strip linked to the ViewPager. isValidBundle reads
 * the hasData flag from the launching intent, and initViews then inflates the default stub, builds
 * the pages, attaches the adapter and indicator, and clears a pending gift notice kept in
 * preferences. The pager and indicator sit inside the inflated stub, so they are found through the
 * inflated view.
 */
package com.fenmeren.wujike.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.adapter.TabAdapter;
import com.fenmeren.wujike.app.account.fragmemt.UserDanceCardFragment;
import com.fenmeren.wujike.app.view.SizedTabTitleView;
import com.fenmeren.wujike.common.base.PageInfo;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarFragmentActivity;
import com.fenmeren.wujike.common.utils.code.SPUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 说明：用户舞卡
 */

public class UserDanceCardActivity extends BaseToolbarFragmentActivity {

    @BindView(R.id.layout_card_default)
    ViewStub mDefaultView;
    @BindView(R.id.layout_card_empty)
    ViewStub mEmptyView;

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private PageInfo[] pages;
    /**
     * Overwritten in isValidBundle from the "hasData" extra, which reads as false when the extra
     * is absent.
     */
    private boolean hasData = true;

    /**
     * The flag travels as the "hasData" extra, which isValidBundle reads back.
     */
    public static void start(Context context, boolean hasData) {
        Intent intent = new Intent(context, UserDanceCardActivity.class);
        intent.putExtra("hasData", hasData);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_account_dance_card;
    }

    @Override
    protected boolean isValidBundle(Bundle bundle) {
        // The extra is read before the base class validates the bundle.
        hasData = getIntent().getBooleanExtra("hasData", false);
        return super.isValidBundle(bundle);
    }

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_dance_card;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The pages must exist before the adapter and the indicator, which read their titles and
        // count.
        pages = createPages();
        // A ViewStub replaces itself in its parent when inflated, so this inflation happens once
        // per view hierarchy.
        final View view = mDefaultView.inflate();
        viewPager = (ViewPager) view.findViewById(R.id.vp_user_card);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.tab_user_card);
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), this, pages));
        // A limit equal to the page count (2) keeps both tab fragments alive while the other tab
        // is shown.
        viewPager.setOffscreenPageLimit(pages.length);
        initIndicator();

        // Clear the pending dance card gift notice once the page has been shown
        if(SPUtils.getInstance("app_payment").getBoolean("display_payment_dance_card_gift")){
            SPUtils.getInstance("app_payment").put("display_payment_dance_card_gift", false);
            NoticeManager.clear(this, NoticeManager.FLAG_CLEAR_DANCE_CARD);
        }
    }

    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SizedTabTitleView titleView = new SizedTabTitleView(context);
                titleView.setText(pages[index].title);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects the page at the same index; both arrays are
                        // built from pages, so their order matches.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With a null indicator the strip draws no underline, and only the title views
                // show the selection.
                return null;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Binding keeps the strip's selection in step with the pager's scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private PageInfo[] createPages() {
        // The string array needs at least two entries, or the index lookups below throw
        // ArrayIndexOutOfBoundsException.
        String[] tabTitles = getResources().getStringArray(R.array.user_dance_card);
        return new PageInfo[]{
                new PageInfo(tabTitles[0], UserDanceCardFragment.class, createStatusArgs(1)),
                new PageInfo(tabTitles[1], UserDanceCardFragment.class, createStatusArgs(2)),
        };
    }

    /**
     * Builds the fragment arguments for a tab, with the status under the key "status".
     */
    private Bundle createStatusArgs(int status) {
        final Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        return bundle;
    }
}
