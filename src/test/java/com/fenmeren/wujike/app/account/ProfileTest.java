package com.fenmeren.wujike.app.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.api.AccountHelper;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.NicknameActivity;
import com.fenmeren.wujike.app.account.activity.UserInfoActivity;
import com.fenmeren.wujike.app.account.activity.UserIntroductionActivity;
import com.fenmeren.wujike.app.main.ui.activity.MainActivity;
import com.google.gson.JsonObject;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J09: editing my profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** A new nickname shows on the profile, on the Mine page and on the server; so does a new introduction. */
    @Test
    public void editNicknameAndIntroduction() throws Exception {
        Jobs.login(server, "13800000001");
        MainActivity main = Jobs.open(MainActivity.class, new Intent());
        Jobs.click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(0)).getChildAt(4));
        TextView mineName = main.findViewById(R.id.tv_user_name);
        assertEquals("小舞", mineName.getText().toString());
        Jobs.click(main.findViewById(R.id.iv_user_description));
        UserInfoActivity info = Jobs.open(UserInfoActivity.class, Jobs.nextStarted());

        Jobs.click(info.findViewById(R.id.menu_user_nickname));
        Intent toNickname = Jobs.nextStarted();
        NicknameActivity nickname = Jobs.open(NicknameActivity.class, toNickname);
        ((EditText) nickname.findViewById(R.id.etContent)).setText("舞者小舞");
        Jobs.click(nickname.findViewById(R.id.iv_right_text));
        assertTrue(nickname.isFinishing());
        shadowOf(info).receiveResult(toNickname, shadowOf(nickname).getResultCode(), null);
        Jobs.idle();
        assertEquals("舞者小舞", server.server().row("users", 1).get("username").getAsString());
        assertEquals("舞者小舞", ((TextView) info.findViewById(R.id.tv_user_nickname)).getText().toString());
        assertEquals("舞者小舞", mineName.getText().toString());

        Jobs.click(info.findViewById(R.id.menu_user_introduction));
        Intent toIntroduction = Jobs.nextStarted();
        UserIntroductionActivity introduction = Jobs.open(UserIntroductionActivity.class, toIntroduction);
        ((EditText) introduction.findViewById(R.id.etContent)).setText("周末跳爵士");
        Jobs.click(introduction.findViewById(R.id.iv_right_text));
        shadowOf(info).receiveResult(toIntroduction, shadowOf(introduction).getResultCode(), null);
        assertEquals("周末跳爵士", server.server().row("users", 1).get("signature").getAsString());
        assertEquals("周末跳爵士", ((TextView) info.findViewById(R.id.tv_user_introduction)).getText().toString());
    }

    /** Gender, birthday, dance type and dance age are picked and saved on the server. */
    @Test
    public void pickGenderBirthdayDanceTypeAndAge() throws Exception {
        Jobs.login(server, "13800000001");
        // a fresh install: the main screen caches the dance types
        Jobs.open(MainActivity.class, new Intent());
        UserInfoActivity info = Jobs.open(UserInfoActivity.class, new Intent());
        assertEquals("爵士", ((TextView) info.findViewById(R.id.tv_user_dance_type)).getText().toString());

        Jobs.click(info.findViewById(R.id.menu_user_gender));
        pick(info, 1);
        Jobs.click(info.findViewById(R.id.menu_user_birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = find(picker.getWindow().getDecorView(), NumberPicker.class);
        year.setValue(1995); // as the wheel reports a scroll
        ReflectionHelpers.<NumberPicker.OnValueChangeListener>getField(year, "mOnValueChangeListener").onValueChange(year, 2000, 1995);
        ArrayList<View> ok = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(ok, info.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        Jobs.click(ok.get(0));
        Jobs.click(info.findViewById(R.id.menu_user_dance_type));
        pick(info, 2);
        Jobs.click(info.findViewById(R.id.menu_user_dance_age));
        pick(info, 4);

        JsonObject user = server.server().row("users", 1);
        assertEquals("1", user.get("sex").getAsString());
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(user.get("birthday").getAsLong() * 1000);
        assertEquals(1995, birthday.get(Calendar.YEAR));
        assertEquals("1995-01-01", ((TextView) info.findViewById(R.id.tv_user_birthday)).getText().toString());
        assertEquals(3, user.get("dance_id").getAsInt());
        assertEquals(5, user.get("dance_age").getAsInt());
        assertEquals("小哥哥", ((TextView) info.findViewById(R.id.tv_user_gender)).getText().toString());
        assertEquals("韩舞", ((TextView) info.findViewById(R.id.tv_user_dance_type)).getText().toString());
        assertEquals("5年", ((TextView) info.findViewById(R.id.tv_user_dance_age)).getText().toString());
    }

    /** A picked photo is compressed, uploaded to the storage and becomes my avatar on the server. */
    @Test
    public void changeAvatar() throws Exception {
        Jobs.login(server, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        UserInfoActivity info = Jobs.open(UserInfoActivity.class, new Intent());
        Jobs.click(info.findViewById(R.id.menu_user_avatar));
        Intent picker = Jobs.nextStarted();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());

        File photo = new File(info.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
        for (int i = 0; i < 10 && server.server().row("users", 1).get("icon").getAsString().isEmpty(); i++) {
            Jobs.idle();
        }

        String icon = server.server().row("users", 1).get("icon").getAsString();
        assertTrue(icon, icon.startsWith(server.server().url() + "files/example-app/icon/"));
        assertEquals(icon, AccountHelper.getUser().getIcon());
    }

    /** Taps the row of the list dialog shown last, then its OK button if it has one. */
    private static void pick(Activity activity, int position) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(position), position, position);
        List<View> ok = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText((ArrayList<View>) ok, activity.getString(R.string.vsui_config_ok),
                View.FIND_VIEWS_WITH_TEXT);
        if (dialog.isShowing() && !ok.isEmpty()) {
            ok.get(0).performClick();
        }
        Jobs.idle();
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
}
