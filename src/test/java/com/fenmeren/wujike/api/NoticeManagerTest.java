package com.fenmeren.wujike.api;

import android.app.Application;
import android.os.Looper;

import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.api.client.ApiHttpClient;
import com.fenmeren.wujike.api.notice.NoticeBean;
import com.fenmeren.wujike.api.notice.NoticeManager;
import com.fenmeren.wujike.api.result.user.User;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The unread counts behind the badges: fetched for a logged-in user, cleared one kind at a time. */
@RunWith(RobolectricTestRunner.class)
public class NoticeManagerTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final NoticeBean[] arrived = new NoticeBean[1];
    private final NoticeManager.NoticeNotify notify = new NoticeManager.NoticeNotify() {
        @Override
        public void onNoticeArrived(NoticeBean bean) {
            arrived[0] = bean;
        }
    };

    @Test
    public void loginFetchesTheServersCountsForTheBoundScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiHttpClient.init(app);
        AccountHelper.init(app);
        NoticeManager.bindNotify(notify);
        User user = AppOperator.getGson().fromJson(server.login("13800000001"), User.class);

        assertTrue(AccountHelper.login(user));
        for (int i = 0; i < 200 && arrived[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        NoticeManager.unBindNotify(notify);

        assertNotNull(arrived[0]);
        assertSame(arrived[0], NoticeManager.getNotice());
        JsonObject counts = server.post("v2-6-0/user/my-info-count", "user_id", user.getId()).getAsJsonObject("obj");
        JsonObject message = counts.getAsJsonObject("message");
        JsonObject mine = counts.getAsJsonObject("mine");
        assertEquals(message.get("comment").getAsInt(), arrived[0].message.comment);
        assertEquals(message.get("like").getAsInt(), arrived[0].message.like);
        assertEquals(message.get("system").getAsInt(), arrived[0].message.system);
        assertEquals(mine.get("class_num").getAsInt() + mine.get("coupon_num").getAsInt() + mine.get("fans_num").getAsInt()
                + mine.get("new_give_course_packages_num").getAsInt(), arrived[0].mine.getMineCount());
        assertTrue(arrived[0].message.comment + arrived[0].message.like + arrived[0].mine.getMineCount() > 0);
    }

    @Test
    public void clearResetsOneKindAndNotifies() {
        NoticeManager.clear(RuntimeEnvironment.getApplication(), 4096);
        NoticeManager.bindNotify(notify);
        NoticeBean notice = NoticeManager.getNotice();
        notice.message.comment = 3;
        notice.message.like = 2;
        notice.mine.couponNum = 1;
        notice.mine.fansNum = 4;

        NoticeManager.clear(RuntimeEnvironment.getApplication(), 1);
        assertSame(notice, arrived[0]);
        assertEquals(0, notice.message.comment);
        assertEquals(2, notice.message.like);

        NoticeManager.clear(RuntimeEnvironment.getApplication(), 2312);
        assertEquals(0, notice.mine.couponNum);
        assertEquals(4, notice.mine.getMineCount());

        NoticeManager.clear(RuntimeEnvironment.getApplication(), 4096);
        assertEquals(0, arrived[0].message.like);
        assertEquals(0, NoticeManager.getNotice().mine.getMineCount());
        NoticeManager.unBindNotify(notify);
    }
}
