package com.xy103.edu;

import android.app.Activity;
import android.app.Dialog;

import com.xy103.edu.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric is this app's host. Starts the backend stand-in, points the app at it,
 * opens the launcher activity, lets the splash pass, then prints the screen that shows and saves
 * it as target/screen.png. Run by: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host host = new Host();
        Activity splash = Host.open(SplashActivity.class, null);
        Host.settle(2500);
        Activity shown = Host.next(splash);
        System.out.println("Backend stand-in: " + host.server.getBaseUrl());
        System.out.println("Showing: " + shown.getClass().getSimpleName());
        for (String text : Host.texts(shown)) {
            System.out.println("  " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            for (String text : Host.texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
        Host.screenshot(shown, "target/screen.png");
        System.out.println("Screenshot: target/screen.png");
        host.server.stop();
    }
}
