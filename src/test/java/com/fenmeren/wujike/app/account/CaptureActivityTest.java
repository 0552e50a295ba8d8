package com.fenmeren.wujike.app.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.fenmeren.wujike.Jobs;
import com.fenmeren.wujike.ServerRule;
import com.fenmeren.wujike.api.result.user.CaptureInfo;
import com.fenmeren.wujike.api.result.user.CourseSignBean;
import com.fenmeren.wujike.app.R;
import com.fenmeren.wujike.app.account.activity.CaptureActivity;
import com.fenmeren.wujike.app.account.activity.InviteActivity;
import com.fenmeren.wujike.app.account.activity.LoginActivity;
import com.fenmeren.wujike.app.account.activity.UserPageActivity;
import com.fenmeren.wujike.app.web.WebActivity;
import com.fenmeren.wujike.feature.zxing.qrcode.QrCodeEncoder;
import com.google.gson.JsonObject;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J37–J40: a QR code drawn by the app's QrCodeEncoder, saved as a picture and picked from the
 * gallery ("相册") in the scanner, is decoded and leads to its screen or server call.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** Opens the scanner, picks a picture of a QR code holding text and waits for what it leads to. */
    private CaptureActivity scan(String text) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        CaptureActivity capture = Jobs.open(CaptureActivity.class, new Intent());
        Jobs.click(capture.findViewById(R.id.iv_right_text));
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), pick.intent.getComponent().getClassName());
        Jobs.nextStarted();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            QrCodeEncoder.encode(text, 400, 400, 1, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(picture.getPath()))));
        for (int i = 0; i < 20 && !capture.isFinishing() && ShadowDialog.getLatestDialog() == null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Jobs.idle();
        }
        Jobs.idle();
        return capture;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void userCodeOpensTheirPage() throws Exception {
        String homePage = server.login("13800000004").get("home_page").getAsString();
        Jobs.login(server, "13800000001");
        CaptureActivity capture = scan(homePage);
        Intent page = Jobs.nextStarted();
        assertEquals(UserPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(4, page.getIntExtra("userId", 0));
        assertTrue(capture.isFinishing());
    }

    @Test
    public void staffChecksAStudentIn() throws Exception {
        Jobs.login(server, "13800000003");
        // the booking code a student shows (MyReservationActivity): 阿杰's paid order for class 2
        CourseSignBean code = new CourseSignBean();
        code.setType(1);
        code.setClass_id("2");
        code.setOrder_no("1700000000001");
        code.setUser_id("4");
        scan(code.toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("已验证成功", text(dialog, R.id.tv_title));
        assertEquals("课程名称：Hiphop进阶", text(dialog, R.id.class_name));
        JsonObject order = null;
        for (JsonObject row : server.server().rows("orders")) {
            order = "1700000000001".equals(row.get("order_no").getAsString()) ? row : order;
        }
        assertTrue(order.has("check_in_time"));
    }

    @Test
    public void teacherBindsToTheStudioOfAnInvite() throws Exception {
        Jobs.login(server, "13800000005");
        scan("{\"type\":3,\"id\":1,\"name\":\"舞吉客·三里屯店\"}");
        Intent started = Jobs.nextStarted();
        assertEquals(InviteActivity.class.getName(), started.getComponent().getClassName());
        InviteActivity invite = Jobs.open(InviteActivity.class, started);
        assertEquals("舞吉客·三里屯店", ((TextView) invite.findViewById(R.id.tv_mechanism_name)).getText().toString());
        Jobs.click(invite.findViewById(R.id.btnSubmit));
        assertEquals(1, server.server().row("users", 5).get("shop_id").getAsInt());
        assertTrue(invite.isFinishing());
    }

    @Test
    public void studentSignsInToTheirClass() throws Exception {
        Jobs.login(server, "13800000001");
        CaptureActivity capture = scan("{\"type\":0,\"id\":5,\"teacher_id\":2,\"timestamp\":" + System.currentTimeMillis() / 1000 + "}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        Jobs.click(dialog.findViewById(R.id.btn_dialog_ok));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals(1, shadowOf(capture).getResultIntent().getIntExtra("CAPTURE_SUCCESS", 0));
        boolean signed = false;
        for (JsonObject row : server.server().rows("orders")) {
            signed |= row.get("user_id").getAsInt() == 1 && row.get("class_id").getAsInt() == 5 && row.has("check_in_time");
        }
        assertTrue(signed);
    }

    @Test
    public void studioCodeOpensItsSignInList() throws Exception {
        Jobs.login(server, "13800000003");
        scan("{\"type\":5,\"id\":1}");
        Intent started = Jobs.nextStarted();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(10, started.getIntExtra("type", 0));
        assertEquals(1, started.getIntExtra("id", 0));
    }

    @Test
    public void loggedOutScannerSendsToLogin() throws Exception {
        CaptureActivity capture = scan("{\"type\":0,\"id\":5,\"teacher_id\":2,\"timestamp\":1}");
        assertEquals(LoginActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        assertTrue(capture.isFinishing());
    }

    @Test
    public void checkInAfterTheClassShowsTheCodeSpent() throws Exception {
        Jobs.login(server, "13800000003");
        // 阿杰's paid booking of class 5, which ended two days ago
        CourseSignBean code = new CourseSignBean();
        code.setType(1);
        code.setClass_id("5");
        code.setOrder_no("1700000000004");
        code.setUser_id("4");
        scan(code.toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("已失效", text(dialog, R.id.tv_title));
        assertTrue(text(dialog, R.id.class_state).endsWith("课程已结束"));
    }
}
