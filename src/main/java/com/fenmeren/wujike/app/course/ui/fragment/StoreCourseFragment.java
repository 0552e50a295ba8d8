/*
 * Shows one store's details and its day-by-day course schedule. initArguments supplies the shop
 * id. initData then starts an asynchronous shop-detail request, whose success fills the banner,
 * info card and phone number, and synchronously builds a calendar strip with one
 * CourseListFragment page per calendar day. The calendar and the ViewPager share indexes, so
 * selecting a day moves the pager and swiping the pager selects the day. The phone button goes
 * through the PermissionsDispatcher helper, which calls makeCall once CALL_PHONE is granted and
 * shows a rationale dialog otherwise.
 */
package com.fenmeren.wujike.app.course.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.result.course.CalendarListBean;
import com.fenmeren.wujike.api.result.course.ShopInfoBean;
import com.fenmeren.wujike.api.result.recommend.BannerListBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.CourseCallback;
import com.fenmeren.wujike.app.course.ui.activity.SimpleVideoPlayActivity;
import com.fenmeren.wujike.app.course.ui.activity.StoreTrainingCampListActivity;
import com.fenmeren.wujike.app.course.util.CalendarHelper;
import com.fenmeren.wujike.app.course.util.CoordinateUtils;
import com.fenmeren.wujike.app.course.util.MapNavigator;
import com.fenmeren.wujike.app.course.view.CalendarView;
import com.fenmeren.wujike.app.main.adapter.CalenderViewPagerAdapter;
import com.fenmeren.wujike.app.order.DanceCardListActivity;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.TimeUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.DialogFactory;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.view.banner.BGABanner;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 门店详细课程
 */
@RuntimePermissions
public class StoreCourseFragment extends BaseFragment implements CourseCallback, CalendarView.DaySelectListener {
    @BindView(R.id.banner_store)
    BGABanner banner;
    @BindView(R.id.tv_store_title)
    TextView tvStoreTitle;
    @BindView(R.id.tv_store_location)
    TextView tvStoreLocation;
    @BindView(R.id.tv_store_business_hours)
    TextView tvStoreBusinessHours;
    @BindView(R.id.iv_store_phone)
    IconFontTextView ivStorePhone;
    @BindView(R.id.rl_store_title)
    RelativeLayout rlStoreTitle;
    @BindView(R.id.calendar_store)
    CalendarView calendarStore;
    @BindView(R.id.vp_store)
    ViewPager vpStore;
    @BindView(R.id.iv_dance_card)
    ImageView ivDanceCard;
    @BindView(R.id.iv_camp)
    ImageView ivCamp;
    @BindView(R.id.ll_camp_card)
    LinearLayout ll_camp_card;
    @BindView(R.id.view_card_camp)
    View view_card_camp;

    /**
     * Days from CalendarHelper; the same list feeds the calendar view and the pager, and
     * onCountChanged searches it for a date.
     */
    private List<CalendarListBean> calendarList;
    /**
     * Running position counter, used only while onCountChanged walks calendarList.
     */
    private int dateIndex;

