package com.fenmeren.wujike.api;

import com.fenmeren.wujike.api.result.token.Result;
import com.fenmeren.wujike.api.result.user.OrderInfo;
import com.fenmeren.wujike.api.utils.AppOperator;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shared Gson reads the {code, msg, obj} envelope into a bean and tolerates loose values. */
@RunWith(RobolectricTestRunner.class)
public class ResultParsingTest {

    @Test
    public void envelopeIsReadIntoTheBean() {
        String body = "{\"code\":200,\"msg\":\"ok\",\"obj\":{\"order_no\":\"W1001\",\"class_id\":\"12\","
                + "\"order_amount\":88.5,\"remaining_time\":\"\",\"course_title\":\"Jazz\"}}";
        Result<OrderInfo> result = AppOperator.getGson().fromJson(body, new TypeToken<Result<OrderInfo>>() {
        }.getType());

        assertTrue(result.isSuccess());
        assertEquals("ok", result.getMsg());
        OrderInfo order = result.getResult();
        assertEquals("W1001", order.getOrderNo());
        assertEquals(12, order.getClassId());
        assertEquals("88.5", order.getOrderAmount());
        assertEquals(0, order.getRemainingTime());
        assertEquals("Jazz", order.getCourseTitle());

        Result<OrderInfo> failed = AppOperator.getGson().fromJson("{\"code\":3002,\"msg\":\"no\",\"obj\":null}",
                new TypeToken<Result<OrderInfo>>() {
                }.getType());
        assertFalse(failed.isSuccess());
        assertEquals(3002, failed.getCode());
        assertNull(failed.getResult());
    }
}
