package com.fenmeren.wujike;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hand-written R classes of feature/share and feature/pay name the built app's resources. */
@RunWith(RobolectricTestRunner.class)
public class FixedResourceIdsTest {

    @Test
    public void eachFixedIdNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> r : new Class<?>[]{com.fenmeren.wujike.feature.share.R.class, com.fenmeren.wujike.feature.pay.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    assertEquals("com.fenmeren.wujike:" + type.getSimpleName() + "/" + field.getName(), res.getResourceName(id));
                    checked++;
                }
            }
        }
        assertTrue(checked > 50);
    }
}
