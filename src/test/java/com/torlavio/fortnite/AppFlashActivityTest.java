/*
 * Checks the splash screen against the local server. On setup it puts PlayerDataContainerFragment
 * under "exploits" in TabFragmentProvider and stores labels in the "topic" prefs. It opens
 * MainActivity and finishes itself 500 ms after being built. If destroyed before then, it starts
 * nothing.
 */
package com.torlavio.fortnite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import apiserver.ApiServer;
import com.evvenix.base.TabFragmentProvider;
import com.evvenix.corelib.ui.MainActivity;

import game.gametang.fortnite.TestWait;
import game.gametang.fortnite.militaryexploits.PlayerDataContainerFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppFlashActivityTest {
    @Test
    public void splashRegistersLoadsLabelsAndOpensMain() {
        ApiServer.ensureStarted();
        // TabFragmentProvider.INSTANCE is shared, so the entry is removed first to prove the
        // splash adds it back.
        TabFragmentProvider.INSTANCE.getFragments().remove("exploits");
        // Taken before setup so the timing below is measured from the moment the splash was built.
        long start = SystemClock.uptimeMillis();
        AppFlashActivity splash = Robolectric.buildActivity(AppFlashActivity.class).setup().get();
        assertEquals(PlayerDataContainerFragment.class, TabFragmentProvider.INSTANCE.getFragments().get("exploits"));
        SharedPreferences prefs = splash.getSharedPreferences("topic", 0);
        TestWait.until(() -> prefs.contains("labels"));
        assertTrue(prefs.getString("labels", "").contains("跳伞点"));
        assertTrue(AppFlashActivity.checkPermission(splash, Manifest.permission.INTERNET));

        // Idles to 499 ms after start, one millisecond short, and nothing has started yet. One
        // more millisecond starts MainActivity, which pins the launch at 500 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(start + 499 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingEarlyOpensNothing() {
        ApiServer.ensureStarted();
        ActivityController<AppFlashActivity> c = Robolectric.buildActivity(AppFlashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // Leaves at 200 ms, then idles 500 ms more, past the 500 ms mark. The pending launch must
        // not fire.
        c.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
