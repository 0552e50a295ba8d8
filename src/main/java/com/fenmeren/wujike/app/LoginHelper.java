/*
 * Acts as a go-between activity that opens LoginActivity for a result as soon as it is created.
 * When any result returns it closes itself and runs the static LoginCallback only for request code
 * 1 with RESULT_OK. It then drops the callback, so each assignment fires at most once.
 */
package com.fenmeren.wujike.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenmeren.wujike.app.account.activity.LoginActivity;

public class LoginHelper extends Activity {

    public interface LoginCallback {

        void onSuccess();
    }

    static LoginCallback callback;

    private int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();

        if (requestCode == this.requestCode && resultCode == RESULT_OK && callback != null)
            callback.onSuccess();

        callback = null;
    }
}
