/*
 * Builds two kinds of AlertDialog: a plain title-and-message dialog whose confirm button reports
 * to a ConfirmCallback, and a relogin dialog with a custom layout whose three TextViews are handed
 * to a LoginoutCallback. The caller, not this class, supplies all click handling for the custom
 * dialog.
 */
package com.hyphenate.easeui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class DialogUtils {

    public DialogUtils() {

    }

    /**
     * 简单的弹出一个对话框
     *
     * @param context
     *            用于显示对话框的上下文
     * @param title
     *            标题
     * @param message
     *            信息
     * @param callback
     *            回调函数
     */
    public static void showDialog(Context context, String title,
                                  String message, final ConfirmCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Passes the dialog and button index through unchanged; the
                                // negative button has no listener, so it only closes the dialog.
                                callback.confirm(dialog, which);
                            }
                        }).setNegativeButton("取消", null).show();

    }

    /**
     * 回调方法
     *
     */
    public interface ConfirmCallback {
        public void confirm(DialogInterface dialog, int which);
    }

    /**
     * 重新登录的对话框
     * 回调方法
     *
     */
    public interface LoginoutCallback {
        public void confirm(DialogInterface dialog, TextView cancel,TextView comfirm,TextView content);
    }
    public static void showLoginAgainDialog(Activity context, LoginoutCallback callback) {

        LayoutInflater inflater=LayoutInflater.from(context);
        View layout=inflater.inflate(R.layout.loginagain_layout,null);
       final TextView cancel=(TextView)layout.findViewById(R.id.cancel);
        TextView comfirm=(TextView)layout.findViewById(R.id.comfirm);
        TextView content=(TextView)layout.findViewById(R.id.content);
        Dialog  dialog=new AlertDialog.Builder(context).create();
                  dialog.setCancelable(true);
        dialog.show();
        // The layout is applied after show(), because an AlertDialog installs its own content when
        // first shown and would replace a view set earlier.
        dialog.getWindow().setContentView(layout);
        // The callback receives the dialog and the cancel, confirm and content views so it can set
        // text and click listeners, including dismissing the dialog.
        callback.confirm(dialog,cancel,comfirm,content);
    }

    /**
     * 强制退出的对话框
     * 回调方法
     *
     */
    public interface FouceLoginoutCallback {
        public void confirm(DialogInterface dialog, TextView cancel,TextView comfirm,TextView content);
    }

}
