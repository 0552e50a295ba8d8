package com.fenmeren.wujike.app.dance.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.view.VsEditTextCount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.fenmeren.wujike.app.video.Screens.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Who may do what on a dance list, and the names it refuses. */
@RunWith(RobolectricTestRunner.class)
public class DanceListRulesTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aNameOfOnlySpacesIsRefused() throws Exception {
        Jobs.login(server, "13800000001");
        CreateUserDanceListActivity create = Jobs.open(CreateUserDanceListActivity.class, new Intent().putExtra("type", 34));
        ((VsEditTextCount) create.findViewById(R.id.et_account_dancelist)).setText("   ");
        Jobs.click(create.toolbar.getMenuRightText());
        assertEquals(create.getString(R.string.vsui_tool_dance_name_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.server().rows("dance_lists").size());
        assertFalse(create.isFinishing());
    }

    @Test
    public void onlyTheOwnerEditsAndRemovesVideosAndNobodyCollectsTheirOwnList() throws Exception {
        Jobs.login(server, "13800000001");
        UserDanceDetailActivity mine = Jobs.open(UserDanceDetailActivity.class, new Intent().putExtra("dance_id", 1));
        assertTrue(mine.toolbar.getMenuRightIcon().isEnabled());
        assertFalse(mine.mLayoutCollection.isEnabled());

        UserDanceDetailActivity theirs = Jobs.open(UserDanceDetailActivity.class, new Intent().putExtra("dance_id", 2));
        assertEquals(View.GONE, theirs.toolbar.getMenuRightIcon().getVisibility());
        ShadowDialog.reset();
        laidOut(theirs.mRvDanceList).getChildAt(0).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("[1,4]", server.server().row("dance_lists", 2).get("videos").toString());
    }

    @Test
    public void aLoggedOutUserIsSentToLoginToCollectOrComment() throws Exception {
        UserDanceDetailActivity theirs = Jobs.open(UserDanceDetailActivity.class, new Intent().putExtra("dance_id", 2));
        Jobs.click(theirs.mLayoutCollection);
        assertEquals(LoginActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        Jobs.click(theirs.mLayoutComment);
        assertEquals(LoginActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        assertNull(theirs.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals(1, server.server().rows("collects").stream().filter(c -> c.get("kind").getAsString().equals("dance")).count());
    }
}
