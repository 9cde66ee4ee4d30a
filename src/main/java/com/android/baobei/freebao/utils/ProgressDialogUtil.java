/*
 * Keeps at most one app-wide ProgressDialog in a static field: show replaces any visible dialog
 * with a new one built on the given context and the common_progress_dialog layout, and close
 * dismisses it. Exceptions from either method are printed and swallowed.
 */
package com.android.baobei.freebao.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.baobei.freebao.R;

/**
 * 自定义ProgressDialog
 * 
 */
public class ProgressDialogUtil {
    private static ProgressDialog mProgressDialog;

    private ProgressDialogUtil() {
    }

    public static void show(Context context, boolean cancelable) {
        try {
            // Dismisses the previous dialog first so two never stack.
            if (isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setCancelable(cancelable);
            mProgressDialog.show();
            // setContentView follows the first show so the custom layout replaces the content the
            // dialog sets up when it is first shown.
            mProgressDialog.setContentView(R.layout.common_progress_dialog);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void close() {
        try {
            // The reference is cleared only while the dialog is still showing; one the user
            // cancelled keeps its reference until the next show.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

}
