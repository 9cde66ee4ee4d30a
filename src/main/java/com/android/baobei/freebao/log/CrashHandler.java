/*
 * Records uncaught exceptions in crash.log under the app's files directory and uploads the log on
 * a later start. init must run first: it stores the Context that every later file access uses and
 * installs this singleton as the default handler. Upload takes two steps. The first overload
 * handshakes only when the log exists and reports as message 13. The second posts the pwd and the
 * file with the shared cookie store and reports as message 14. deleteLogFile then removes the log.
 */
package com.android.baobei.freebao.log;

import android.content.Context;
import android.os.Handler;

import com.android.baobei.freebao.http.HttpManager;
import com.android.baobei.freebao.http.MyProtocol;
import com.android.baobei.freebao.model.HandShakeBean;
import com.android.baobei.freebao.utils.DateUtils;
import com.android.baobei.freebao.utils.Utils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;

/**
 * 捕获未处理的异常，写入崩溃日志，下次启动时上传到服务器
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "FreeBao/CrashHandler";
    private static final String LOG_NAME = "crash.log";
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second call to init would store this object as its own previous
        // handler, and uncaughtException would call itself until the stack overflows.
        if (current != this) {
            mDefaultHandler = current; //保存系统原来的处理器
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // The file is opened in append mode, so each crash adds a timestamp, the version line
            // and a stack trace until the file is deleted.
            PrintWriter pw = new PrintWriter(new FileWriter(getLogFile(mContext), true));
            pw.println(DateUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"));
            pw.println("version: " + Utils.APP_VERSION);
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            LogUtils.e(TAG, "写入崩溃日志失败: " + e);
        }
        // The exception is then passed on to the handler that was installed before init, so the
        // usual crash handling still runs after the log is written.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private static File getLogFile(Context context) {
        return new File(context.getFilesDir(), LOG_NAME);
    }

    /**
     * 存在崩溃日志时先握手，结果为handler的13号消息
     */
    public static void uploadErrorLog(Handler handler, Context context) {
        if (getLogFile(context).exists()) {
            MyProtocol.getQuestionClassifyFromNet(handler, 13, new HashMap<String, Object>(),
                    MyProtocol.UPLOAD_ERRORLOG, new TypeToken<HandShakeBean>() {
                    });
        }
    }

    /**
     * 上传崩溃日志，服务器的返回为handler的14号消息
     */
    public static void uploadErrorLog(String pwd, Context context, Handler handler) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pwd", pwd);
        map.put("file", getLogFile(context));
        MyProtocol.getQuestionClassifyFromNet(HttpManager.cookieStore, handler, 14, map,
                MyProtocol.UPLOAD_ERRORLOG, null);
    }

    /**
     * This uses the Context saved by init; if init has not run, mContext is null and getFilesDir
     * fails.
     */
    public static void deleteLogFile() {
        getLogFile(INSTANCE.mContext).delete();
    }
}
