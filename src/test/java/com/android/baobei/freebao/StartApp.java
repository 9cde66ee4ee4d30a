/*
 * Launches the app as the manifest's MAIN/LAUNCHER activity under Robolectric and prints that
 * screen's view tree to standard output, one line per view. Each line is indented by depth and
 * shows the class name, the resource id name when there is one, and either a child count,
 * ViewPager pages and current item, or the enabled state.
 */
package com.android.baobei.freebao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 启动入口：由宿主 Robolectric 按清单创建 Application，打开 MAIN/LAUNCHER 界面并打印其视图树。
 * 运行：mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest; with no launcher activity it is null and the
        // next line fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the declared class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Activity: " + activity.getClass().getName());
        // android.R.id.content is the container that setContentView fills, so the printed tree
        // starts at the app's own layout.
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" @").append(view.getResources().getResourceEntryName(view.getId()));
        }
        // ViewPager is tested before ViewGroup because it is itself a ViewGroup and would
        // otherwise print only its child count.
        if (view instanceof ViewPager) {
            line.append(" pages=").append(((ViewPager) view).getAdapter().getCount())
                    .append(" shown=").append(((ViewPager) view).getCurrentItem());
        } else if (view instanceof ViewGroup) {
            line.append(" children=").append(((ViewGroup) view).getChildCount());
        } else {
            line.append(view.isEnabled() ? " enabled" : " disabled");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