    /**
     * Null until the shop-detail request succeeds, so a call attempt before then does nothing.
     */
    private String tel;
    private CalenderViewPagerAdapter pagerAdapter;
    private ArrayList<Fragment> pageFragments = new ArrayList<>();
    /**
     * Read from the "shop_id" argument; Bundle.getInt gives 0 if the key is absent.
     */
    private int shopId;
    private ShopInfoBean shopInfo;
    /**
     * Set from shopInfo in showShopInfo and read later by the address click listener as the
     * navigation destination.
     */
    private double longitude;
    private double latitude;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_course_layout;
    }

    @Override
    protected void initListener() {
        super.initListener();

        ivStorePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through the permission helper rather than dialing directly, so the call
                // only happens after CALL_PHONE is granted.
                StoreCourseFragmentPermissions.callPhoneWithPermissionCheck(StoreCourseFragment.this);
            }
        });

        ivCamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreTrainingCampListActivity.launch(context, shopId);
            }
        });

        ivDanceCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DanceCardListActivity.launch(context, shopId, 0);
            }
        });
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        shopId = arguments.getInt("shop_id");
    }

    @Override
    protected void initData() {
        super.initData();
        // The shop request returns later on a callback, while the calendar is built right away, so
        // the pager can appear before the store info.
        loadShopDetails();
        loadCalendarData();
    }

    private void loadShopDetails() {
        // Network failures are ignored, leaving the header views at their layout defaults.
        CourseApi.getShopDetails(shopId,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The raw "code" field is checked before the Gson parse, so a non-success
                    // reply is never mapped into ShopInfoBean.
                    JSONObject jsonObject = new JSONObject(responseString);
                    if(jsonObject.getInt("code") == Result.SUCCESS){
                        Result<ShopInfoBean> result = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<ShopInfoBean>>(){}.getType());
                        if(result.isSuccess() && result.getResult() != null){
                            shopInfo = result.getResult();
                            // The banner is set up before the info card; both read the same
                            // shopInfo.
                            setupBanner(shopInfo.getBanner_list());
                            //门店信息
                            showShopInfo(shopInfo);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置banner
     */
    private void setupBanner(List<BannerListBean> bannerList) {
        // Only type 0 items respond to a click, opening their href in the video player; other
        // types do nothing.
        banner.setDelegate(new BGABanner.Delegate<RelativeLayout, BannerListBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, RelativeLayout itemView, @Nullable BannerListBean model, int position) {
                switch (model.getType()){
                    case 0:
                        SimpleVideoPlayActivity.start(getActivity(),model.getHref());
                        break;
                    default:
                        break;
                }
            }
        });

        banner.setAdapter(new BGABanner.Adapter<RelativeLayout, BannerListBean>() {

            @Override
            public void fillBannerItem(BGABanner banner, RelativeLayout itemView, @Nullable BannerListBean model, int position) {
                ImageView iv_video_play = (ImageView) itemView.findViewById(R.id.iv_video_play);
                // Type 0 items overlay the play icon, which matches the click behaviour above.
                if(model.getType() == 0){
                    iv_video_play.setVisibility(View.VISIBLE);
                }else{
                    iv_video_play.setVisibility(View.GONE);
                }
                ImageView mimageContent = (ImageView) itemView.findViewById(R.id.banner_fresco_content);
                ImageRequest.RequestBuilder builder = new ImageRequest.RequestBuilder(mimageContent, model.getCover())
                        .setPlaceholder(R.color.image_placeholder)
                        .setErrorPlaceholder(R.color.image_placeholder)
                        .setRadiusDp(6)
                        .setAspectRatio(0.3f);
                ImageManager.getInstance().request(builder.build());
            }

        });

        // Auto-play only when there is more than one item; for example, a one-image list stays
        // static.
        banner.setAutoPlayAble(bannerList.size() > 1);
        banner.setData(R.layout.banner_simple_view, bannerList,null);
    }

    /**
     * 门店信息
     */
    private void showShopInfo(ShopInfoBean shopInfo) {
        //卡片
        if(shopInfo.getCourse_packages_num() > 0 ||shopInfo.getTraining_camp_num() > 0) {
            // Shows the container if either count is positive; the layout below depends on whether
            // both are.
            ll_camp_card.setVisibility(View.VISIBLE);
            // With both counts positive, the small backgrounds and divider let two cards sit side
            // by side. With one positive, say 2 packages and 0 camps, the big backgrounds are
            // used, the divider is hidden and only the dance-card image stays visible.
            if (shopInfo.getCourse_packages_num() > 0 && shopInfo.getTraining_camp_num() > 0) {
                view_card_camp.setVisibility(View.VISIBLE);
                ivCamp.setBackgroundResource(R.mipmap.bg_camp_small);
                ivDanceCard.setBackgroundResource(R.mipmap.bg_dance_card_small);
            } else {
                ivCamp.setBackgroundResource(R.mipmap.bg_camp_big);
                ivDanceCard.setBackgroundResource(R.mipmap.bg_dance_card_big);
                view_card_camp.setVisibility(View.GONE);
            }
            ivCamp.setVisibility(shopInfo.getTraining_camp_num() > 0 ? View.VISIBLE : View.GONE);
            ivDanceCard.setVisibility(shopInfo.getCourse_packages_num() > 0 ? View.VISIBLE : View.GONE);
        }else{
            ll_camp_card.setVisibility(View.GONE);
        }

        //门店标题
        tvStoreTitle.setText(shopInfo.getName());
        //地址
        latitude = shopInfo.getLatitude();
        // Kept in fields because the click listener below runs later and needs the store's
        // coordinates.
        longitude = shopInfo.getLongitude();
        tvStoreLocation.setText("门店地址：" + shopInfo.getC_address());
        //营业时间
        tvStoreBusinessHours.setText("营业时间："+ TimeUtils.atFormatHMata(shopInfo.getStart_time())+"-"+ TimeUtils.atFormatHMata(shopInfo.getEnd_time()));
        //地址
        tvStoreLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A GPS reading of exactly 0,0 is treated as no location and only shows a toast.
                double[] latLng = MapNavigator.getInstance(getActivity()).getGpsLocation();
                if(latLng[0] == 0d && latLng[1] == 0d){
                    ToastUtils.normal("请开启定位服务或权限").show();
                }else{
                    // The device position is converted with wgs84ToGcj02 before being passed as
                    // the route start, while the store coordinates are passed as received.
                    latLng = CoordinateUtils.wgs84ToGcj02(latLng[0],latLng[1]);
                    MapNavigator.getInstance(getActivity()).navigateWithMapUri(
                            latLng[0],
                            latLng[1],
                            "我的位置",
                            longitude,
                            latitude,
                            shopInfo.getC_address(),
                            "北京");
                }
            }
        });
        //电话
        tel = shopInfo.getTel();
    }

    /**
     * 设置日历
     */
    private void setupCalendar(List<CalendarListBean> calendarBeans) {
        // Clears old pages so a repeated call does not append a second set.
        pageFragments.clear();

        // Page i is built from calendar entry i, which keeps pager and calendar indexes equal;
        // onPageSelected and onDaySelected rely on this.
        for (int i = 0; i < calendarBeans.size(); i++) {
            CourseListFragment courseListFragment = CourseListFragment.newInstance(calendarBeans.get(i).getDate(),shopId);
            pageFragments.add(courseListFragment);
            // Each page reports back through CourseCallback, which ends in onCountChanged.
            courseListFragment.setOnListener(this);
        }
        pagerAdapter = new CalenderViewPagerAdapter(getChildFragmentManager(), pageFragments);
        vpStore.setAdapter(pagerAdapter);
        //设置Viewpager页面滑动监听
        vpStore.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * 视图滑动
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the calendar selection in step with a swipe, using the same index as the page.
            vpStore.setCurrentItem(position);
            calendarStore.selectDay(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 加载日历数据
     */
    private void loadCalendarData() {
        // Runs synchronously; the list must be bound to the calendar before setupCalendar uses it
        // for the pages.
        calendarList = CalendarHelper.getInstance().getCalendarList();
        calendarStore.bindDays(calendarList, this);
        setupCalendar(calendarList);
    }

    public void dialPhone(String number) {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE is requested first.
        Intent phoneIntent = new Intent("android.intent.action.CALL");
        phoneIntent.setData(Uri.parse("tel:" + number));
        startActivity(phoneIntent);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void makeCall() {
        // Returns silently if the shop details have not arrived yet.
        if (tel == null) {
            return;
        }
        dialPhone(tel);
    }

    private void showCallRationale() {
        DialogFactory.openPermissionDialog(context,R.string.vsui_dialog_permissions_tip_call);
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallPermissionDenied() {
        // Denial and "never ask again" both end in the same settings dialog.
        showCallRationale();
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPermissionNeverAskAgain() {
        showCallRationale();
    }
    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the permission helper, which then calls makeCall or one of the
        // denial handlers.
        StoreCourseFragmentPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    public void onDaySelected(int tag) {
        // The tag is a calendar index, and it equals the page index because of how setupCalendar
        // builds the pages.
        vpStore.setCurrentItem(tag);
    }

    @Override
    public void onCountChanged(final long date) {
        // The counter is reset before each walk, because it is a field rather than a local.
        dateIndex = 0;
        // Without a scheduler this subscription runs synchronously, so dateIndex rises by one for
        // each entry in order. For example, if the third entry matches date, page 2 and day 2 are
        // selected. With duplicate dates each match selects its index, so the last one wins.
        Observable.fromIterable(calendarList)
                .subscribe(new Consumer<CalendarListBean>() {
                    @Override
                    public void accept(CalendarListBean calendarItemBean) throws Exception {
                        if (calendarItemBean.getDate() == date) {
                            vpStore.setCurrentItem(dateIndex);
                            calendarStore.selectDay(dateIndex);
                        }
                        dateIndex++;
                    }
                });
    }

}
