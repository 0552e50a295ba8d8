package com.fenmeren.wujike.api.utils;

public final class Strings {
    private Strings() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean notNullAndEmpty(String s) {
        return !isNullOrEmpty(s);
    }
}
