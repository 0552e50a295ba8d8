package com.fenmeren.wujike;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The app's start: boots the app under Robolectric (see {@link AppLauncher}).
 * Arguments: [activity class [key=value ...]] to open after the start.
 */
public class StartApp {
    public static void main(String[] args) {
        System.setProperty("start.args", String.join(" ", args));
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
