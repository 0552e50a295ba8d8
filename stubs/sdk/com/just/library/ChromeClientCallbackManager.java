package com.just.library;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's ChromeClientCallbackManager (old com.just.library, not served): only the
 * title callback that the app hands to the builder.
 */
public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
