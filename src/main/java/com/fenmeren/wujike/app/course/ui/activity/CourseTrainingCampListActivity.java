/*
 * Shows a pull-to-refresh, paged list of training camps, filtered by a city and an optional set of
 * that city's shops. On start, the GPS fix is converted to GCJ-02 and used to look up the current
 * city. A found city then loads the city list, and a non-empty city list loads the first camp
 * page. The shop button fetches shops and opens a shop popup, which can hand off to a city popup.
 * Picking a city there reloads shops and reopens the shop popup. Confirming writes the city and
 * shop filter into fields that loadCamps reads, then reloads from page 0.
 */
package com.fenmeren.wujike.app.course.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.fenmeren.wujike.api.CourseApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.UserApi;
import com.fenmeren.wujike.api.result.course.CityBean;
import com.fenmeren.wujike.api.result.course.ShopBean;
import com.fenmeren.wujike.api.result.course.TrainingCampListBean;
import com.fenmeren.wujike.api.result.other.PageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.adapter.CourseTrainingCampAdapter;
import com.fenmeren.wujike.app.course.util.MapNavigator;
import com.fenmeren.wujike.app.course.util.CoordinateUtils;
import com.fenmeren.wujike.app.discover.adapter.SelectCityAdapter;
import com.fenmeren.wujike.app.discover.adapter.SelectShopAdapter;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.IconFontTextView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练营预约
 */
