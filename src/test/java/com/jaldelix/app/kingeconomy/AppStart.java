/*
 * Runs one app start end to end under Robolectric. The test marks the app as opened before, logs
 * the user in through AppTestBase.login, creates the splash screen and lets one second of
 * main-looper time pass. The intent the splash started must name the home screen, which is then
 * built from that same intent. After the recommendation list has items, the window is laid out at
 * 1080 × 1920, its visible texts are printed and it is drawn into a PNG.
 */
package com.jaldelix.app.kingeconomy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.view.activity.HomeActivity;
import com.jaldelix.app.kingeconomy.view.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start example: the app as a person starts it (a later launch, the seeded user logged in),
 * against the backend stand-in. Prints what the home screen shows and saves a picture of it in
 * target/app-start.png. Run: mvn test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void startTheApp() throws Exception {
        // commit writes synchronously, so the flag is stored before the splash activity reads its
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("firstOpen", Context.MODE_PRIVATE)
                .edit().putBoolean("firstOpen", false).commit();
        login();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor moves the paused main looper's clock forward one second and runs the delayed
        // posts due by then. Without it, the splash has started nothing and nextStarted returns
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The home screen is built from the splash's own intent, so it gets whatever extras the
        // splash put there.
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView recommend = home.findViewById(R.id.rv_recommend);
        // The list is filled from a server answer that arrives on a background thread. waitFor
        // runs the looper repeatedly until the list has items, failing after ten seconds.
        waitFor(() -> recommend.getAdapter() != null && recommend.getAdapter().getItemCount() > 0);

        View root = home.getWindow().getDecorView();
        // An explicit exact measure and layout give every view a phone-sized frame, so both the
        // printed texts and the picture match a real screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Home screen shows:");
        printTexts(root);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/app-start.png");
        // mkdirs creates the target folder when it does not exist yet, so opening the stream does
        // not fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    /**
     * printTexts walks the tree depth-first and skips any view that is not VISIBLE together with
     * its whole subtree. TextView subclasses such as buttons and edit fields are printed too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
