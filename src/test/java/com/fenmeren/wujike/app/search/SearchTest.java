package com.fenmeren.wujike.app.search;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.search.activity.SearchActivity;
import com.fenmeren.wujike.app.search.activity.SearchResultActivity;
import com.fenmeren.wujike.app.search.fragment.UserSearchFragment;
import com.fenmeren.wujike.common.utils.code.CacheUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36: search users and videos from a hot term, the history, and following a user found. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** Whether a shown TextView under root reads text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void hotTermThenTypedSearchAndFollow() throws Exception {
        Jobs.login(server, "13800000001");
        SearchActivity search = Jobs.open(SearchActivity.class, new Intent());
        ViewGroup hot = search.findViewById(R.id.rv_search_hot);
        assertEquals("爵士", ((TextView) hot.getChildAt(0)).getText().toString());
        Jobs.click(hot.getChildAt(1));
        Intent started = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals("Hiphop", started.getStringExtra("keywords"));
        assertEquals("[\"Hiphop\"]", CacheUtils.getInstance("app_history").getString("search_history"));

        SearchResultActivity result = Jobs.open(SearchResultActivity.class, started);
        assertTrue(shows(result.getWindow().getDecorView(), "周末 Hiphop freestyle"));

        EditText input = result.findViewById(R.id.et_search_content);
        input.setText("Mia");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Jobs.idle();
        assertEquals("[\"Mia\",\"Hiphop\"]", CacheUtils.getInstance("app_history").getString("search_history"));
        ((ViewPager) result.findViewById(R.id.vp_search_tab)).setCurrentItem(1);
        Jobs.idle();
        UserSearchFragment users = null;
        for (Fragment fragment : result.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
            users = fragment instanceof UserSearchFragment ? (UserSearchFragment) fragment : users;
        }
        assertNotNull(users);
        assertTrue(shows(users.getView(), "Mia"));
        Jobs.click(users.getView().findViewById(R.id.btn_follow));
        boolean following = false;
        for (JsonObject follow : server.server().rows("follows")) {
            following |= follow.get("uid").getAsInt() == 5 && follow.get("fid").getAsInt() == 1;
        }
        assertTrue(following);
    }

    @Test
    public void emptySearchIsRefused() throws Exception {
        SearchActivity search = Jobs.open(SearchActivity.class, new Intent());
        EditText input = search.findViewById(R.id.et_search_content);
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.vsui_search_not_empty_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivityForResult());
    }
}
