/*
 * Walks the launch chain one screen at a time: each activity is built from the intent the previous
 * one started, given time on the main looper to start another, then dumped to standard output.
 * When a screen starts nothing, the loop ends and the last screen's decor view is drawn into a
 * bitmap and saved as PNG. Native graphics mode is what lets that view draw real pixels.
 */
package com.brisara.mrb.niroocard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (start.sh), not one of the tests: the app under Robolectric from the launcher
 * activity the manifest names, against the stand-in server. It prints what each screen shows from
 * the splash to the screen the app lands on and writes that screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server at " + standIn.server.url() + " (stopped at the end)");
        Context app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (next != null) {
            // The intent itself is passed to the new activity, so extras set by the previous
            // screen reach it.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // a screen moves on by itself (the splash once its animation has run) or waits for the user
            next = shadowOf(screen).getNextStartedActivity();
            // Up to 50 rounds of 100 ms looper time and a 20 ms real sleep give a screen about 5 s
            // of looper time and 1 s of wall time to move on; if none starts, next stays null and
            // this screen is the last.
            for (int step = 0; step < 50 && next == null; step++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                next = shadowOf(screen).getNextStartedActivity();
            }
            show(screen);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        print(screen.getWindow().getDecorView(), "  ");
        // The latest dialog is tracked across the whole run, so a still-showing dialog from an
        // earlier screen can print here too.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        // The latest toast is not cleared between screens either, so one toast may print under
        // several.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view, String indent) {
        // A view that is not visible hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A field with no text shows its hint in brackets; a TextView with neither is left
            // out.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view instanceof ViewGroup) {
            // Children print at the parent's indent, so each screen's output is a flat list.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
