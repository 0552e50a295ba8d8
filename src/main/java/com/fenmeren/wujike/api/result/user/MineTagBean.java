package com.fenmeren.wujike.api.result.user;

import com.google.gson.annotations.SerializedName;

/**
 * 个人中心的一个入口
 */
public class MineTagBean {
    private int icon;
    @SerializedName("icon_color")
    private int iconColor;
    private String title;
    private String label;
    private boolean dot;

    public MineTagBean(int icon, int iconColor, String title, String label, boolean dot) {
        this.icon = icon;
        this.iconColor = iconColor;
        this.title = title;
        this.label = label;
        this.dot = dot;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconColor() {
        return iconColor;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public boolean isDot() {
        return dot;
    }
}
