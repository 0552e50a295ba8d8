package com.fenmeren.wujike.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.api.result.dance.DanceCardInfo;
import com.fenmeren.wujike.api.utils.TVTLog;
import com.fenmeren.wujike.app.account.activity.UserDanceCardDetailActivity;
import com.fenmeren.wujike.app.account.activity.UserFollowFansActivity;
import com.fenmeren.wujike.app.course.ui.activity.CourseDetailsActivity;
import com.fenmeren.wujike.app.course.ui.activity.TeacherCourseListActivity;
import com.fenmeren.wujike.app.evaluate.ui.DynamicCommentActivity;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.fenmeren.wujike.app.message.ui.SystemMessageActivity;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.app.web.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
    /**
     * Everything runs inside one catch-all. A null bundle, a missing JSON key or malformed JSON
     * ends handling with a logged error, and nothing is launched.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Bundle bundle = intent.getExtras();
            // Actions are matched against JPush action strings with the constant on the left, so a
            // null action skips every branch and reaches the unhandled log instead of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration id is only logged here; nothing is stored.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                TVTLog.error("[PushReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                TVTLog.error("[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Forwarding happens only while MainActivity is resumed (see forwardMessage);
                // refreshServer runs either way.
                forwardMessage(context, bundle);
                NoticeManager.refreshServer(context);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                TVTLog.error("[PushReceiver] 接收到推送下来的通知");
                // Notification arrival is only logged; navigation happens when the user opens it.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                TVTLog.error("[PushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                TVTLog.error("[PushReceiver] 用户点击打开了通知");
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // The EXTRA string must be a JSON object with integer "type" and "user_id" keys
                // for every type, although only type 300 uses user_id; a missing key throws
                // JSONException and nothing opens.
                JSONObject object = new JSONObject(extra);
                int type = object.getInt("type");
                int userId = object.getInt("user_id");
                int courseId;
                // Stays null for any type not listed below, so an unknown type opens nothing.
                Intent goDetALS = null;
                switch (type) {
                    // Each case sets FLAG_ACTIVITY_NEW_TASK because startActivity is called from a
                    // receiver context, not from an Activity.
                    case 100:
                        // Type 100 requires a long "date" field, passed on unchanged.
                        long time = object.getLong("date");
                        goDetALS = new Intent(context, TeacherCourseListActivity.class);
                        goDetALS.putExtra("date", time);
                        goDetALS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case 200:
                        courseId = object.getInt("id");
                        goDetALS = new Intent(context, CourseDetailsActivity.class);
                        goDetALS.putExtra("COURSE_ID", courseId);
                        goDetALS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case 300:
                        goDetALS = new Intent(context, UserFollowFansActivity.class);
                        goDetALS.putExtra("isFollowOrFans", false);
                        goDetALS.putExtra("userId", userId);
                        goDetALS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case 400:
                        goDetALS = new Intent(context, DynamicCommentActivity.class);
                        // Types 400 and 401 both take "id", passed under DYNAMIC_ID or
                        // video_cover_id respectively.
                        goDetALS.putExtra("DYNAMIC_ID", object.getInt("id"));
                        goDetALS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case 401: // 视频作品详情
                        goDetALS = new Intent(context, VideoDetailActivity.class);
                        goDetALS.putExtra("video_cover_id", object.getInt("id"));
                        goDetALS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case 500:
                        // Type 500 needs "id", "href" and "title"; the web page is opened with a
                        // fixed type of 4.
                        int id = object.getInt("id");
                        String href = object.getString("href");
                        String title = object.getString("title");
                        goDetALS = new Intent(context, WebActivity.class);
                        goDetALS.putExtra("type", 4);
                        goDetALS.putExtra("id", id);
                        goDetALS.putExtra("url", href);
                        goDetALS.putExtra("title", title);
                        goDetALS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    case 600:
                        goDetALS = new Intent(context, UserDanceCardDetailActivity.class);
                        int danceId = object.getInt("id");
                        // Only the id is set on the DanceCardInfo; the detail screen receives it
                        // under "data".
                        DanceCardInfo danceCard = new DanceCardInfo();
                        danceCard.setId(danceId);
                        goDetALS.putExtra("data", danceCard);
                        goDetALS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                    // Type 10000 needs no fields beyond type and user_id.
                    case 10000:
                        // 跳转到系统消息
                        goDetALS = new Intent(context, SystemMessageActivity.class);
                        goDetALS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                }
                // Reached only after every required field was read, so a partly parsed payload
                // never launches a screen.
                if (goDetALS != null)
                context.startActivity(goDetALS);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                // Rich-push callbacks are only logged with their EXTRA payload.
                TVTLog.error("[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Read from the intent itself rather than the bundle, defaulting to false when the
                // extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                TVTLog.error("[PushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                // Any other action, including null, is logged and ignored.
                TVTLog.error("[PushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            TVTLog.error("[PushReceiver] Failed to handle intent " + intent.getAction() + ": " + e);
        }
    }

    /**
     * Rebroadcasts a custom message inside the app only while MainActivity.isResumed is true;
     * otherwise the message goes no further from here. "message" is always attached, while
     * "extras" is attached only when the raw EXTRA string parses as a JSON object with at least
     * one key. Example: {} or abc leave extras off, the latter through a swallowed JSONException;
     * {"a":1} is attached as the original string.
     */
    private void forwardMessage(Context context, Bundle bundle) {
        if (MainActivity.isResumed) {
            String msg = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent intent = new Intent("com.fenmeren.wujike.app.MESSAGE_RECEIVED_ACTION");
            intent.putExtra("message", msg);
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        intent.putExtra("extras", extras);
                    }
                } catch (JSONException ignored) {

                }

            }
            // LocalBroadcastManager delivers only to receivers registered in this app's process
            // for the MESSAGE_RECEIVED_ACTION action.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
