/*
 * Checks IntroActivity's first screen: drags on imgTmp move through four pages whose headers and
 * dot colours follow, the log-in and sign-up buttons start SignupActivity in their modes, skip is
 * remembered for later launches, and three quick taps on the logo switch to the dev server and
 * exit. Touch events are built by hand and dispatched straight to the views, so no gesture timing
 * of a real device is involved.
 */
package com.bratevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.bratevik.app.api.SyncHelper;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class IntroActivityTest extends AppTestBase {

    /**
     * setup takes the activity through create, start and resume, as after a real launch.
     */
    private IntroActivity launch() {
        return Robolectric.buildActivity(IntroActivity.class).setup().get();
    }

    /**
     * Down and event times are 0 and y stays at 100; only action and x change, which is all the
     * gestures here need.
     */
    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    /** A drag from x to x + dx: dx below 0 goes to the next page, above 0 to the previous. */
    private static void drag(IntroActivity intro, float x, float dx) {
        touch(intro.imgTmp, MotionEvent.ACTION_DOWN, x);
        touch(intro.imgTmp, MotionEvent.ACTION_MOVE, x);
        touch(intro.imgTmp, MotionEvent.ACTION_MOVE, x + dx);
        touch(intro.imgTmp, MotionEvent.ACTION_UP, x + dx);
    }

    /**
     * page counts from 1 and dots from 0: for page 2, dot 1 must have the active colour and dots
     * 0, 2 and 3 the inactive one.
     */
    private static void assertPage(IntroActivity intro, int page, String header) {
        assertEquals(header, intro.txtHeader.getText().toString());
        for (int i = 0; i < 4; i++) {
            int color = intro.getResources().getColor(i == page - 1 ? R.color.progress_active : R.color.progress_inactive);
            assertEquals(color, ((TextView) intro.dotsLayout.getChildAt(i)).getCurrentTextColor());
        }
    }

    @Test
    public void dragsMoveBetweenTheFourPages() {
        IntroActivity intro = launch();
        String first = "Unlock incredible\nexperiences with the top\ntalents in your city";
        assertPage(intro, 1, first);
        // A drag to the right on the first page stays there, as there is no page before it.
        drag(intro, 150, 50);
        assertPage(intro, 1, first);

        // Stopped before ACTION_UP, the half-done drag shows page 2's image fading in: its
        // background is intro_2 and its alpha strictly between 0 and 1.
        touch(intro.imgTmp, MotionEvent.ACTION_DOWN, 200);
        touch(intro.imgTmp, MotionEvent.ACTION_MOVE, 200);
        touch(intro.imgTmp, MotionEvent.ACTION_MOVE, 150);
        assertEquals(R.drawable.intro_2, shadowOf(intro.imgTmp.getBackground()).getCreatedFromResId());
        assertTrue(intro.imgTmp.getAlpha() > 0 && intro.imgTmp.getAlpha() < 1);
        touch(intro.imgTmp, MotionEvent.ACTION_UP, 150);
        assertPage(intro, 2, "Make every\nfree moment count");

        // Two more drags to the left reach page 4, and a third leaves it there.
        drag(intro, 200, -50);
        drag(intro, 200, -50);
        assertPage(intro, 4, "Give the gift\nof experiences");
        drag(intro, 200, -50);
        assertPage(intro, 4, "Give the gift\nof experiences");
        drag(intro, 150, 50);
        assertPage(intro, 3, "Access\nonce-in-a-lifetime\nexperiences");
    }

    @Test
    public void logInAndSignUpOpenTheSignupScreenInTheirModes() {
        IntroActivity intro = launch();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // sign-up button's intent.
        intro.btnLogin.performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra(SignupActivity.EXTRA_SHOW_LOGIN, false));
        intro.btnSignup.performClick();
        // The default of true makes this fail if the extra is missing as well as if it is true.
        assertFalse(shadowOf(app).getNextStartedActivity().getBooleanExtra(SignupActivity.EXTRA_SHOW_LOGIN, true));
    }

    @Test
    public void skipIsStoredAndLaterLaunchesGoStraightToTheWeb() {
        IntroActivity intro = launch();
        intro.btnSkip.performClick();
        assertTrue(SyncHelper.didSkipLogin(app));
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // Once skip is stored, a new launch finishes at once and opens WebActivity again.
        assertTrue(launch().isFinishing());
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Thrown from checkExit so that System.exit unwinds into the test with its status instead of
     * ending the JVM.
     */
    static class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    /**
     * Down and up at the same point, holdMs of real time apart.
     */
    private static void tap(View view, long holdMs) throws InterruptedException {
        touch(view, MotionEvent.ACTION_DOWN, 10);
        Thread.sleep(holdMs);
        touch(view, MotionEvent.ACTION_UP, 10);
    }

    @Test
    public void threeQuickTapsOnTheLogoSwitchToTheDevServer() throws Exception {
        IntroActivity intro = launch();
        // Stored after launch so the switch can be seen to clear it.
        SyncHelper.saveBooleanPref(app, SyncHelper.PREF_SIGNIN_SUCCESFULL, true);
        // checkPermission accepts everything, so only exit is intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }
        });
        try {
            // Tap counts: 1, 2, then the held press resets; 1 and 2 again leave the dev flag
            // unset, and the third quick tap in a row, the sixth press overall, ends the app.
            tap(intro.imgLogo, 0);
            tap(intro.imgLogo, 0);
            // a held press is no tap, and counting starts again
            tap(intro.imgLogo, ViewConfiguration.getTapTimeout() + 100);
            tap(intro.imgLogo, 0);
            tap(intro.imgLogo, 0);
            assertFalse(SyncHelper.didUseDevServer(app));
            tap(intro.imgLogo, 0);
            // Reached only if no exit happens, since exit throws ExitCalled.
            fail("the app did not end");
        } catch (ExitCalled exit) {
            assertEquals(0, exit.status);
        } finally {
            // Removed in finally so the manager never outlives this test, whether or not the exit
            // came.
            System.setSecurityManager(null);
        }
        // After the intercepted exit: dev flag set, sign-in dropped, toast shown and the activity
        // finishing.
        assertTrue(SyncHelper.didUseDevServer(app));
        assertFalse(SyncHelper.didSigninSuccesfull(app));
        assertEquals("Switching to DEV server", ShadowToast.getTextOfLatestToast());
        assertTrue(intro.isFinishing());
    }
}
