/*
 * Checks app start-up under Robolectric. On first launch the splash screen routes to the welcome
 * pages; on later launches it routes to home after a delay. The welcome pager leaves for home when
 * dragged past its last page, and home opens with three bottom tabs and one view in its frame.
 * firstOpen reads the flag the splash screen clears, and countTabs counts the children of the
 * navigation bar's item container.
 */
package com.jaldelix.app.kingeconomy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.jaldelix.app.kingeconomy.AppTestBase;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.view.activity.HomeActivity;
import com.jaldelix.app.kingeconomy.view.activity.SplashActivity;
import com.jaldelix.app.kingeconomy.view.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends AppTestBase {

    /**
     * Defaults to true, so preferences that hold no value count as a first launch; the test
     * expects the splash screen to have written false.
     */
    private static boolean firstOpen() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("firstOpen", Context.MODE_PRIVATE)
                .getBoolean("firstOpen", true);
    }

    @Test
    public void firstLaunchOpensWelcomeOnceThenLaterLaunchesOpenHomeAfterOneSecond() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        assertFalse(firstOpen());

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 900 ms and then 200 ms brackets the one-second delay: nothing may start before
        // it, and home must have started just after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(nextStarted(later));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), nextStarted(later).getComponent().getClassName());
    }

    @Test
    public void draggingPastTheLastIntroPageLeavesForHome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.vp_ad);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps straight to page 3, the last of 4, with no animation; the negative fake drag then
        // pulls toward a page that does not exist, which is the gesture expected to start home.
        pager.setCurrentItem(3, false);
        idle();
        pager.beginFakeDrag();
        pager.fakeDragBy(-200);
        pager.endFakeDrag();
        idle();
        Intent home = nextStarted(welcome);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void homeShowsItsThreeTabs() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationBar bar = home.findViewById(R.id.bottom_navigation_bar);
        FrameLayout frame = home.findViewById(R.id.frame_home_page);
        // Tabs are counted only once the bar has built children, and 0 is compared otherwise, so a
        // bar that never set itself up fails the assertion.
        assertEquals(3, bar.getChildCount() > 0 ? countTabs(bar) : 0);
        assertEquals(0, bar.getCurrentSelectedPosition());
        assertFalse(home.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(1, frame.getChildCount());
    }

    private static int countTabs(BottomNavigationBar bar) {
        android.view.ViewGroup container = bar.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        return container.getChildCount();
    }
}
