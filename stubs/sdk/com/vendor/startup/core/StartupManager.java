package com.vendor.startup.core;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the vendor start-up SDK's StartupManager (no public artifact). The splash screen
 * calls init and uses no result; this one only logs and enables nothing.
 */
public class StartupManager {

    private static final StartupManager INSTANCE = new StartupManager();

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.i("StartupManager", "init " + context.getClass().getSimpleName());
    }
}
