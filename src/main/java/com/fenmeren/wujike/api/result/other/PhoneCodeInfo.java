package com.fenmeren.wujike.api.result.other;

public class PhoneCodeInfo {
    private String phone;
    private String verify;

    public String getPhone() {
        return phone;
    }

    public String getVerify() {
        return verify;
    }
}
