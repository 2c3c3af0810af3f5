/*
 * Robolectric test that runs the real MainActivity through a login using a member record from the
 * stub, then idles the main looper so background replies reach the screen. It then prints every
 * visible non-empty text under the main content, recursively, and draws the decor view into an
 * ARGB bitmap saved as a PNG. waitFor and stub come from StubTestBase, and NATIVE graphics mode
 * makes the drawing produce real pixels.
 */
package com.quasarix.otoreport;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a person would: the server stand-in, then MainActivity; logs in as the
 * stand-in's first member, prints the home screen's texts and draws it to target/home.png.
 * Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends StubTestBase {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The id and password come from the stub's own record, so the login form gets credentials
        // the stub accepts.
        String id = stub.member("R00123").getString("id");
        ((EditText) activity.findViewById(R.id.login_id)).setText(id);
        ((EditText) activity.findViewById(R.id.login_password)).setText(stub.member(id).getString("password"));
        // The click sends the login request on a background thread; nothing on screen changes
        // until its reply is posted back.
        activity.findViewById(R.id.login_button).performClick();
        // waitFor returns once the main tabs exist in the view tree, which marks that login is
        // done.
        waitFor(() -> activity.findViewById(R.id.main_tabs) != null);
        // About two seconds of idling (40 rounds of 50 ms) lets replies from background threads
        // post their results to the main thread before the screen is read.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        printTexts(activity.findViewById(R.id.main_content));
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because its width and height set the bitmap
        // size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Gambar layar: target/home.png");
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree, so hidden tiles
        // print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextView subclasses, so their texts are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
