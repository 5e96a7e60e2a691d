/*
 * Runs SignupActivity's Facebook and Google sign-ins against the local server, answering the
 * activities it starts with made-up results and giving AccountManager a Google account with a
 * token. The successful paths end in WebActivity with the server holding the account under its
 * social network id; the others check cancelling, a Google sign-in interrupted by stopping the
 * screen, and a device with no Google account.
 */
package com.bratevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.bratevik.app.api.SyncHelper;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.plus.Plus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class SocialSignInTest extends AppTestBase {

    @Test
    public void facebook() throws Exception {
        SignupActivity signup = SignupActivityTest.open(false);
        signup.btnFacebook.performClick();
        // The login screen's intent is read from the activity itself so that its result can be fed
        // back with receiveResult.
        Intent login = shadowOf(signup).getNextStartedActivity();
        assertEquals(LoginManager.ACTION_LOGIN, login.getAction());

        shadowOf(signup).receiveResult(login, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_ID, "fb-17")
                .putExtra(LoginManager.EXTRA_EMAIL, "fay@example.com").putExtra(LoginManager.EXTRA_NAME, "Fay"));
        awaitWeb();
        assertEquals("fb-17", server.accounts.get("fay@example.com").socialNetworkId);
        assertEquals("Facebook", SyncHelper.getPrefStringValue(app, SyncHelper.PREF_SIGNIN_METHOD));
    }

    @Test
    public void cancelledFacebookSignInLeavesTheScreen() throws Exception {
        SignupActivity signup = SignupActivityTest.open(false);
        signup.btnFacebook.performClick();
        // A cancelled result leaves the screen in its Welcome mode, unfinished, with nothing
        // started.
        shadowOf(signup).receiveResult(shadowOf(signup).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Welcome", signup.txtWelcome.getText().toString());
        assertFalse(signup.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * The account gets g-42 as its user id and g-token as the auth token for the audience string
     * the sign-in asks for, so the token fetch needs no network.
     */
    private void addGoogleAccount() {
        Account account = new Account("gus@example.com", GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
        Bundle userData = new Bundle();
        userData.putString(Plus.USER_DATA_ID, "g-42");
        AccountManager accounts = AccountManager.get(app);
        accounts.addAccountExplicitly(account, null, userData);
        accounts.setAuthToken(account, "audience:server:client_id:YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", "g-token");
    }

    @Test
    public void google() throws Exception {
        addGoogleAccount();

        SignupActivityTest.open(false).btnGooglePlus.performClick();
        awaitWeb();
        assertEquals("g-42", server.accounts.get("gus@example.com").socialNetworkId);
        assertEquals("g-token", SyncHelper.getPrefStringValue(app, SyncHelper.PREF_SIGNIN_SOCIAL_TOKEN));
    }

    @Test
    public void googleSignInStoppedMidwayGoesOnAtTheNextStart() throws Exception {
        addGoogleAccount();
        // AsyncTask work is queued into tokenTasks instead of run, so the test chooses when each
        // token fetch runs.
        List<Runnable> tokenTasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tokenTasks::add);
        ActivityController<SignupActivity> signup = Robolectric.buildActivity(SignupActivity.class).setup();
        signup.get().btnGooglePlus.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the token arrives after the screen has stopped
        tokenTasks.remove(0).run();
        signup.stop();
        shadowOf(Looper.getMainLooper()).idle();

        // After the restart a second fetch is queued, and running it completes the sign-in.
        signup.start();
        shadowOf(Looper.getMainLooper()).idle();
        tokenTasks.remove(0).run();
        awaitWeb();
    }

    @Test
    public void googleWithoutAccountAsksForOneOnce() {
        SignupActivity signup = SignupActivityTest.open(false);
        signup.btnGooglePlus.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no Google account on the device, the click starts the add-account settings screen.
        Intent resolution = shadowOf(signup).getNextStartedActivity();
        assertEquals(Settings.ACTION_ADD_ACCOUNT, resolution.getAction());

        // Cancelling that screen starts nothing more, so the app asks only once.
        shadowOf(signup).receiveResult(resolution, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(signup).getNextStartedActivity());
    }
}
