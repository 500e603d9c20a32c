/*
 * Robolectric tests that drive the app's start: startSplash builds the splash screen, answers its
 * storage request and advances the main looper's clock, and startApp follows the activity the
 * splash screen then starts into a built MainActivity. visibleTexts walks a view tree for the
 * texts on screen. One test checks the granted path up to a three-page main screen and prints what
 * it shows. The other checks that a denied request still leads to the main screen and finishes the
 * splash screen.
 */
package com.pelvoza.hdmaxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.Helper.MusicDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start from its launcher activity; the first test also prints what the user sees (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Starts the splash screen and answers its storage request as the user would. */
    static SplashActivity startSplash(int answer) {
        // Only read access is granted here; write access is left to the caller, so the denied test
        // runs without it while the granted paths grant it first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The result is delivered by hand with request code 786 and the given answer, as the
        // permission dialog would deliver it.
        splash.onRequestPermissionsResult(786, STORAGE, new int[]{answer});
        // idleFor moves the looper's clock forward 2800 ms and runs every task due by then, so
        // steps the splash screen posts with a delay inside that window have run before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
        return splash;
    }

    /** Follows the splash screen to the main screen, as the app does once storage is granted. */
    static MainActivity startApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Intent next = shadowOf(startSplash(PackageManager.PERMISSION_GRANTED)).getNextStartedActivity();
        // Clearing the recorded starts keeps later checks from seeing the splash screen's start
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Depth first in child order: a TextView counts only when it is shown, meaning it and all its
     * ancestors are visible, and its text is not empty.
     */
    static void visibleTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void grantedStorageLeadsFromSplashToMainScreenWithThreePages() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SplashActivity splash = startSplash(PackageManager.PERMISSION_GRANTED);
        assertEquals(MusicDataService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the tasks posted to the main looper during setup, so the pager's adapter is filled
        // before its pages are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.viewPager.getAdapter().getCount());

        Activity showing = main;
        List<String> texts = new ArrayList<>();
        visibleTexts(showing.getWindow().getDecorView(), texts);
        System.out.println("Showing: " + showing.getClass().getName());
        System.out.println("Visible texts: " + texts);
    }

    @Test
    public void deniedStorageStillLeadsToTheMainScreen() {
        SplashActivity splash = startSplash(PackageManager.PERMISSION_DENIED);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
