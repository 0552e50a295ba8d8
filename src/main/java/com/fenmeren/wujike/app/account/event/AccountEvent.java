/*
 * Lists account events such as logout, login, profile update, avatar upload and comment
 * publishing, along with other named show, video and apply actions. Each event can carry an
 * optional payload through ObjectProvider.
 */
package com.fenmeren.wujike.app.account.event;

import com.fenmeren.wujike.common.base.provider.ObjectProvider;

public enum AccountEvent implements ObjectProvider{
    /**
     * 退出登录
     */
    ACCOUNT_LOGOUT,
    /**
     * 登录成功
     */
    ACCOUNT_LOGIN,
    /**
     * 更新用户信息
     */
    ACCOUNT_UPDATE,
    /**
     * 上传头像
     */
    ACCOUNT_UPLOAD_AVATAR,
    /**
     * 发布评论
     */
    ACCOUNT_PUBLISH_COMMENT,
    ACCOUNT_HOT_SHOW,
    ACCOUNT_RECOMMEND_SHOW,
    ACCOUNT_LASTEST_SHOW,
    ACCOUNT_PERFORM,
    ACCOUNT_CULTURE,
    ACCOUNT_TEACHER,
    ACCOUNT_MANTCH,
    ACCOUNT_OFFICE,
    ACCOUNT_DANCEFRIED,
    ACCOUNT_DANCESHOT_PUBLISH,
    ACCOUNT_OFFINE,
    ACCOUNT_VIDEO_INFO,
    ACCOUNT_BACK_CUTVIDEO,
    ACCOUNT_BACK_VIDEO,
    ACCOUNT_IS_UPDATE_VIDEO,
    ACCOUNT_IS_UPDATE_SHOW,
    ACCOUNT_IS_FOLLOW_FOR_SHOW,
    ACCOUNT_LOAD_URL,
    ACCOUNT_APPLY;

    /**
     * Each enum constant is a single instance for the whole process, so this payload is shared by
     * every user of that constant and is replaced by each setObject call.
     */
    private Object object;

    public void setObject(Object obj) {
        object = obj;
    }
    @Override
    public Object getObject() {
        return object;
    }
}
