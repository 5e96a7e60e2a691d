/*
 * Checks that WebActivity loads the server's root URL, lets ordinary links load in the WebView,
 * and hands a path ending in login to SignupActivity marked as from the web, whose close button
 * then returns to WebActivity.
 */
package com.bratevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebActivityTest extends AppTestBase {

    @Test
    public void showsTheSiteAndHandsItsLogInLinkToTheSignupScreen() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The WebView is the whole content view, so it is the first child of android.R.id.content.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.url(), shadowOf(view).getLastLoadedUrl());

        // false lets the WebView load talents itself; true means the app took over the
        // account/login link.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.url() + "talents"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.url() + "account/login"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(SignupActivity.EXTRA_SHOW_LOGIN, false));
        assertTrue(intent.getBooleanExtra(SignupActivity.EXTRA_SHOW_FROM_WEB, false));

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, intent).setup().get();
        assertEquals("Log In", signup.txtWelcome.getText().toString());
        signup.btnClose.performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signup.isFinishing());
    }
}
