package com.fenmeren.wujike.api;

import com.fenmeren.wujike.api.notice.NoticeBean;
import com.fenmeren.wujike.api.notice.NoticeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** clear(ctx, flag) clears one kind of unread count and tells the bound screens. */
@RunWith(RobolectricTestRunner.class)
public class NoticeManagerTest {

    @Test
    public void clearResetsOneKindAndNotifies() {
        final NoticeBean[] arrived = new NoticeBean[1];
        NoticeManager.NoticeNotify notify = new NoticeManager.NoticeNotify() {
            @Override
            public void onNoticeArrived(NoticeBean bean) {
                arrived[0] = bean;
            }
        };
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
