/*
 * Drives a course-schedule screen made of a top banner, a row of calendar days tied to a ViewPager
 * holding one CourseNormalFragment per day, and city and shop filters chosen from drop-down
 * popups. initView wires the click, scroll and refresh listeners. initData builds the day pages,
 * loads the banner, converts the GPS fix to GCJ-02 coordinates, and then loads the cities; a
 * successful city load in turn loads the first city's shops. The city id and a JSON array of
 * chosen shop ids form the shared query state, which is pushed into each day page through
 * setQuery. currentPage keeps the calendar view and the pager on the same day.
 */
package com.fenmeren.wujike.app.main.ui.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.api.CommonApi;
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.result.course.CalendarListBean;
import com.fenmeren.wujike.api.result.course.CityBean;
import com.fenmeren.wujike.api.result.course.ShopBean;
import com.fenmeren.wujike.api.result.recommend.BannerListBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserWalletRechargeActivity;
import com.fenmeren.wujike.app.aop.LoginAspect;
import com.fenmeren.wujike.app.aop.LoginCheck;
import com.fenmeren.wujike.app.course.CourseCallback;
import com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseTrainingCampDetailsActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseTrainingCampListActivity;
import com.fenmeren.wujike.app.course.ui.fragment.CourseNormalFragment;
import com.fenmeren.wujike.app.course.util.CalendarHelper;
import com.fenmeren.wujike.app.course.util.CoordinateUtils;
import com.fenmeren.wujike.app.course.util.MapNavigator;
import com.fenmeren.wujike.app.course.view.CalendarView;
import com.fenmeren.wujike.app.dance.ui.activity.UserDanceDetailActivity;
import com.fenmeren.wujike.app.discover.adapter.SelectCityAdapter;
import com.fenmeren.wujike.app.discover.adapter.SelectShopAdapter;
import com.fenmeren.wujike.app.main.adapter.CalenderViewPagerAdapter;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.app.web.WebActivity;
import com.fenmeren.wujike.common.base.BaseFragment;
import com.fenmeren.wujike.common.image.ImageManager;
import com.fenmeren.wujike.common.image.ImageRequest;
import com.fenmeren.wujike.common.utils.code.SPUtils;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.IconFontTextView;
import com.fenmeren.wujike.view.banner.BGABanner;

