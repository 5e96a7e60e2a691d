package com.bratevik.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import apiserver.ApiServer;
import com.bratevik.app.api.SyncHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app here, not a test: the API server stand-in on a port of this machine (-Dport, 8080
 * by default), the app pointed at it through the specificUrl setting, and the manifest's launcher
 * activity under Robolectric; then prints the texts that the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiServer server = new ApiServer(Integer.getInteger("port", 8080));
        SyncHelper.saveStringPref(app, SyncHelper.PREF_SPECIFIC_URL, server.url());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println(launcher.getSimpleName() + ", server " + server.url());
        print(Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            System.out.println("  " + (view instanceof Button ? "[" + text + "]" : text));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
