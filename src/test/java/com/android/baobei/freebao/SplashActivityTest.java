/*
 * Robolectric tests of SplashActivity's two launch paths. On a first start, the preferences hold
 * no versions, so the guide appears. It has four pages and four indicator dots, the first dot
 * enabled, and the app version saved. Clicking the image on the last page starts WebViewActivity
 * and finishes the splash. On a later start, the versions saved by the first launch are found, so
 * the splash goes straight to WebViewActivity. Preferences persist within a test, which is why the
 * second test launches twice.
 */
package com.android.baobei.freebao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.android.baobei.freebao.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartShowsFourGuidePagesAndTheLastOpensTheWebPage() {
        // setup runs create, start and resume, so the guide is built before the checks.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        LinearLayout points = (LinearLayout) activity.findViewById(R.id.ll_points);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, points.getChildCount());
        // The enabled dot marks the current page.
        assertTrue(points.getChildAt(0).isEnabled());
        assertFalse(points.getChildAt(1).isEnabled());
        assertEquals(activity.getResources().getColor(R.color.splash_bac), background(pager.getChildAt(0)));
        assertEquals(activity.getResources().getColor(R.color.white), background(pager.getChildAt(1)));
        // Both versions are written on this first launch, which is what lets a later start skip
        // the guide.
        assertEquals("1.0.1", SharePreferenceUtils.readString(activity, SharePreferenceUtils.PREFERENCES_APPVERSION));
        assertEquals("1.0.1", SharePreferenceUtils.readString(activity,
                SharePreferenceUtils.PREFERENCES_LASTSHOWSPLASHVERSION));

        // false jumps without smooth scrolling, so the page and dots change at once.
        pager.setCurrentItem(3, false);
        assertFalse(points.getChildAt(0).isEnabled());
        assertTrue(points.getChildAt(3).isEnabled());
        // The ViewPager keeps only the pages near the current one. The loop clicks whichever kept
        // page's image has a listener, and the test expects that click to open the web page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View img = pager.getChildAt(i).findViewById(R.id.splash_img);
            if (img.hasOnClickListeners()) {
                img.performClick();
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterStartGoesStraightToTheWebPage() {
        // This first launch stores the versions in preferences, so the next build takes the direct
        // route.
        Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    private static int background(View page) {
        return ((ColorDrawable) page.getBackground()).getColor();
    }
}
