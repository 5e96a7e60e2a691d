/*
 * Runs the email sign-up, log-in and forgotten-password forms of SignupActivity, and
 * IntroActivity's launch, against the local ApiServer, then checks toasts, the stored sign-in
 * preferences, the server's accounts and that WebActivity starts. Answers come back on other
 * threads, so every check waits through await, awaitWeb or awaitToast.
 */
package com.bratevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bratevik.app.api.SyncHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EmailSignInTest extends AppTestBase {

    private void signUp(String email, String password) {
        SignupActivity signup = SignupActivityTest.open(false);
        // The email sign-up fields only show after btnSignup, as SignupActivityTest.modes checks.
        signup.btnSignup.performClick();
        signup.txtEmail.setText(email);
        signup.txtPassword.setText(password);
        signup.btnSignupEmail.performClick();
    }

    private void logIn(String email, String password) {
        SignupActivity login = SignupActivityTest.open(true);
        login.txtLoginEmail.setText(email);
        login.txtLoginPassword.setText(password);
        login.btnLoginEmail.performClick();
    }

    /**
     * Resetting after reading makes the next call wait for a new toast rather than return this one
     * again.
     */
    private String awaitToast() throws InterruptedException {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    @Test
    public void signUpThenTakenAddress() throws Exception {
        signUp("ann@example.com", "secret-1");
        awaitWeb();
        assertTrue(SyncHelper.didSigninSuccesfull(app));
        assertEquals("ann@example.com", SyncHelper.getPrefStringValue(app, SyncHelper.PREF_SIGNIN_EMAIL));
        assertTrue(server.accounts.containsKey("ann@example.com"));

        // The same address with another password is refused, and no activity starts.
        signUp("ann@example.com", "secret-2");
        assertEquals("This email address is taken", awaitToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void logInChecksThePassword() throws Exception {
        signUp("bob@example.com", "secret-1");
        awaitWeb();
        // Starts the log-in from cleared preferences, so the wrong password can be seen to leave
        // didSigninSuccesfull false.
        SyncHelper.clearPrefs(app);

        logIn("bob@example.com", "secret-2");
        assertEquals("The password or social network id is wrong", awaitToast());
        assertFalse(SyncHelper.didSigninSuccesfull(app));
        logIn("bob@example.com", "secret-1");
        awaitWeb();
        assertTrue(SyncHelper.didSigninSuccesfull(app));
    }

    @Test
    public void forgottenPasswordFromEitherForm() throws Exception {
        signUp("cay@example.com", "secret-1");
        awaitWeb();

        SignupActivity login = SignupActivityTest.open(true);
        login.txtLoginEmail.setText("cay@example.com");
        login.btnLoginForgetPassword.performClick();
        assertEquals("Check Your Email to Reset Password", awaitToast());

        SignupActivity signup = SignupActivityTest.open(false);
        signup.btnSignup.performClick();
        signup.txtEmail.setText("nobody@example.com");
        signup.btnForgetPassword.performClick();
        assertEquals("No account has this email address", awaitToast());

        // With the server stopped the request fails, which gives a third, general message instead
        // of the two above.
        server.stop();
        signup.btnForgetPassword.performClick();
        assertEquals("Error occured during password reset", awaitToast());
    }

    @Test
    public void storedSignInLogsInAgainAtLaunch() throws Exception {
        signUp("dee@example.com", "secret-1");
        awaitWeb();
        // the stored session has ended on the server, which gives a new one
        server.sessions.clear();

        // setup runs the whole launch lifecycle, so this acts as a new start of the app with the
        // stored sign-in.
        Robolectric.buildActivity(IntroActivity.class).setup();
        awaitWeb();
        assertTrue(SyncHelper.didSigninSuccesfull(app));
    }

    @Test
    public void unansweredReLoginKeepsTheStoredSignIn() throws Exception {
        signUp("fio@example.com", "secret-1");
        awaitWeb();

        // the server answers 404 to every call there
        SyncHelper.saveStringPref(app, SyncHelper.PREF_SPECIFIC_URL, server.url() + "elsewhere/");
        // First a launch whose calls all get 404, then one with the server down; neither failure
        // counts as a refusal, so the stored sign-in stays.
        Robolectric.buildActivity(IntroActivity.class).setup();
        awaitWeb();
        server.stop();
        Robolectric.buildActivity(IntroActivity.class).setup();
        awaitWeb();
        assertTrue(SyncHelper.didSigninSuccesfull(app));
    }

    @Test
    public void refusedReLoginClearsTheStoredSignIn() throws Exception {
        // Sign-in state is written straight into the preferences for an address the server has no
        // account for, so the re-login at launch is refused; the launch still reaches WebActivity,
        // but the stored email is removed.
        SyncHelper.saveBooleanPref(app, SyncHelper.PREF_SIGNIN_SUCCESFULL, true);
        SyncHelper.saveStringPref(app, SyncHelper.PREF_SIGNIN_METHOD, "Email");
        SyncHelper.saveStringPref(app, SyncHelper.PREF_SIGNIN_EMAIL, "eve@example.com");

        Robolectric.buildActivity(IntroActivity.class).setup();
        awaitWeb();
        assertFalse(SyncHelper.didSigninSuccesfull(app));
        assertNull(SyncHelper.getPrefStringValue(app, SyncHelper.PREF_SIGNIN_EMAIL));
    }
}