public class CourseTrainingCampListActivity extends BaseToolbarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.rv_course_training_camp)
    RecyclerView rvCourseTrainingCamp;
    @BindView(R.id.tv_shop_select)
    TextView tvShopSelect;
    @BindView(R.id.iv_city_select)
    IconFontTextView ivCitySelect;
    @BindView(R.id.rv_city_select_btn)
    RelativeLayout rvCitySelectBtn;
    @BindView(R.id.iv_shop_select)
    IconFontTextView ivShopSelect;
    @BindView(R.id.rv_shop_select_btn)
    RelativeLayout rvShopSelectBtn;
    @BindView(R.id.sw_course_training_camp)
    SwipeRefreshLayout swCourseTrainingCamp;
    @BindView(R.id.view_top_line)
    View viewTopLine;
    /**
     * Hidden for good once the city lookup or city list comes back empty.
     */
    @BindView(R.id.ll_top_selector)
    LinearLayout llTopSelector;

    /**
     * Created in initListener with no data; loadCamps and showEmptyView replace its contents.
     */
    private CourseTrainingCampAdapter campAdapter;

    //列表页码
    private int page ;

    /**
     * Holds every loaded page in order: replaced on page 0 and appended to on later pages.
     */
    private List<TrainingCampListBean> camps = new ArrayList<>();

    /**
     * Replaced by the parsed server list and handed directly to SelectCityAdapter in the city
     * popup.
     */
    private List<CityBean> cities = new ArrayList<>();

    /**
     * Replaced on each loadShops; each item's select flag holds the popup's unconfirmed checkbox
     * state.
     */
    private List<ShopBean> shops = new ArrayList<>();

    /**
     * Ids of the shops checked at the last confirm; used to restore the checkbox flags when the
     * shop popup reopens.
     */
    private List<Integer> selectedShopIds = new ArrayList<>();

    /**
     * JSON array of selectedShopIds sent with every camp request, e.g. ids 3 and 7 give "[3,7]";
     * empty string means no shop filter.
     */
    private String shopIdsParam = "";

    /**
     * Stays 0 until the city lookup succeeds; onRefresh does nothing while it is 0. After that,
     * only a shop-popup confirm changes it.
     */
    private int cityId;

    private String cityName;

    /**
     * Latitude and longitude are GCJ-02 decimal strings, or empty when there is no fix; both go to
     * the shop-list request.
     */
    private String latitude;

    private String longitude;

    /**
     * False until the first confirm. After that, the shop popup resets each shop's flag from
     * selectedShopIds instead of keeping the parsed values.
     */
    private boolean shopFiltered;

    private SelectCityAdapter selectCityAdapter;

    private SelectShopAdapter selectShopAdapter;

    /**
     * Comes from the last successful non-empty page and is read by onLoadMoreRequested to decide
     * whether to fetch.
     */
    private boolean hasMore  = false;

    /**
     * Entry point for other screens; no extras are passed, so all state starts from the defaults
     * above.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CourseTrainingCampListActivity.class);
        context.startActivity(intent);
    }



    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.vsui_reservation_training_camp;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_course_training_camp_list_layout;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A null data list starts the adapter empty. The last argument is passed to the adapter as
        // 0.
        campAdapter = new CourseTrainingCampAdapter(R.layout.item_course_training_camp_listview, null, 0);
        campAdapter.openLoadAnimation();
        rvCourseTrainingCamp.setLayoutManager(new LinearLayoutManager(this));
        rvCourseTrainingCamp.setAdapter(campAdapter);
        rvCourseTrainingCamp.setFocusable(false);

        swCourseTrainingCamp.setOnRefreshListener(this);
        //加载更多
        campAdapter.setOnLoadMoreListener(this);

        campAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseTrainingCampDetailsActivity.start(CourseTrainingCampListActivity.this, ((TrainingCampListBean) campAdapter.getItem(position)).getId());
            }
        });

        // 选择门店弹窗
        rvShopSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop button is disabled while shops load and the popup is open. It is
                // enabled again when the shop request fails or the popups are closed.
                rvShopSelectBtn.setEnabled(false);
                // Reloads shops for the active city each time, with the popup opening only after
                // the response arrives. Pending checkbox changes are kept and confirmed ids are
                // not cleared.
                loadShops(cityName, cityId, true, false);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Index 0 is used as latitude and index 1 as longitude, matching how the converted pair is
        // stored below.
        double[] location = MapNavigator.getInstance(this).getGpsLocation();

        //未获取到定位时传占位坐标
        if(location[0] == 0.0 && location[1] == 0.0) {
            latitude = "";
            longitude = "";
            // Without a fix the coordinate fields stay empty, so the shop request later sends
            // empty coordinates. The city lookup gets a fixed poi string instead.
            loadCityByPoi("1,1");
        } else {
            // The WGS-84 fix is converted to GCJ-02 before it is used, and the poi is sent as
            // "lat,lon".
            double[] gcj = CoordinateUtils.wgs84ToGcj02(location[0], location[1]);
            latitude = gcj[0] + "";
            longitude = gcj[1] + "";
            loadCityByPoi(latitude + "," + longitude);
        }
    }

    /**
     * 根据定位获取当前城市
     * @param poi
     */
    private void loadCityByPoi(String poi) {
        UserApi.getCampCityByPoi(poi, new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Result<CityBean> cityBeanResult = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<CityBean>>(){}.getType());
                // An id above 0 means a city was matched. loadCityList eventually calls loadCamps,
                // which reads cityId and shopIdsParam from the fields.
                if(cityBeanResult.getResult() != null && cityBeanResult.getResult().getId() > 0) {
                    loadCityList();
                    cityId = cityBeanResult.getResult().getId();
                    cityName = cityBeanResult.getResult().getCity();
                    // The button label is the city name plus the shops suffix, e.g. city A shows
                    // "A门店".
                    tvShopSelect.setText(cityName + "门店");
                } else { //未获取到城市时隐藏筛选栏并显示空视图
                    llTopSelector.setVisibility(View.GONE);
                    showEmptyView();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure only a toast is shown; the filter bar stays visible and the list
                // stays empty.
                ToastUtils.normal(responseString).show();
            }
        });
    }

    /**
     * 获取城市列表
     */
    private void loadCityList() {
        CourseApi.getCampCityList(new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Result<List<CityBean>> cityBeanResult = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<List<CityBean>>>(){}.getType());
                cities.clear();
                // The field now points at the parsed list, which is the list the city popup later
                // displays.
                cities = cityBeanResult.getResult();
                if(cities.size() > 0){
                    // This is the initial load: page is still 0 here, so loadCamps takes the
                    // replace-and-enable-load-more path.
                    loadCamps(page);
                }else { //没有城市时隐藏筛选栏并显示空视图
                    llTopSelector.setVisibility(View.GONE);
                    showEmptyView();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(responseString).show();
            }
        });
    }

    /**
     * 获取门店列表
     * @param showPopup 是否显示门店弹窗
     * @param resetSelection 是否清空已选门店
     */
    private void loadShops(String cityName, int cityId, boolean showPopup, boolean resetSelection) {
        // Fetches the shops of the given city, which may differ from the active cityId when called
        // from the city popup.
        CourseApi.getCampCityShopList(cityId, longitude, latitude, new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Result<List<ShopBean>> shopBeanResult = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<List<ShopBean>>>(){}.getType());
                shops.clear();
                shops = shopBeanResult.getResult();
                // Both callers in this class pass false, so the confirmed selection survives a
                // reload.
                if(resetSelection) {
                    selectedShopIds.clear();
                    shopIdsParam = "";
                }

                if(showPopup) {
                    // The popup receives the city being browsed. The active city changes only if
                    // the user confirms.
                    showShopPopup(cityName, cityId);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(responseString).show();
                rvShopSelectBtn.setEnabled(true);
            }
        });
    }

    /**
     * Builds a new popup on each call. It starts a new adapter over the shared shops list and
     * disables the shop button until one of the dismiss paths enables it again.
     */
    private void showShopPopup(String cityName, int selectCityId) {
        rvShopSelectBtn.setEnabled(false);
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_select_shop_layout, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout clSelectShopAll = (LinearLayout) contentView.findViewById(R.id.cl_select_shop_all);

        RecyclerView rvShopList = (RecyclerView)contentView.findViewById(R.id.rv_shop_list);

        TextView tvShopConfirm = (TextView)contentView.findViewById(R.id.tv_shop_confirm);

        TextView tvShopReset = (TextView)contentView.findViewById(R.id.tv_shop_reset);

        TextView tvSelectedShop = (TextView)contentView.findViewById(R.id.tv_selected_shop);

        final View viewShopEmpty = contentView.findViewById(R.id.shop_empty);

        final LinearLayout llSelectedShop = (LinearLayout)contentView.findViewById(R.id.ll_selected_shop);
        // Doubles as a flag: it is disabled only when moving to the city popup, so this popup's
        // onDismiss then leaves the button disabled.
        llSelectedShop.setVisibility(View.VISIBLE);
        llSelectedShop.setEnabled(true);

        // 默认选中城市的文案
        tvSelectedShop.setText(cityName);

        selectShopAdapter = new SelectShopAdapter(R.layout.item_select_shop_listview, null);
        rvShopList.setLayoutManager(new LinearLayoutManager(this));
        rvShopList.setFocusable(false);
        rvShopList.setAdapter(selectShopAdapter);

        // 设置PopupWindow以外的屏幕是否获取焦点，设置后popupWindow以外区域将失去焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow点击以外时消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(viewTopLine);

        // Each shop is checked only if its id is in selectedShopIds. For example, shops 1, 2, 3
        // with selection [2] leave only shop 2 checked, which drops unconfirmed toggles.
        if(shopFiltered) {
            for(int i=0;i<shops.size();i++) {
                shops.get(i).setSelect(false);
                for(int j=0;j<selectedShopIds.size();j++) {
                    if(shops.get(i).getId() == selectedShopIds.get(j)) {
                        shops.get(i).setSelect(true);
                    }
                }
            }
        }

        //点击弹窗根布局时关闭弹窗
        clSelectShopAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // Data is set after the flags are restored, so rows bind with the restored state.
        selectShopAdapter.setNewData(shops);

        tvShopConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection is rebuilt from the checkbox flags, so it reflects exactly what is
                // checked now, including an empty set after reset.
                selectedShopIds.clear();
                for(int i=0;i<shops.size();i++) {
                    if(shops.get(i).isSelect()) {
                        selectedShopIds.add(shops.get(i).getId());
                    }
                }

                if(selectedShopIds.size() > 0) {
                    shopIdsParam = new Gson().toJson(selectedShopIds);
                } else {
                    shopIdsParam = "";
                }

                // This is the only place a city chosen in the city popup becomes the active filter
                // city.
                CourseTrainingCampListActivity.this.cityId = selectCityId;
                CourseTrainingCampListActivity.this.cityName = cityName;

                shopFiltered = true;
                tvShopSelect.setText(CourseTrainingCampListActivity.this.cityName + "门店");
                // Dismissing triggers onDismiss. Since llSelectedShop is still enabled on this
                // path, the shop button is enabled again.
                popupWindow.dismiss();

                // onRefresh resets page to 0, so the filtered list replaces the old one instead of
                // appending.
                CourseTrainingCampListActivity.this.onRefresh();
            }
        });

        tvShopReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //恢复未选中状态
                for(int i=0;i<shops.size();i++) {
                    // Only the popup's flags are cleared; selectedShopIds and shopIdsParam keep
                    // their values until confirm.
                    shops.get(i).setSelect(false);
                }
                selectShopAdapter.setNewData(shops);

            }
        });

        selectShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the item's flag in place. Because the adapter shares the shops list,
                // confirm sees the change.
                if(selectShopAdapter.getItem(position).isSelect()) {
                    selectShopAdapter.getItem(position).setSelect(false);
                } else {
                    selectShopAdapter.getItem(position).setSelect(true);
                }
                selectShopAdapter.notifyItemChanged(position);
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // When the user is switching to the city popup, the button must stay disabled,
                // because that popup enables it on its own dismiss.
                if (llSelectedShop.isEnabled()) {
                    rvShopSelectBtn.setEnabled(true);
                }
            }
        });
        //设置点页面其他区域的时候popupwindow消失
        viewShopEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enables the button directly, so the outcome does not rest on the onDismiss
                // check.
                rvShopSelectBtn.setEnabled(true);
                popupWindow.dismiss();
            }
        });
        //回到选择城市
        llSelectedShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city popup opens and the flag is cleared before dismiss, so onDismiss sees a
                // disabled view and leaves the shop button alone.
                showCityPopup(selectCityId);
                llSelectedShop.setEnabled(false);
                popupWindow.dismiss();

            }
        });

    }

    /**
     * Lists the cities with selectCityId marked, and it is anchored under the city button. Picking
     * a city loads that city's shops and reopens the shop popup without changing the active city.
     */
    private void showCityPopup(int selectCityId) {
        rvShopSelectBtn.setEnabled(false);
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_select_city_layout, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout llSelectCityAll = (LinearLayout) contentView.findViewById(R.id.ll_select_city_all);

        RecyclerView rvCityList = (RecyclerView) contentView.findViewById(R.id.rv_city_list);

        View viewCityEmpty = contentView.findViewById(R.id.city_empty);

        // 默认选中城市
        selectCityAdapter = new SelectCityAdapter(R.layout.item_select_city_listview, cities, selectCityId);
        rvCityList.setLayoutManager(new LinearLayoutManager(this));
        rvCityList.setFocusable(false);
        rvCityList.setAdapter(selectCityAdapter);

        // 设置PopupWindow以外的屏幕是否获取焦点，设置后popupWindow以外区域将失去焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow点击以外时消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Shown before the listeners below are attached; they only act on later user input.
        popupWindow.showAsDropDown(rvCitySelectBtn);

        //点击弹窗根布局时关闭弹窗
        llSelectCityAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        selectCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing here enables the shop button through the listener. showShopPopup then
                // disables it again once the shops arrive.
                popupWindow.dismiss();
                loadShops(selectCityAdapter.getItem(position).getCity(), selectCityAdapter.getItem(position).getId(),true, false);
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way this popup closes, including an outside touch, enables the shop
                // button.
                rvShopSelectBtn.setEnabled(true);
            }
        });
        //设置点页面其他区域的时候popupwindow消失
        viewCityEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvShopSelectBtn.setEnabled(true);
                popupWindow.dismiss();
            }
        });

    }

    /**
     * The parameter shadows the page field, so the callbacks compare the requested page against
     * the field's current value.
     */
    private void loadCamps(int page) {
        CourseApi.getTrainingCampList(shopIdsParam, cityId, page, new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Result<PageBean<TrainingCampListBean>> campResult = AppOperator.getGson().fromJson(responseString, new TypeToken<Result<PageBean<TrainingCampListBean>>>(){}.getType());

                // The refresh spinner is stopped on every success, whether the page had items or
                // not.
                swCourseTrainingCamp.setRefreshing(false);

                if(campResult.getResult().getItems().size() > 0) {
                    campAdapter.setNewData(campResult.getResult().getItems());

                    // Page 0 replaces the accumulated list and turns load-more back on. Later
                    // pages append to the list and end the current load-more.
                    if(page == 0) {
                        camps = campResult.getResult().getItems();
                        campAdapter.setNewData(camps);
                        campAdapter.setEnableLoadMore(true);
                    }else {
                        camps.addAll(campResult.getResult().getItems());
                        campAdapter.setNewData(camps);
                        campAdapter.loadMoreComplete();
                    }

                    hasMore = campResult.getResult().getHasMore();

                } else { //當沒有數據的情況下顯示無數據空視圖
                    // An empty first page shows the empty view; an empty later page ends load-more
                    // instead.
                    if (page == 0) {
                        showEmptyView();
                    } else {
                        campAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.normal(responseString).show();
                swCourseTrainingCamp.setRefreshing(false);
                // A failed load-more rolls back the page counter only if no newer request has
                // moved it. For example, field 3 and a failed request for 3 give 2, so the next
                // load-more asks for 3 again.
                if (page > 0) {
                    if (CourseTrainingCampListActivity.this.page == page) {
                        CourseTrainingCampListActivity.this.page--;
                    }
                    campAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Clears the list and installs the shared empty layout with this screen's text and image.
     */
    private void showEmptyView(){
        campAdapter.setNewData(null);
        campAdapter.setEmptyView(R.layout.view_list_empty, (ViewGroup)rvCourseTrainingCamp.getParent());
        View emptyView = campAdapter.getEmptyView();
        TextView tvTip = (TextView)emptyView.findViewById(R.id.tv_tip);
        ImageView ivTip = (ImageView)emptyView.findViewById(R.id.iv_tip);
        tvTip.setText(R.string.empty_no_data);
        ivTip.setImageResource(R.mipmap.ic_empty_content);
    }

    @Override
    public void onRefresh() {
        // While there is no city there is nothing to query, so the spinner is stopped without a
        // request.
        if(cityId == 0){
            swCourseTrainingCamp.setRefreshing(false);
            return;
        }
        page = 0;
        loadCamps(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is advanced at once. The fetch or end-of-list call is deferred through the
        // list's message queue and decided by hasMore from the last page.
        page++;
        rvCourseTrainingCamp.post(new Runnable() {
            @Override
            public void run() {
                //判断是否还有数据
                if (hasMore) {
                    loadCamps(page);
                } else {
                    campAdapter.loadMoreEnd();
                }
            }
        });
    }
}
