/*
 * Sets up process-wide state when the app starts: the crash handler, a crash-log upload, JPush,
 * and the screen size that other screens read from the static width and height. onCreate stores
 * this instance as the singleton. uploadSomeThingToServer then creates a main-thread Handler and
 * passes it to CrashHandler, whose replies come back as messages 13 and 14. close finishes every
 * activity in the activitys list and then ends the process.
 */
package com.android.baobei.freebao.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.android.baobei.freebao.http.HttpManager;
import com.android.baobei.freebao.log.CrashHandler;
import com.android.baobei.freebao.log.LogUtils;
import com.android.baobei.freebao.model.HandShakeBean;
import com.android.baobei.freebao.utils.PassWordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目中常用的获取的东西，以及单例
 *
 */
public class MyApplication extends Application {

    /**
     * Assigned in onCreate; getInstance returns it from then on.
     */
    private static MyApplication app;
    private Context context;
    private static final String TAG = "MYAPPLICATION";
    /**
     * Activities that close() finishes; nothing in this class adds to the list.
     */
    public List<Activity> activitys = new ArrayList<Activity>();
    private Handler mHandler;

    public static MyApplication getInstance() {
        if (app == null) {
            app = new MyApplication();
        }
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "oncreate()----------->");
        // Set before the CrashHandler init and the upload, since both of them receive this
        // context.
        context = this;
        app = this;
        CrashHandler.getInstance().init(context);
        uploadSomeThingToServer();
        //将极光功能的初始化工作放到application的生命周期中
        JPushInterface.init(this);
        initWindow();
    }

    private void uploadSomeThingToServer() {
        if (mHandler == null) {
            // Created on the thread running Application.onCreate, which is the main thread, so
            // handleMessage runs on the UI thread.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 13) {//初始化时获取cookie
                        // Message 13 carries a HandShakeBean, and its cookies become the static
                        // HttpManager.cookieStore.
                        HandShakeBean obj = (HandShakeBean) msg.obj;
                        HttpManager.cookieStore = obj.cookies;
                        String username = "";
                        String password = "";
                        if (TextUtils.isEmpty(username)
                                || TextUtils.isEmpty(password)) {
                            LogUtils.e(TAG, "握手失败...");
                        } else {
                            String pwd = "";
                            try {
                                pwd = PassWordUtil.mMD5(username + password
                                        + "YOUR_PASSWORD_TOKEN");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            CrashHandler.uploadErrorLog(pwd, context, mHandler);
                        }
                    } else if (msg.what == 14) {
                        String result = msg.obj.toString();
                        // Message 14 carries the upload reply as text; only the exact reply "1"
                        // leads to deleting the local log, and any other reply keeps it.
                        if ("1".equals(result)) {
                            Log.d(TAG, "崩溃日志上传成功.......");
                            CrashHandler.deleteLogFile(); //上传成功后，删除日志
                        }
                    }
                }
            };
        }
        // Runs on every call; the handler is made only once and then reused.
        CrashHandler.uploadErrorLog(mHandler, context);
    }

    private void initWindow() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        // The static width and height are filled in pixels here, before any activity is created,
        // and SplashActivity relies on them when it scales its images.
        width = metric.widthPixels; //屏幕的宽
        height = metric.heightPixels; //屏幕的高
        Log.d("SplashActivity", "width = " + width + "height = " + height);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public static int width, height;

    public void close() {
        // Finishes each tracked activity in list order, then kills its own process by pid.
        if (!activitys.isEmpty() && activitys.size() > 0) {
            for (int i = 0; i < activitys.size(); i++) {
                activitys.get(i).finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
