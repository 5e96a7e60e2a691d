/*
 * Checks SignupActivity's screen modes, the checks on its two email forms and its close button.
 * open builds the activity from an intent carrying only EXTRA_SHOW_LOGIN; the other test classes
 * reuse it to reach the forms.
 */
package com.bratevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SignupActivityTest extends AppTestBase {

    /** As IntroActivity starts it. */
    static SignupActivity open(boolean showLogin) {
        // No EXTRA_SHOW_FROM_WEB here, so closing starts nothing, as closeFinishes checks.
        Intent intent = new Intent().putExtra(SignupActivity.EXTRA_SHOW_LOGIN, showLogin);
        return Robolectric.buildActivity(SignupActivity.class, intent).setup().get();
    }

    /**
     * Each of the four groups must be visible exactly when it is listed in shown, and the title
     * must match.
     */
    private static void assertShown(SignupActivity signup, String title, View... shown) {
        assertEquals(title, signup.txtWelcome.getText().toString());
        for (View group : new View[]{signup.socialLayout, signup.bottomLayout, signup.emailSignupLayout, signup.emailLoginLayout}) {
            assertEquals(Arrays.asList(shown).contains(group), group.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void modes() {
        SignupActivity welcome = open(false);
        assertShown(welcome, "Welcome", welcome.socialLayout, welcome.bottomLayout);
        welcome.btnSignup.performClick();
        assertShown(welcome, "Sign Up", welcome.emailSignupLayout);

        SignupActivity choice = open(false);
        choice.btnLogin.performClick();
        assertShown(choice, "Log In", choice.socialLayout, choice.emailLoginLayout);

        SignupActivity login = open(true);
        assertShown(login, "Log In", login.socialLayout, login.emailLoginLayout);
    }

    /**
     * Four rounds on one form: both fields empty; a malformed address with a 6-character password;
     * a padded address with a password of spaces; and a bare name with the 7-character "abc def".
     * The last clears the password error, since 7 reaches the minimum and an inner space counts,
     * yet no dialog appears, so nothing is sent.
     */
    private static void assertChecks(EditText email, EditText password, TextInputLayout emailLayout,
                                     TextInputLayout passwordLayout, Button send) {
        send.performClick();
        assertEquals("Please enter your email address.", String.valueOf(emailLayout.getError()));
        assertEquals("Please enter your password.", String.valueOf(passwordLayout.getError()));

        email.setText("ann@example");
        password.setText("abcdef");
        send.performClick();
        assertEquals("Please enter your email address.", String.valueOf(emailLayout.getError()));
        assertEquals("Your password must be at least 7 characters long.", String.valueOf(passwordLayout.getError()));

        // The padded address passes, so outer spaces are ignored; seven spaces give the
        // empty-password message, not the length one.
        email.setText(" ann@example.com ");
        password.setText("       ");
        send.performClick();
        assertNull(emailLayout.getError());
        assertEquals("Please enter your password.", String.valueOf(passwordLayout.getError()));

        email.setText("ann");
        password.setText("abc def");
        send.performClick();
        assertNull(passwordLayout.getError());
        assertNull("nothing is sent", ShadowDialog.getLatestDialog());
    }

    @Test
    public void signUpFormChecksItsFields() {
        SignupActivity signup = open(false);
        signup.btnSignup.performClick();
        assertChecks(signup.txtEmail, signup.txtPassword, signup.inputLayoutEmail, signup.inputLayoutPassword, signup.btnSignupEmail);
    }

    @Test
    public void logInFormChecksItsFields() {
        SignupActivity login = open(true);
        assertChecks(login.txtLoginEmail, login.txtLoginPassword, login.loginInputLayoutEmail,
                login.loginInputLayoutPassword, login.btnLoginEmail);
    }

    @Test
    public void closeFinishes() {
        SignupActivity signup = open(false);
        // Without EXTRA_SHOW_FROM_WEB close only finishes; WebActivityTest covers the from-web
        // case.
        signup.btnClose.performClick();
        assertTrue(signup.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
