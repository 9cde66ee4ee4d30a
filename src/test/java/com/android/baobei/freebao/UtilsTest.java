/*
 * Robolectric tests of the utility classes, each checked through its public calls with small
 * worked inputs. compareVersionNum compares dotted versions number by number. checkAppVersion
 * decides whether the guide is shown from two stored versions against the app's 1.0.1.
 * CacheManager.clearCache returns how many files it removed. JsonUtil.parseJsonArray returns a
 * set, or an empty one on bad input. DateUtils returns fallbacks on bad input and formats sizes
 * with two decimals. ProgressDialogUtil shows and closes a dialog on a real activity. Preferences
 * persist inside one test, so each step in the version test builds on the previous one.
 */
package com.android.baobei.freebao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.baobei.freebao.cache.CacheManager;
import com.android.baobei.freebao.utils.DateUtils;
import com.android.baobei.freebao.utils.JsonUtil;
import com.android.baobei.freebao.utils.ProgressDialogUtil;
import com.android.baobei.freebao.utils.SharePreferenceUtils;
import com.android.baobei.freebao.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void compareVersionNumComparesEachPart() {
        // Parts are compared in order: 1 = 1, then 1 > 0 decides, so the shorter version still
        // wins.
        assertTrue(Utils.compareVersionNum("1.1", "1.0.2"));
        assertFalse(Utils.compareVersionNum("1.0.1", "2.0"));
        assertTrue(Utils.compareVersionNum("1.0.2", "1.0.1"));
        // An empty first version never wins, while an empty second version loses to any real one;
        // 1.10 beats 1.9.1 because 10 > 9 as numbers.
        assertFalse(Utils.compareVersionNum("", "1.0"));
        assertTrue(Utils.compareVersionNum("1.10", "1.9.1"));
        assertTrue(Utils.compareVersionNum("1.0", ""));
    }

    @Test
    public void checkAppVersionShowsTheGuideForANewerInstallOrAnOtherShownVersion() {
        // Nothing is stored yet, so the guide is due. An older stored version also shows it, an
        // equal or newer one does not.
        assertTrue(Utils.checkAppVersion(context));
        keep(SharePreferenceUtils.PREFERENCES_APPVERSION, "1.0.0");
        assertTrue(Utils.checkAppVersion(context));
        keep(SharePreferenceUtils.PREFERENCES_APPVERSION, "1.0.1");
        assertFalse(Utils.checkAppVersion(context));
        keep(SharePreferenceUtils.PREFERENCES_APPVERSION, "2.0");
        assertFalse(Utils.checkAppVersion(context));
        // APPVERSION is still 2.0 here; a last-shown version other than 1.0.1 is enough to show
        // the guide again.
        keep(SharePreferenceUtils.PREFERENCES_LASTSHOWSPLASHVERSION, "1.0.0");
        assertTrue(Utils.checkAppVersion(context));
        keep(SharePreferenceUtils.PREFERENCES_LASTSHOWSPLASHVERSION, "1.0.1");
        assertFalse(Utils.checkAppVersion(context));
    }

    @Test
    public void clearCacheCountsTheDeletedFiles() throws Exception {
        String dir = CacheManager.getCachePath(context);
        new File(dir, "a").createNewFile();
        new File(dir, "b").createNewFile();
        // Counts the two files just made; a second call finds nothing and returns 0.
        assertEquals(2, CacheManager.clearCache(context));
        assertEquals(0, CacheManager.clearCache(context));
    }

    @Test
    public void parseJsonArrayGivesASetOrEmptyOnBadInput() {
        // The duplicate "a" collapses into one set element.
        assertEquals(new HashSet<String>(Arrays.asList("a", "b")), JsonUtil.parseJsonArray("[\"a\",\"b\",\"a\"]"));
        assertTrue(JsonUtil.parseJsonArray("{not an array").isEmpty());
    }

    @Test
    public void dateUtilsConvertsAndFallsBack() {
        // A date that does not match the pattern gives null, and a non-number gives 0.
        assertEquals(null, DateUtils.string2Date("2026/12/16", "yyyy-MM-dd"));
        assertEquals(0, DateUtils.string2Int("x"));
        assertEquals("512.00B", DateUtils.formetFileSize(512));
        // 1536 / 1024 = 1.5, printed as 1.50K; 2L << 20 is 2 × 1024², so 2.00M.
        assertEquals("1.50K", DateUtils.formetFileSize(1536));
        assertEquals("2.00M", DateUtils.formetFileSize(2L << 20));
        assertEquals("3.00G", DateUtils.formetFileSize(3L << 30));
    }

    @Test
    public void progressDialogShowsAndCloses() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ProgressDialogUtil.show(activity, false);
        assertTrue(ProgressDialogUtil.isShowing());
        ProgressDialogUtil.close();
        assertFalse(ProgressDialogUtil.isShowing());
    }

    private void keep(String tag, String value) {
        SharePreferenceUtils.keepContent(context, tag, value);
    }
}
