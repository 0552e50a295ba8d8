package com.fenmeren.wujike.app.dance.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.video.ui.activity.VideoDetailActivity;
import com.fenmeren.wujike.common.base.toolbar.VsNavigationToolBar;
import com.fenmeren.wujike.view.VsEditTextCount;
import com.google.gson.JsonObject;
import com.pridania.android.mediaplayerlibrary.util.PlayerUtils;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.fenmeren.wujike.app.video.Screens.laidOut;
import static com.fenmeren.wujike.app.video.Screens.tap;
import static com.fenmeren.wujike.app.video.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J46–J49: add a video to a dance list, my dance lists, a dance list's page, editing a dance list. */
@RunWith(RobolectricTestRunner.class)
public class DanceListJobsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static void finish(Activity activity) throws InterruptedException {
        Jobs.click(((VsNavigationToolBar) activity.findViewById(R.id.activity_toolbar)).getMenuRightText());
    }

    private static void typeName(Activity activity, String name) {
        ((VsEditTextCount) activity.findViewById(R.id.et_account_dancelist)).setText(name);
    }

    private String videos(int danceList) {
        return server.server().row("dance_lists", danceList).get("videos").toString();
    }

    @Test
    public void j46AddAVideoToMyDanceListOrANewOne() throws Exception {
        Jobs.login(server, "13800000001");
        PlayerUtils.allowMobileNetwork = true;
        VideoDetailActivity video = Jobs.open(VideoDetailActivity.class, new Intent().putExtra("video_cover_id", 4));
        Jobs.click(video.findViewById(R.id.iv_join_detail));
        DialogFragment sheet = (DialogFragment) video.getSupportFragmentManager().findFragmentByTag("AddDanceList");
        RecyclerView lists = laidOut((RecyclerView) sheet.getDialog().findViewById(R.id.dialog_dancelist_content));
        assertEquals("我的爵士练习", text(lists.getChildAt(0), R.id.dance_list_name));
        Jobs.click(lists.getChildAt(0));
        assertEquals("[2,4]", videos(1));
        assertEquals("视频已加入舞单", ShadowToast.getTextOfLatestToast());

        Jobs.click(video.findViewById(R.id.iv_join_detail));
        sheet = (DialogFragment) video.getSupportFragmentManager().findFragmentByTag("AddDanceList");
        Jobs.click(laidOut((RecyclerView) sheet.getDialog().findViewById(R.id.dialog_dancelist_content)).getChildAt(0));
        assertEquals("舞单里已有这个视频", ShadowToast.getTextOfLatestToast());

        Jobs.click(video.findViewById(R.id.iv_join_detail));
        sheet = (DialogFragment) video.getSupportFragmentManager().findFragmentByTag("AddDanceList");
        Jobs.click(sheet.getDialog().findViewById(R.id.dialog_dancelist_create));
        Intent createIntent = Jobs.nextStarted();
        CreateUserDanceListActivity create = Jobs.open(CreateUserDanceListActivity.class, createIntent);
        typeName(create, "韩舞收藏");
        finish(create);
        JsonObject created = server.server().row("dance_lists", 3);
        assertEquals("韩舞收藏", created.get("name").getAsString());
        assertEquals("[4]", created.get("videos").toString());
        assertTrue(create.isFinishing());
        shadowOf(video).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        Jobs.idle();
        assertTrue(sheet.isRemoving() || sheet.getDialog() == null || !sheet.getDialog().isShowing());
    }

    @Test
    public void j47MyDanceListsCreateAndDelete() throws Exception {
        Jobs.login(server, "13800000001");
        UserDanceActivity activity = Jobs.open(UserDanceActivity.class, new Intent());
        java.util.List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        RecyclerView mine = laidOut((RecyclerView) tabs.get(0).getView().findViewById(R.id.recyclerView));
        RecyclerView collected = laidOut((RecyclerView) tabs.get(1).getView().findViewById(R.id.recyclerView));
        assertEquals("我的爵士练习", text(mine.getChildAt(0), R.id.tv_dancelist_title));
        assertEquals("Hiphop 合集", text(collected.getChildAt(0), R.id.tv_dancelist_title));
        collected.getChildAt(0).performLongClick();
        tap("确定");
        assertTrue(server.server().row("dance_lists", 2) != null); // a collected list is someone else's: it stays
        assertTrue(server.server().rows("collects").stream().noneMatch(c -> c.get("kind").getAsString().equals("dance")
                && c.get("target").getAsInt() == 2 && c.get("user_id").getAsInt() == 1)); // and leaves the collection

        finish(activity); // 新建舞单
        Intent createIntent = Jobs.nextStarted();
        CreateUserDanceListActivity create = Jobs.open(CreateUserDanceListActivity.class, createIntent);
        typeName(create, "周末练习");
        finish(create);
        shadowOf(activity).receiveResult(createIntent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        Jobs.idle();
        assertEquals("周末练习", text(laidOut(mine).getChildAt(0), R.id.tv_dancelist_title));

        mine.getChildAt(0).performLongClick();
        tap("确定");
        assertEquals(null, server.server().row("dance_lists", 3));
        assertEquals("我的爵士练习", text(laidOut(mine).getChildAt(0), R.id.tv_dancelist_title));
        Jobs.click(mine.getChildAt(0));
        assertEquals(1, Jobs.nextStarted().getIntExtra("dance_id", 0));
    }

    @Test
    public void j48ADanceListPlayCollectCommentShareAndRemove() throws Exception {
        Jobs.login(server, "13800000001");
        UserDanceDetailActivity someone = Jobs.open(UserDanceDetailActivity.class, new Intent().putExtra("dance_id", 2));
        RecyclerView videos = laidOut(someone.mRvDanceList);
        assertEquals("阿杰", someone.mTvUserName.getText().toString());
        assertEquals("周末 Hiphop freestyle", text(videos.getChildAt(0), R.id.tv_title));
        Jobs.click(videos.getChildAt(0));
        assertEquals(1, Jobs.nextStarted().getIntExtra("video_cover_id", 0));

        // collected before: un-collect, collect again
        Jobs.click(someone.mLayoutCollection);
        assertEquals("0", someone.mTvCollectionNum.getText().toString());
        Jobs.click(someone.mLayoutCollection);
        assertEquals("1", someone.mTvCollectionNum.getText().toString());
        assertTrue(server.server().rows("collects").stream().anyMatch(c -> c.get("kind").getAsString().equals("dance")
                && c.get("target").getAsInt() == 2 && c.get("user_id").getAsInt() == 1));

        Jobs.click(someone.mLayoutComment);
        View sheet = someone.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        EditText input = sheet.findViewById(R.id.et_comment);
        input.setText("好合集");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Jobs.idle();
        assertEquals("好合集", text(laidOut((RecyclerView) sheet.findViewById(R.id.rv_comment_list)).getChildAt(0), R.id.tv_video_comment));
        assertEquals("1", someone.mTvCommentNum.getText().toString());
        ((DialogFragment) someone.getSupportFragmentManager().findFragmentByTag("dialog")).dismiss();
        Jobs.idle();

        Jobs.click(someone.mLayoutShare);
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(com.fenmeren.wujike.feature.share.R.id.ll_share_wechat));
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // on my own list a long press removes a video
        UserDanceDetailActivity mine = Jobs.open(UserDanceDetailActivity.class, new Intent().putExtra("dance_id", 1));
        laidOut(mine.mRvDanceList).getChildAt(0).performLongClick();
        tap("确定");
        assertEquals("[]", videos(1));
        assertEquals(0, mine.mRvDanceList.getAdapter().getItemCount());
    }

    @Test
    public void j49EditADanceListsNameDescriptionAndCover() throws Exception {
        Jobs.login(server, "13800000001");
        UserDanceDetailActivity detail = Jobs.open(UserDanceDetailActivity.class, new Intent().putExtra("dance_id", 1));
        Jobs.click(detail.toolbar.getMenuRightIcon());
        Intent editIntent = Jobs.nextStarted();
        UserDanceDetailEditActivity edit = Jobs.open(UserDanceDetailEditActivity.class, editIntent);

        Jobs.click(edit.editNameView);
        Intent nameIntent = Jobs.nextStarted();
        CreateUserDanceListActivity name = Jobs.open(CreateUserDanceListActivity.class, nameIntent);
        typeName(name, "爵士基本功");
        finish(name);
        shadowOf(edit).receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());

        Jobs.click(edit.editDescriptionView);
        Intent descriptionIntent = Jobs.nextStarted();
        EditDanceDescriptionActivity description = Jobs.open(EditDanceDescriptionActivity.class, descriptionIntent);
        ((VsEditTextCount) description.findViewById(R.id.dance_edit_description)).setText("每周三练");
        finish(description);
        shadowOf(edit).receiveResult(descriptionIntent, shadowOf(description).getResultCode(), shadowOf(description).getResultIntent());

        // the cover: a picture picked in the gallery goes up to the file store
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Jobs.click(edit.editIconView);
        Intent pickIntent = Jobs.nextStarted();
        assertEquals(MatisseActivity.class.getName(), pickIntent.getComponent().getClassName());
        File picture = new File(edit.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        shadowOf(edit).receiveResult(pickIntent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        JsonObject list = server.server().row("dance_lists", 1);
        for (int i = 0; i < 20 && list.get("cover").getAsString().isEmpty(); i++) {
            Jobs.idle();
            list = server.server().row("dance_lists", 1);
        }
        assertEquals("爵士基本功", list.get("name").getAsString());
        assertEquals("每周三练", list.get("introduction").getAsString());
        assertTrue(list.get("cover").getAsString().startsWith(server.server().url() + "files/"));

        edit.finish();
        shadowOf(detail).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        Jobs.idle();
        assertEquals("爵士基本功", detail.toolbar.getNavTitle().getText().toString());
        assertEquals("每周三练", detail.mTvIntroduction.getText().toString());
    }
}
