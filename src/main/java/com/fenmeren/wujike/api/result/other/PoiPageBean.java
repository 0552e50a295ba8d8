/*
 * Holds a page of entries of type T read from the "poi" key, with an int has_more flag and a city
 * name, all filled by Gson.
 */
package com.fenmeren.wujike.api.result.other;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 搜索页数据
 */

public class PoiPageBean<T>{

    @SerializedName(value = "poi")
    private List<T> pois;
    @SerializedName(value = "has_more")
    public int has_more;
    @SerializedName(value = "city")
    public String city;

    public List<T> getPois() {
        return pois;
    }

    public int getHas_more() {
        return has_more;
    }

    public String getCity() {
        return city;
    }
}
