/*
 * Base class for every screen: onCreate adds the instance to MyApplication's shared activitys list
 * and onDestroy removes it, so the list tracks each screen from creation until destruction.
 */
package com.android.baobei.freebao;

import android.app.Activity;
import android.os.Bundle;

import com.android.baobei.freebao.application.MyApplication;

/**
 * 所有界面的基类，打开时加入 MyApplication 的列表，退出时移除
 *
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().activitys.add(this);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().activitys.remove(this);
        super.onDestroy();
    }
}
