/*
 * Lets the user pick a nearby place from a paged list fetched around the current GPS position and
 * returns the choice as result extras. initData reads the GPS fix, converts it with wgs84ToGcj02
 * and requests page 0. Each successful response adds places and advances the page counter while
 * more remain, and the adapter's load-more hook asks for the next page. A row tap returns city,
 * location and place name, while the cancel row returns empty strings for all three.
 */
package com.fenmeren.wujike.app.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenmeren.wujike.api.DynamicApi;
import com.fenmeren.wujike.api.HttpResponse;
import com.fenmeren.wujike.api.result.dynamic.LocationAddressBean;
import com.fenmeren.wujike.api.result.other.PoiPageBean;
import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.course.util.CoordinateUtils;
import com.fenmeren.wujike.app.course.util.MapNavigator;
import com.fenmeren.wujike.app.search.adapter.LocationAddressAdapter;
import com.fenmeren.wujike.common.base.toolbar.BaseToolbarActivity;
import com.fenmeren.wujike.common.utils.code.ToastUtils;
import com.fenmeren.wujike.common.view.decoration.HorizontalDividerItemDecoration;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class LocationAddressActivity extends BaseToolbarActivity {

    /**
     * Started for a result with request code 1234, and the caller reads LOCATION_CITY,
     * LOCATION_LOCATION and LOCATION_ADDRESS from the returned intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LocationAddressActivity.class);
        activity.startActivityForResult(intent,1234);
    }

    @BindView(R.id.rv_location)
    RecyclerView rvLocation;
    @BindView(R.id.ll_location_cancel)
    LinearLayout llLocationCancel;
    private LocationAddressAdapter addressAdapter;
    /**
     * Converted coordinates joined with a comma; it stays null when no GPS fix was found.
     */
    private String cityAddress;
    /**
     * Next page to request, starting at 0.
     */
    private int page = 0;
    /**
     * City reported by the latest successful response, returned with whichever row is picked.
     */
    private String cityName;
    /**
     * First-page rows: a city-only entry followed by the first page's places.
     */
    private ArrayList<LocationAddressBean> addresses =new ArrayList<>();

    @Override
    protected int getToolbarTitleRes() {
        return R.string.iconfont_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.activity_current_location_address;
    }

    @Override
    protected int getToolbarContentLayoutId() {
        return R.layout.activity_location_address_layout;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The adapter starts empty and gets rows only in loadAddresses.
        addressAdapter = new LocationAddressAdapter(R.layout.item_location_address, null);
        rvLocation.setLayoutManager(new LinearLayoutManager(this));
        rvLocation.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.vsui_config_color_black))
                .size(R.dimen.dp1)
                .margin(R.dimen.space_12, R.dimen.space_12)
                .build());
        rvLocation.setAdapter(addressAdapter);
        addressAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadAddresses(page);
            }
        }, rvLocation);
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent();
                intent.putExtra("LOCATION_CITY",cityName);
                // Row 0 can be the city-only entry, whose location is an empty string, so picking
                // it returns just the city name.
                intent.putExtra("LOCATION_LOCATION",addressAdapter.getItem(i).getLocation());
                intent.putExtra("LOCATION_ADDRESS",addressAdapter.getItem(i).getName());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        llLocationCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel still reports RESULT_OK and differs from a pick only by the empty
                // strings.
                Intent intent = new Intent();
                intent.putExtra("LOCATION_CITY","");
                intent.putExtra("LOCATION_LOCATION","");
                intent.putExtra("LOCATION_ADDRESS","");
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //地图初始化
        MapNavigator instance = MapNavigator.getInstance(this);
        double[] gpsLocation = instance.getGpsLocation();
        // A reading of exactly (0, 0) counts as no fix: a toast is shown and no list is requested.
        if (gpsLocation[0] == 0 && gpsLocation[1] == 0) {
            ToastUtils.normal("请开启定位服务或权限").show();
            return;
        }
        double[] doubles = CoordinateUtils.wgs84ToGcj02(gpsLocation[0], gpsLocation[1]);
        // For converted values {39.9, 116.4} this gives "39.9,116.4".
        cityAddress = doubles[0] + "," + doubles[1];
        //地址列表
        loadAddresses(page);
    }

    private void loadAddresses(int page) {
        // The parameter shadows the field, so the request sends this.page while the parameter
        // chooses first-page or append handling below; both callers pass the field, so the two
        // match.
        DynamicApi.getLocationAddress(cityAddress, this.page, new HttpResponse() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson instance = AppOperator.getGson();
                Result<PoiPageBean<LocationAddressBean>> o = instance.fromJson(responseString, new TypeToken<Result<PoiPageBean<LocationAddressBean>>>() {
                }.getType());
                // A response whose isSuccess is false changes nothing, not even the load-more
                // state.
                if (o.isSuccess()) {
                    cityName = o.getResult().getCity();
                    LocationAddressBean addressBean =new LocationAddressBean();
                    addressBean.setName(cityName);
                    addressBean.setLocation("");
                    addressBean.setAddress("");
                    // On page 0 the city-only entry goes ahead of the places; if page 0 has no
                    // places, the adapter gets no data and paging is never enabled.
                    if (page == 0) {
                        addresses.add(addressBean);
                    }

                    if (page==0){
                        if (o.getResult().getPois() != null && o.getResult().getPois().size() != 0) {
                            addresses.addAll(o.getResult().getPois());
                            addressAdapter.setNewData(addresses);
                            addressAdapter.setEnableLoadMore(true);
                        }
                    }else {
                        // Later pages are appended through the adapter.
                        addressAdapter.addData(o.getResult().getPois());
                    }

                    // A has_more of 0 ends paging and leaves the counter unchanged.
                    if (o.getResult().getHas_more()==0){
                        if (LocationAddressActivity.this.page==0){
                            addressAdapter.loadMoreEnd(false);
                        }else {
                            addressAdapter.loadMoreEnd();
                        }

                    }else {
                        // The counter moves only here, after a page that reports more results, so
                        // the next load-more asks for the following page.
                        LocationAddressActivity.this.page++;
                        addressAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String message, Throwable throwable) {
                // Failure shows the message and marks the load as failed; the page counter is left as it was.
                ToastUtils.normal(message).show();
                addressAdapter.loadMoreFail();
            }
        });

    }

}
