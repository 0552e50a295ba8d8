package com.fenmeren.wujike.wxapi;

import com.fenmeren.wujike.feature.share.wechat.WechatHandlerActivity;

/**
 * The entry WeChat calls back by name (<package>.wxapi.WXEntryActivity) with login and share
 * results; WechatHandlerActivity handles them.
 */
public class WXEntryActivity extends WechatHandlerActivity {
}