import cz.msebera.android.httpclient.Header;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CourseFragment extends BaseFragment implements CourseCallback, CalendarView.DaySelectListener {

    /**
     * Holds one CourseNormalFragment per calendarList entry, in the same order, so index i of both
     * lists is the same day. The casts and setQuery loops below rely on this.
     */
    private ArrayList<Fragment> calendarFragments = new ArrayList<>();
    private CalenderViewPagerAdapter calendarPagerAdapter;
    /**
     * Days supplied by CalendarHelper. A day's position in this list is also its pager page index
     * and its calendar-view index.
     */
    private List<CalendarListBean> calendarList;
    /**
     * Running position counter used only inside onCountChanged's per-item callback, where the
     * element's index is not passed in.
     */
    private int calendarIndex;
    /**
     * Index of the visible day page. Pull-to-refresh uses it to pick which fragment to re-query
     * and which date to send.
     */
    private int currentPage = 0;

    @BindView(R.id.layout_appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.iv_city_select)
    IconFontTextView ivCitySelect;
    @BindView(R.id.rv_shop_select_btn)
    RelativeLayout rvShopSelectBtn;
    @BindView(R.id.iv_shop_select)
    IconFontTextView ivShopSelect;
    @BindView(R.id.tv_shop_select)
    TextView tvShopSelect;
    @BindView(R.id.view_pop_indicator)
    View popIndicator;
    @BindView(R.id.tv_course_camp)
    TextView tvCourseCamp;
    @BindView(R.id.rv_city_select_btn)
    RelativeLayout rvCitySelectBtn;

    @BindView(R.id.sw_vibe)
    SwipeRefreshLayout swVibe;
    @BindView(R.id.vp_course)
    ViewPager vpCourse;

    @BindView(R.id.banner_main)
    BGABanner bannerMain;
    @BindView(R.id.calendar)
    CalendarView calendar;

    private SelectCityAdapter cityAdapter;
    private SelectShopAdapter shopAdapter;

    private List<CityBean> cityList = new ArrayList<>();
    private List<ShopBean> shopList = new ArrayList<>();
    /**
     * Ids of the shops ticked when the shop popup was last confirmed. The list is cleared and
     * rebuilt from the select flags on every confirm.
     */
    private List<Integer> selectedShopIds = new ArrayList<>();
    /**
     * Gson JSON array of selectedShopIds, sent as the shop filter to every setQuery. For example,
     * ids 3 and 7 give "[3,7]". It is the empty string when no shop is chosen.
     */
    private String selectedShopNames = "";

    /**
     * Query city, first read from the cache in initView and replaced only when the shop popup is
     * confirmed.
     */
    private int cityId;
    private String cityName;

    /**
     * GCJ-02 coordinates as decimal strings, or empty strings when there is no GPS fix. Both are
     * sent with every shop-list request.
     */
    private String latitude;
    private String longitude;
    /**
     * Becomes true after the first confirm. From then on, each shop popup re-marks the freshly
     * loaded shops from selectedShopIds instead of keeping the select flags that came with the
     * response.
     */
    private boolean shopFilterChanged = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        // City id and name come from the "cache_data" preferences, so the label reads the cached
        // city name followed by "门店" until the user confirms another city.
        cityId = SPUtils.getInstance("cache_data").getInt("city_location_id");
        cityName = SPUtils.getInstance("cache_data").getString("city_location_name");
        tvShopSelect.setText(cityName + "门店");
        rvShopSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so repeated taps cannot open several popups while the shop request is
                // in flight. It is re-enabled by the popup's dismiss listener or a failed shop request.
                rvShopSelectBtn.setEnabled(false);
                // Reloads the current city's shops and opens the popup on success (openPopup true)
                // while keeping the previous shop selection (clearSelected false).
                loadShops(cityName, cityId, true, false);
            }
        });

        tvCourseCamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseTrainingCampListActivity.start(context);
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only when the app bar is fully expanded (offset 0);
                // any negative offset means it is partly collapsed. A downward pull therefore
                // refreshes only from the top.
                if (verticalOffset >= 0) {
                    swVibe.setEnabled(true);
                } else {
                    swVibe.setEnabled(false);
                }
            }
        });

        // Posted so it runs after the current layout pass. The null checks cover a view already
        // unbound and a behavior not yet attached to the CoordinatorLayout params.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                if (appBarLayout == null) return;
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                if (behavior != null) {
                    // Returning true from canDrag always allows the app bar to be dragged by
                    // touches that start on it.
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                }
            }
        });
        swVibe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                if ((calendarFragments != null && calendarFragments.size() > 0) && (calendarList != null && calendarList.size() > 0)) {
                    loadBanner();
                    ((CourseNormalFragment) calendarFragments.get(currentPage)).setQuery(cityId, selectedShopNames, calendarList.get(currentPage).getDate());
                }
                // The spinner is stopped at once; it does not wait for the banner or course
                // requests to finish.
                swVibe.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        initCalendar();   //加载日历
        loadBanner();     //加载banner图
        // Index 0 is handed to the converter and stored as latitude, and index 1 as longitude. A
        // fix of exactly 0,0 is treated as no location.
        double[] gpsLocation = MapNavigator.getInstance(getActivity()).getGpsLocation();
        if (gpsLocation[0] == 0 && gpsLocation[1] == 0) {
            latitude = "";
            longitude = "";
        } else {
            double[] loc = CoordinateUtils.wgs84ToGcj02(gpsLocation[0], gpsLocation[1]);
            latitude = loc[0] + "";
            longitude = loc[1] + "";
        }
        //加载城市列表
        loadCityList();
    }

    //加载Banner数据
    private void loadBanner() {
        // A failure is ignored, so the banner keeps whatever it showed before.
        CommonApi.loadHomeBanner(new HttpResponse() {
            @Override
            public void onFailure(int code, Header[] headers, String response, Throwable throwable) {

            }

            @Override
            public void onSuccess(int code, Header[] headers, String response) {
                // The response is parsed into the Result wrapper, and the banner is rebuilt only
                // when isSuccess reports true.
                Result<List<BannerListBean>> listResult = AppOperator.getGson().fromJson(response,
                        new TypeToken<Result<List<BannerListBean>>>() {
                        }.getType());
                if (listResult.isSuccess()) {
                    setupBanner(listResult.getResult());
                }
            }
        });
    }

    //初始化Banner图并填充数据
    private void setupBanner(List<BannerListBean> bannerList) {
        bannerMain.setDelegate(new BGABanner.Delegate<RelativeLayout, BannerListBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, RelativeLayout itemView, @Nullable BannerListBean model, int position) {
                // The banner type picks the destination: 0 opens a video, 1 a dance, 2 and 8 a web
                // page with the user id and kind 5, 4 a course, 5 a training camp, 6 recharge
                // behind the login check, 7 a web page with the banner id and kind 4, and 9 the
                // camp list. Any other type does nothing.
                int type = model.getType();
                switch (type) {
                    //视频详情
                    case 0:
                        VideoDetailActivity.start(context, model.getId());
                        break;
                    //舞蹈视频详情
                    case 1:
                        UserDanceDetailActivity.start(context, model.getId());
                        break;
                    //Web跳转
                    case 2:
                    case 8:
                        WebActivity.startWithDetails(context, 5, AccountHelper
                                .getUserId(), model.getTitle(), model.getHref());
                        break;
                    case 4:
                        //单课程详情页面
                        CourseDetailsActivity.start(getActivity(),model.getId());
                        break;
                    case 5:
                        //打开集训营详情
                        CourseTrainingCampDetailsActivity.start(getActivity(),model.getId());
                        break;
                    case 6:
                        //打开用户充值
                        startUserWallet();
                        break;
                    case 7:
                        //Web跳转
                        WebActivity.startWithDetails(context,4,model.getId(),model.getTitle(),model.getHref());
                        break;
                    case 9:
                        //跳转到课程集训营列表
                        CourseTrainingCampListActivity.start(context);
                        break;
                    default:
                        break;
                }
            }
        });

        bannerMain.setAdapter(new BGABanner.Adapter<RelativeLayout, BannerListBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, RelativeLayout itemView, @Nullable BannerListBean model, int position) {
                ImageView imageView = (ImageView) itemView.findViewById(R.id.banner_main_content);
                // Each cover loads with the placeholder colour for both loading and error, 6dp
                // corners and a 0.3 aspect ratio.
                ImageRequest.RequestBuilder request = new ImageRequest.RequestBuilder(imageView, model.getCover())
                        .setPlaceholder(R.color.image_placeholder)
                        .setErrorPlaceholder(R.color.image_placeholder)
                        .setRadiusDp(6)
                        .setAspectRatio(0.3f);
                ImageManager.getInstance().request(request.build());
            }
        });
        // Auto-play is turned on only when there are at least two banners, so a single image stays
        // still.
        bannerMain.setAutoPlayAble(bannerList.size() > 1);
        bannerMain.setData(R.layout.banner_main_view, bannerList, null);
    }


    //切面织入的连接点静态信息
    private static JoinPoint.StaticPart startUserWalletJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Records startUserWallet's signature as a method-execution join point belonging to this
        // class.
        Factory factory = new Factory("CourseFragment.java",CourseFragment.class);
        startUserWalletJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("2","startUserWallet","com.fenmeren.wujike.app.main.ui.fragment.CourseFragment","","","","void"),311);
    }

    //登录检查由切面织入，未登录时跳转登录页
    @LoginCheck
    private void startUserWallet() {
        // Each call makes a join point bound to this fragment and passes it to checkLogin, which
        // chooses between the wallet and the login screen.
        JoinPoint joinPoint = Factory.makeJP(startUserWalletJoinPoint, this, this);
        checkLogin(this, joinPoint, LoginAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void checkLogin(CourseFragment course, JoinPoint joinpoint, LoginAspect inside, ProceedingJoinPoint cut) {
        // When logged in, the recharge screen opens with the fragment's context. Otherwise
        // LoginAspect resolves a context from the join point's target, this fragment, and starts
        // the login screen.
        if (AccountHelper.isLogin()) {
            startWalletRecharge(course, cut);
        }else {
            LoginActivity.start(LoginAspect.resolveContext(inside, cut.getThis()));
        }
    }



    /**
     * Ignores the join point and starts the recharge activity from the fragment's context.
     */
    private static final void startWalletRecharge(CourseFragment courseFragment, JoinPoint joinPoint) {
        UserWalletRechargeActivity.start(courseFragment.context);
    }

    /**
     * Called only from loadShops on success, so shopList here is the list just loaded for this
     * city. Confirming commits both city and shops to every day page, reset clears the ticks, and
     * the city row switches to the city popup.
     */
    private void showShopPopup(final String city, final int cityId) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_select_shop_layout, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout cl_all = (LinearLayout) view.findViewById(R.id.cl_select_shop_all);
        RecyclerView rv_shop_list = (RecyclerView) view.findViewById(R.id.rv_shop_list);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_shop_confirm);
        TextView tv_reset = (TextView) view.findViewById(R.id.tv_shop_reset);
        TextView tv_selected_shop = (TextView) view.findViewById(R.id.tv_selected_shop);
        LinearLayout ll_city_switch = (LinearLayout) view.findViewById(R.id.ll_selected_shop);
        ll_city_switch.setVisibility(View.VISIBLE);
        //这里写城市名称
        tv_selected_shop.setText(city);

        // The adapter starts empty and receives shopList further down, after the select flags have
        // been restored.
        shopAdapter = new SelectShopAdapter(R.layout.item_select_shop_listview, null);
        rv_shop_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_shop_list.setFocusable(false);
        rv_shop_list.setAdapter(shopAdapter);

        //设置成PopupWindow可获取焦点
        popupWindow.setFocusable(true);
        //设置可以在外部点击
        popupWindow.setOutsideTouchable(true);
        // Focusable and outside-touchable, so a tap outside or the back key dismisses the popup
        // and fires the dismiss listener.
        popupWindow.update();
        //设置弹出来的效果 自上而下
        popupWindow.showAsDropDown(popIndicator);
        // Each shop ends up selected exactly when its id is in selectedShopIds. For example, with
        // saved ids [3,7], only shops 3 and 7 are ticked.
        if (shopFilterChanged) {
            for (int i = 0; i < shopList.size(); i++) {
                shopList.get(i).setSelect(false);
                for (int j = 0; j < selectedShopIds.size(); j++) {
                    if (shopList.get(i).getId() == selectedShopIds.get(j)) {
                        shopList.get(i).setSelect(true);
                    }
                }
            }
        }

        // A tap on the popup's root layout dismisses it without changing the filter.
        cl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // The adapter holds shopList itself, so item taps flip flags on the same objects that
        // confirm reads.
        shopAdapter.setNewData(shopList);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                selectedShopIds.clear();
                for (int i = 0; i < shopList.size(); i++) {
                    if (shopList.get(i).isSelect()) {
                        selectedShopIds.add(shopList.get(i).getId());
                    }
                }
                if (selectedShopIds.size() > 0) {
                    selectedShopNames = new Gson().toJson(selectedShopIds);
                } else {
                    selectedShopNames = "";
                }
                CourseFragment.this.cityId = cityId;
                cityName = city;
                shopFilterChanged = true;
                tvShopSelect.setText(cityName + "门店");
                // Every day page gets the new city and shop filter with its own date. This depends
                // on calendarFragments matching calendarList index for index.
                for (int i = 0; i < calendarList.size(); i++) {
                    ((CourseNormalFragment) calendarFragments.get(i)).setQuery(CourseFragment.this.cityId, selectedShopNames, calendarList.get(i).getDate());
                }
                popupWindow.dismiss();
            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置
                for (int i = 0; i < shopList.size(); i++) {
                    shopList.get(i).setSelect(false);
                }
                shopAdapter.setNewData(shopList);
            }
        });

        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap toggles the shop's flag and redraws only that row.
                if (shopAdapter.getItem(position).isSelect()) {
                    shopAdapter.getItem(position).setSelect(false);
                } else {
                    shopAdapter.getItem(position).setSelect(true);
                }
                shopAdapter.notifyItemChanged(position);
            }
        });

        // Re-enabling the shop button here covers every way the popup closes: confirm, outside
        // tap, root tap and switching city.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rvShopSelectBtn.setEnabled(true);
            }
        });

        ll_city_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击切换城市 开启切换城市布局
                showCityPopup(cityId);
                popupWindow.dismiss();

            }
        });
    }

    //选择城市布局
    private void showCityPopup(int cityIndex) {
        // Picking a city dismisses this popup and loads that city's shops, which reopens the shop
        // popup for the chosen city.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_select_city_layout, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout cl_all = (LinearLayout) view.findViewById(R.id.ll_select_city_all);
        RecyclerView rv_city_list = (RecyclerView) view.findViewById(R.id.rv_city_list);
        cityAdapter = new SelectCityAdapter(R.layout.item_select_city_listview, cityList, cityIndex);
        rv_city_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_city_list.setFocusable(false);
        rv_city_list.setAdapter(cityAdapter);

        //设置成PopupWindow可获取焦点
        popupWindow.setFocusable(true);
        //设置可以在外部点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        //设置弹出来的效果 自上而下
        popupWindow.showAsDropDown(popIndicator);

        cl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupWindow.dismiss();
                // clearSelected is false, so earlier shop ids are kept and are ticked again for
                // any shop in the new city with a matching id.
                loadShops(cityAdapter.getItem(position).getCity(), cityAdapter.getItem(position).getId(), true, false);

            }
        });
    }

    //加载城市数据
    private void loadCityList() {
        CourseApi.getCityList(new HttpResponse() {
            @Override
            public void onFailure(int code, Header[] headers, String response, Throwable throwable) {
                // On failure the response text is shown as a toast and the spinner stops.
                ToastUtils.normal(response).show();
                swVibe.setRefreshing(false);
            }

            @Override
            public void onSuccess(int code, Header[] headers, String response) {
                swVibe.setRefreshing(false);
                Result<List<CityBean>> listResult = AppOperator.getGson().fromJson(response,
                        new TypeToken<Result<List<CityBean>>>() {
                        }.getType());
                // The city list is replaced by the parsed result. Shops for the first listed city
                // are then loaded without opening the popup, so shopList is filled before the
                // first shop-button tap reloads it.
                cityList.clear();
                cityList = listResult.getResult();
                //城市加载成功后再加载门店
                loadShops(cityList.get(0).getCity(), cityList.get(0).getId(), false, false);
            }
        });
    }

    //加载门店列表
    private void loadShops(final String cityName, final int cityId, final boolean openPopup, final boolean clearSelected) {
        // Sends the current coordinates with the city id. openPopup decides whether the shop popup
        // follows, and clearSelected decides whether the shop filter is dropped first.
        CourseApi.getCityShopList(cityId, longitude, latitude, new HttpResponse() {
            @Override
            public void onFailure(int code, Header[] headers, String response, Throwable throwable) {
                ToastUtils.normal(response).show();
                swVibe.setRefreshing(false);
                // Only popup-opening requests re-enable the button here, matching the shop
                // button's click handler, which disabled it before loading.
                if (openPopup) {
                    rvShopSelectBtn.setEnabled(true);
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String response) {
                swVibe.setRefreshing(false);
                Result<List<ShopBean>> listResult = AppOperator.getGson().fromJson(response,
                        new TypeToken<Result<List<ShopBean>>>() {
                        }.getType());
                shopList.clear();
                shopList = listResult.getResult();
                // When asked, the shop filter is dropped before the popup opens, so no shop is
                // re-marked as selected.
                if (clearSelected) {
                    selectedShopIds.clear();
                    selectedShopNames = "";
                }
                // The popup opens only after shopList has been replaced, so it lists the new
                // city's shops.
                if (openPopup) {
                    showShopPopup(cityName, cityId);
                }
            }
        });
    }

    //初始化日历数据
    private void initCalendar() {
        // Days come from CalendarHelper and are bound to the calendar view with this fragment as
        // the day listener. The matching pages are then built.
        calendarList = CalendarHelper.getInstance().getCalendarList();
        calendar.bindDays(calendarList, this);
        setupCalendarPages(calendarList);
    }

    //填充日历ViewPager
    private void setupCalendarPages(List<CalendarListBean> calendarList) {
        // Cleared first so that, after rebuilding, the fragment count equals calendarList's size.
        if (calendarFragments != null) {
            calendarFragments.clear();
        }

        if (calendarList != null && calendarList.size() > 0) {
            for (int i = 0; i < calendarList.size(); i++) {
                // Each page is given its day index and the current city id, and this fragment is
                // registered as its callback.
                CourseNormalFragment courseNormalFragment = CourseNormalFragment.newInstance(i, cityId);

                calendarFragments.add(courseNormalFragment);
                courseNormalFragment.setOnListener(this);
            }

            calendarPagerAdapter = new CalenderViewPagerAdapter(getChildFragmentManager(), calendarFragments);
            vpCourse.setAdapter(calendarPagerAdapter);
            vpCourse.setOnPageChangeListener(pageChangeListener);
        }

        // Applies currentPage, which is 0 on the first build, so the pager starts on the same day
        // as the calendar.
        onDaySelected(currentPage);
    }

    @Override
    public void onDaySelected(int position) {
        // A calendar tap moves the pager. The resulting onPageSelected then records the page and
        // highlights the day.
        currentPage = position;
        vpCourse.setCurrentItem(currentPage);
    }

    @Override
    public void onCountChanged(final long count) {
        // Finds the day whose date equals count and moves both pager and calendar to it. The
        // Flowable emits synchronously and in order, so calendarIndex equals the element's index.
        // For example, a match on the third day selects index 2. The counter is reset to 0 on
        // every call.
        calendarIndex = 0;
        io.reactivex.Flowable.fromIterable(calendarList).subscribe(new Consumer<CalendarListBean>() {
            @Override
            public void accept(CalendarListBean calendarListBean) throws Exception {
                if (calendarListBean.getDate() == count) {
                    vpCourse.setCurrentItem(calendarIndex);
                    calendar.selectDay(calendarIndex);
                }
                calendarIndex += 1;
            }
        });
    }

    public ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A swipe records the page for pull-to-refresh and highlights the same day in the
            // calendar view.
            currentPage=position;
            vpCourse.setCurrentItem(currentPage);
            calendar.selectDay(currentPage);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
