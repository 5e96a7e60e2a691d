// Stand-in for the Facebook SDK (a sign-in service that is not served here): only what the app calls.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Turns the result of the sign-in screen into a call of the registered callback: RESULT_OK with a
 * token is a success, RESULT_OK without one an error, anything else a cancel.
 */
public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private FacebookCallback<LoginResult> callback;

    public void setCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || callback == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (data == null || data.getStringExtra(LoginManager.EXTRA_TOKEN) == null) {
            callback.onError(new FacebookException("The sign-in gave no access token"));
        } else {
            callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(LoginManager.EXTRA_TOKEN),
                    data.getStringExtra(LoginManager.EXTRA_ID), data.getStringExtra(LoginManager.EXTRA_EMAIL),
                    data.getStringExtra(LoginManager.EXTRA_NAME))));
        }
        return true;
    }
}
