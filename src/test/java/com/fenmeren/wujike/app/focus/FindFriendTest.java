package com.fenmeren.wujike.app.focus;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.focus.ui.AddressListActivity;
import com.fenmeren.wujike.app.focus.ui.FindFriendActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: finding friends among recommended users and the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** The phone's address book: two users of the app and someone who is not. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"林老师", "138-0000-0002"});
            cursor.addRow(new Object[]{"Mia", "+86 138 0000 0005"});
            cursor.addRow(new Object[]{"妈妈", "139 1234 5678"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Recommended users are listed, invitations tried; the contacts who use the app are found and all followed. */
    @Test
    public void findFriendsAndFollowContacts() throws Exception {
        Jobs.login(server, "13800000001");
        FindFriendActivity find = Jobs.open(FindFriendActivity.class, new Intent());
        RecyclerView recommended = find.findViewById(R.id.rv_recommend_focus_friend);
        assertNotNull(row(recommended, "Mia"));
        assertNull(row(recommended, "林老师")); // already followed
        // invitations: the share apps are not installed here
        Jobs.click(find.findViewById(R.id.ll_wechat_friend));
        assertEquals(find.getString(R.string.vsui_share_install_wechat_tips), ShadowToast.getTextOfLatestToast());
        Jobs.click(find.findViewById(R.id.ll_weibo_friend));
        assertEquals(find.getString(R.string.vsui_share_install_weibo_tips), ShadowToast.getTextOfLatestToast());
        Jobs.click(find.findViewById(R.id.ll_qq_friend));
        assertEquals(find.getString(R.string.vsui_share_install_qq_tips), ShadowToast.getTextOfLatestToast());

        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS);
        Jobs.click(find.findViewById(R.id.ll_address_friend));
        AddressListActivity contacts = Jobs.open(AddressListActivity.class, Jobs.nextStarted());
        RecyclerView list = contacts.findViewById(R.id.rv_contacts);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(row(list, "林老师"));
        assertNotNull(row(list, "Mia"));
        assertTrue(contacts.findViewById(R.id.btn_follow_all).isShown());

        Jobs.click(contacts.findViewById(R.id.btn_follow_all));
        JsonObject mia = server.post("v5/user/other-user-infor", "user_id", 1, "other_id", 5).getAsJsonObject("obj");
        assertEquals(1, mia.get("is_attention").getAsInt());
        assertEquals(3, server.server().rows("phonebooks").size());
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
}
