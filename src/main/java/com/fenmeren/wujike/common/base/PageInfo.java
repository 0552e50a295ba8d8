/*
 * Describes one tab page: its tab title, the fragment class to build, and the arguments passed to
 * it.
 */
package com.fenmeren.wujike.common.base;

import android.os.Bundle;

public class PageInfo {
    public String title;
    public Class<?> fragmentClass;
    public Bundle arguments;

    public PageInfo(String title, Class<?> fragmentClass,Bundle arguments){
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }
}
