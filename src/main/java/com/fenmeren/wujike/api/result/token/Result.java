package com.fenmeren.wujike.api.result.token;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务器返回的统一结构：{"code":200,"msg":"…","obj":…}
 */
public class Result<T> implements Serializable {
    public static final int SUCCESS = 200;

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("obj")
    private T result;

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }
}
