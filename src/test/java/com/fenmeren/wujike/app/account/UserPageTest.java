package com.fenmeren.wujike.app.account;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.BlockListActivity;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.ShareZxingActivity;
import com.fenmeren.wujike.app.account.activity.UserFollowFansActivity;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.account.activity.UserZxingActivity;
import com.fenmeren.wujike.app.setting.SettingsActivity;
import com.fenmeren.wujike.feature.zxing.qrcode.QrCodeEncoder;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's page (J10) and what starts from it: follows (J11), the blacklist (J12), my QR card (J14). */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** J10: a teacher's page shows the server's profile, counts and three tabs with the teacher's posts. */
    @Test
    public void teacherPage() throws Exception {
        Jobs.login(server, "13800000001");
        UserPageActivity page = open(2);
        assertEquals("林老师", text(page, R.id.tv_user_name));
        assertTrue(page.findViewById(R.id.tv_user_identity).isShown());
        assertEquals("1", text(page, R.id.tv_fans));
        assertEquals(View.GONE, page.findViewById(R.id.iv_zxing_code).getVisibility());
        assertEquals(3, ((android.support.v4.view.ViewPager) page.findViewById(R.id.vp_user_works)).getAdapter().getCount());
        List<View> posts = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText((ArrayList<View>) posts, "零基础跟练", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(posts.isEmpty());
    }

    /** J10: the teacher's landscape video post (type 3) plays in the landscape frame, 200dp high. */
    @Test
    public void landscapePostFrame() throws Exception {
        View frame = (View) open(2).findViewById(R.id.video_vibe).getParent();
        assertEquals(200 * RuntimeEnvironment.application.getResources().getDisplayMetrics().density, frame.getLayoutParams().height, 0.5);
    }

    /** J11: following a user changes both users' counts on the server; the follow list unfollows. */
    @Test
    public void followAndUnfollow() throws Exception {
        Jobs.login(server, "13800000001");
        UserPageActivity mia = open(5);
        assertEquals("1", text(mia, R.id.tv_fans));
        Jobs.click(mia.findViewById(R.id.btn_follow));
        assertEquals("2", text(mia, R.id.tv_fans));
        assertEquals(2, counts(5).get("fan_count").getAsInt());
        assertEquals(3, counts(1).get("attention_count").getAsInt());

        UserPageActivity mine = open(1);
        assertEquals("3", text(mine, R.id.tv_follow));
        Jobs.click(mine.findViewById(R.id.tv_follow));
        UserFollowFansActivity follows = Jobs.open(UserFollowFansActivity.class, Jobs.nextStarted());
        RecyclerView list = follows.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount() - 1); // and the load-more row
        View miaRow = row(list, "Mia");
        Jobs.click(miaRow.findViewById(R.id.btn_user_follow));
        assertEquals(1, counts(5).get("fan_count").getAsInt());
        assertEquals(2, counts(1).get("attention_count").getAsInt());

        Jobs.click(mine.findViewById(R.id.tv_fans));
        UserFollowFansActivity fans = Jobs.open(UserFollowFansActivity.class, Jobs.nextStarted());
        assertNotNull(row((RecyclerView) fans.findViewById(R.id.recyclerView), "阿杰"));

        // 阿杰's follow list shows my follows (no longer Mia): a tap follows her again
        Jobs.click(open(4).findViewById(R.id.tv_follow));
        UserFollowFansActivity his = Jobs.open(UserFollowFansActivity.class, Jobs.nextStarted());
        Jobs.click(row((RecyclerView) his.findViewById(R.id.recyclerView), "Mia").findViewById(R.id.btn_user_follow));
        assertEquals(2, counts(5).get("fan_count").getAsInt());
    }

    /** J11: following on a second user's page and closing it leaves the page below, of another user, as it was. */
    @Test
    public void followOnAPageAboveLeavesThePageBelow() throws Exception {
        Jobs.login(server, "13800000001");
        UserPageActivity teacher = open(2);
        ActivityController<UserPageActivity> mia = Robolectric.buildActivity(
                UserPageActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserPageActivity.class).putExtra("userId", 5)).setup();
        Jobs.idle();
        Jobs.click(mia.get().findViewById(R.id.btn_follow));
        mia.pause().stop().destroy();
        assertEquals("1", text(teacher, R.id.tv_fans));
    }

    /** J11: another user's follow list leaves my own cached follow count as it was. */
    @Test
    public void anotherUsersFollowListKeepsMyCount() throws Exception {
        Jobs.login(server, "13800000001");
        int mine = AccountHelper.getUser().getAttentionCount();
        Jobs.click(open(2).findViewById(R.id.tv_follow));
        Jobs.open(UserFollowFansActivity.class, Jobs.nextStarted());
        assertEquals(counts(1).get("attention_count").getAsInt(), mine);
        assertEquals(mine, AccountHelper.getUser().getAttentionCount());
    }

    /** J12: a user put on my blacklist from his page is listed in Settings' blacklist, and removed there. */
    @Test
    public void blacklist() throws Exception {
        Jobs.login(server, "13800000001");
        UserPageActivity jie = open(4);
        Jobs.click(jie.findViewById(R.id.tv_menu));
        pick(1);
        Jobs.click(button(ShadowDialog.getLatestDialog(), jie.getString(R.string.vsui_config_ok)));
        assertEquals(1, server.server().rows("blocks").size());
        assertEquals(0, counts(4).get("is_attention").getAsInt());

        SettingsActivity settings = Jobs.open(SettingsActivity.class, new Intent());
        Jobs.click(settings.findViewById(R.id.cl_setting_blacklist));
        BlockListActivity blocked = Jobs.open(BlockListActivity.class, Jobs.nextStarted());
        View row = row((RecyclerView) blocked.findViewById(R.id.recyclerView), "阿杰");
        Jobs.click(row.findViewById(R.id.btn_remove_list));
        assertTrue(server.server().rows("blocks").isEmpty());
        assertNull(row((RecyclerView) blocked.findViewById(R.id.recyclerView), "阿杰"));
    }

    /** J14: my page opens my QR card, which reads as my home page; sharing the card renders it and hands it on. */
    @Test
    public void myQrCard() throws Exception {
        Jobs.login(server, "13800000001");
        UserPageActivity mine = open(1);
        Jobs.click(mine.findViewById(R.id.iv_zxing_code));
        UserZxingActivity card = Jobs.open(UserZxingActivity.class, Jobs.nextStarted());
        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_user_zxing)).getDrawable()).getBitmap();
        assertEquals(counts(1).get("home_page").getAsString(), decode(code));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Jobs.click(mine.findViewById(R.id.tv_menu));
        pick(0);
        ShareZxingActivity share = Jobs.open(ShareZxingActivity.class, Jobs.nextStarted());
        assertEquals("小舞", text(share, R.id.tv_teacher_name));
        Jobs.click(share.findViewById(R.id.ic_share_weibo));
        for (int i = 0; i < 10 && ShadowToast.getLatestToast() == null; i++) {
            Jobs.idle();
        }
        // the rendered card reached the Weibo share, which is not installed here
        assertEquals(share.getString(R.string.vsui_share_install_weibo_tips), ShadowToast.getTextOfLatestToast());
    }

    /** J14: while my avatar loads, the share card shows the avatar placeholder, not an empty circle. */
    @Test
    public void shareCardShowsTheAvatarPlaceholderWhileItLoads() throws Exception {
        Jobs.login(server, "13800000001");
        UserPageActivity mine = open(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Jobs.click(mine.findViewById(R.id.tv_menu));
        pick(0);
        ShareZxingActivity share = Robolectric.buildActivity(ShareZxingActivity.class, Jobs.nextStarted()).create().get();
        assertNotNull(((ImageView) share.findViewById(R.id.iv_user_avatar)).getDrawable());
    }

    /** Following needs a login, and nobody on my blacklist can be followed. */
    @Test
    public void followRefused() throws Exception {
        UserPageActivity page = open(5);
        Jobs.click(page.findViewById(R.id.btn_follow));
        assertEquals(LoginActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        assertEquals(4, server.server().rows("follows").size()); // the seeded ones

        Jobs.login(server, "13800000001");
        server.post("v1/user/add-blacklist", "fid", 1, "uid", 5);
        page = open(5);
        Jobs.click(page.findViewById(R.id.btn_follow));
        assertEquals("拉黑状态不能关注", ShadowToast.getTextOfLatestToast());
        assertEquals(0, counts(5).get("is_attention").getAsInt());
        assertEquals(1, counts(5).get("fan_count").getAsInt());
    }

    private UserPageActivity open(int userId) throws InterruptedException {
        return Jobs.open(UserPageActivity.class, new Intent().putExtra("userId", userId));
    }

    /** The user as the server shows him to user 1. */
    private JsonObject counts(int userId) throws Exception {
        return server.post("v5/user/other-user-infor", "user_id", 1, "other_id", userId).getAsJsonObject("obj");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_user_name);
            if (title != null && name.equals(title.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps a row of the list dialog shown last. */
    private static void pick(int position) throws InterruptedException {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(position), position, position);
        Jobs.idle();
    }

    private static View button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(found.size() - 1);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String decode(Bitmap code) throws InterruptedException {
        final String[] text = new String[1];
        QrCodeEncoder.decode(code, new QrCodeEncoder.DecodeCallback() {
            @Override
            public void onDecoded(Bitmap picture, String result) {
                text[0] = result;
            }

            @Override
            public void onDecodeFailed() {
                text[0] = "";
            }
        });
        for (int i = 0; i < 20 && text[0] == null; i++) {
            Jobs.idle();
        }
        return text[0];
    }
}
