package com.fenmeren.wujike.app;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光推送消息接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {
}
