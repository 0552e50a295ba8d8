package com.fenmeren.wujike.common.utils.code;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** SPUtils and CacheUtils keep what is put and give it back, also to a later reader. */
@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void spUtilsStoresInItsPreferenceFile() {
        SPUtils sp = SPUtils.getInstance("cache_data");
        // the splash defaults the city when no positive id is stored
        assertEquals(-1, sp.getInt("city_location_id"));
        assertTrue(sp.getBoolean("isFirstComing", true));
        assertFalse(sp.getBoolean("display_payment_wallet_dot"));

        sp.put("city_location_id", 2);
        sp.put("city_location_name", "北京");
        sp.put("isFirstComing", false);
        assertEquals(2, SPUtils.getInstance("cache_data").getInt("city_location_id"));
        assertEquals("北京", SPUtils.getInstance("cache_data").getString("city_location_name"));
        assertFalse(SPUtils.getInstance("cache_data").getBoolean("isFirstComing", true));
        assertEquals(2, RuntimeEnvironment.getApplication()
                .getSharedPreferences("cache_data", Context.MODE_PRIVATE).getInt("city_location_id", 0));
        assertEquals("", SPUtils.getInstance("app_config").getString("city_location_name"));

        sp.clear();
        assertEquals(-1, sp.getInt("city_location_id"));
    }

    @Test
    public void cacheUtilsKeepsStringsAndObjectsOnDisk() {
        CacheUtils cache = CacheUtils.getInstance("app_history");
        assertNull(cache.getString("search_history"));
        assertNull(cache.getSerializable("dancer_type_data_key"));

        cache.put("search_history", "[\"爵士\",\"街舞\"]");
        cache.put("dancer_type_data_key", new ArrayList<>(Arrays.asList("a", "b")));

        // a new reader of the same name reads the files back
        CacheUtils reread = CacheUtils.getInstance("app_history");
        assertEquals("[\"爵士\",\"街舞\"]", reread.getString("search_history"));
        assertEquals(Arrays.asList("a", "b"), reread.getSerializable("dancer_type_data_key"));
        assertNull(CacheUtils.getInstance("cache_dancer_type").getString("search_history"));

        cache.put("search_history", "");
        assertEquals("", reread.getString("search_history"));
    }
}
