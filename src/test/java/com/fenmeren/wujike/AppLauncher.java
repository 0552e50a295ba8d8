package com.fenmeren.wujike;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenmeren.wujike.api.AccountHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub API server and points the serverUrl setting at it (ServerRule), then starts the
 * manifest's launcher activity as a phone would, follows the activities it starts,
 * then opens the activity named in "start.args" (if any), prints the screen shown with its view
 * tree and saves target/screenshots/&lt;Activity&gt;.png.
 * "start.tap" names views (id names, or the text a view shows, in the dialog shown if any; comma-separated)
 * the user taps in turn on the screen shown after the launch, e.g. btn_guide_enter to leave the first-run guide for the main screen.
 * "long:" before a name long-presses that view.
 * Extras are key=value (a String), key:int=1, key:long=1 or key:boolean=true. With "start.login"
 * set to a phone number, that user logs in with a phone code from the server before the activity opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        System.out.println("server: " + server.server().url());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        Activity shown = open(launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name));

        String phone = System.getProperty("start.login", "");
        if (!phone.isEmpty()) {
            Jobs.login(server, phone);
            System.out.println("logged in: " + AccountHelper.getUserId());
        }
        for (String tap : System.getProperty("start.tap", "").split(",")) {
            boolean longPress = tap.startsWith("long:");
            tap = tap.substring(longPress ? 5 : 0);
            if (!tap.isEmpty()) {
                int id = shown.getResources().getIdentifier(tap, "id", shown.getPackageName());
                Dialog dialog = ShadowDialog.getLatestDialog();
                View view = id != 0 ? shown.findViewById(id) : withText(dialog != null && dialog.isShowing()
                        ? dialog.getWindow().getDecorView() : shown.getWindow().getDecorView(), tap);
                while (id == 0 && !view.isClickable() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
                if (longPress) {
                    view.performLongClick();
                } else if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    list.performItemClick(view, list.getPositionForView(view), 0);
                } else {
                    view.performClick();
                }
                idle();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) shown = open(next);
            }
        }
        String[] args = System.getProperty("start.args", "").trim().split("\\s+");
        if (!args[0].isEmpty()) {
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), args[0]);
            for (int i = 1; i < args.length; i++) {
                String[] pair = args[i].split("=", 2);
                String[] key = pair[0].split(":", 2);
                String type = key.length > 1 ? key[1] : "";
                if (type.equals("int")) intent.putExtra(key[0], Integer.parseInt(pair[1]));
                else if (type.equals("long")) intent.putExtra(key[0], Long.parseLong(pair[1]));
                else if (type.equals("boolean")) intent.putExtra(key[0], Boolean.parseBoolean(pair[1]));
                else intent.putExtra(key[0], pair[1]);
            }
            shown = open(intent);
        }
        System.out.println("shown: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView(), "");
        System.out.println("screenshot: " + save(shown));
    }

    /** Starts the intent's activity and each activity it goes on to start; returns the last one. */
    static Activity open(Intent intent) throws Exception {
        Activity current = null;
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            idle();
            current = controller.get();
            System.out.println("started: " + cls.getName());
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Intent fromActivity = shadowOf(current).getNextStartedActivity();
            if (fromActivity != null) intent = fromActivity;
            if (intent != null && intent.getComponent() == null) intent = null;
        }
        return current;
    }

    /** Runs the main looper until the app's background work (server calls) has settled. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view that shows this text. */
    static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void print(View view, String indent) {
        String id = view.getId() >>> 24 == 0x7f || view.getId() >>> 24 == 1 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)") + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    static File save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshotDir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
