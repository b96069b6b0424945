/*
 * Builds and shows the app's dialogs on top of AlertDialog: a confirm/cancel prompt, a square
 * loading indicator, two dialogs whose texts and buttons are wired up by a caller-supplied
 * callback, and a QR-code image dialog, plus a helper that changes the activity window's opacity.
 * The methods that swap in their own layout show the dialog first and then set the window's
 * content view. All of them create and show views, so they must be called on the UI thread.
 */
package com.selnozo.cxp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.application.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DialogUtils {
    /**
     * Only the positive button reaches the callback, with which equal to
     * DialogInterface.BUTTON_POSITIVE. The negative button has no listener and simply closes the
     * dialog. The callback is dereferenced only when the positive button is clicked.
     */
    public static void showDialog(Context context, String title, String message, final ConfirmCallback callback) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callback.confirm(dialog, which);
            }
        }).setNegativeButton("取消", null).show();
    }

    public static Dialog showLoadingDialog(Activity activity) {


        Dialog dialog;
        // Inflated with a null parent, so the root's XML layout params are not applied; the size
        // comes from the window attributes set below.
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.loadingdialog, null);
        dialog=new AlertDialog.Builder(activity).create();
        // show() must come before setContentView, because AlertDialog installs its own layout the
        // first time it is shown, and that layout would replace a content view set earlier.
        dialog.show();
        dialog.getWindow().setContentView(rl);
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Both width and height are 40% of the screen width, which gives a square. For example, on
        // a screen 1080 pixels wide the dialog is 432 by 432.
        p.width = (int) (metric.widthPixels * 0.4);
        p.height = (int) (metric.widthPixels * 0.4);

        dialog.getWindow().setAttributes(p);
        // Returned already showing; the caller keeps the reference to dismiss it when the work is
        // done.
        return dialog;
    }

    public static void showLoginAgainDialog(Activity activity, final LoginoutCallback callback) {
        // 定义Dialog布局和参数

        View content = LayoutInflater.from(activity).inflate(R.layout.loginagain_layout, null);


        TextView cancel = (TextView) content.findViewById(R.id.cancel);
        TextView comfirm = (TextView) content.findViewById(R.id.comfirm);
        TextView contenttv = (TextView) content.findViewById(R.id.content);

        Dialog dialog = new AlertDialog.Builder(activity).create();
        // Cancelable, so the back key can close the dialog even if the callback never wires a
        // button to dismiss it.
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(content);
        // The callback receives the dialog after it is shown, together with the three views from
        // the layout. Setting their texts and click listeners, including any call to dismiss, is
        // left entirely to it.
        callback.confirm(dialog, cancel, comfirm, contenttv);

    }

    public static void showForcedLoginout(Context activity, final FouceLoginoutCallback callback) {
        // 定义Dialog布局和参数

        View content = LayoutInflater.from(activity).inflate(R.layout.forcedloginout_layout, null);

        TextView tv_title = (TextView) content.findViewById(R.id.tv_title);
        TextView notify = (TextView) content.findViewById(R.id.notify);
        TextView comfirm = (TextView) content.findViewById(R.id.comfirmtv);


        Dialog dialog = new AlertDialog.Builder(activity).create();
        // Not cancelable, so the back key cannot close this dialog; it stays open until a listener
        // set by the callback dismisses it.
        dialog.setCancelable(false);
        activity.isRestricted();

        dialog.show();
        dialog.getWindow().setContentView(content);
        callback.confirm(dialog, notify, comfirm,tv_title);

    }


    public static void darkenBackgroud(Activity context, Float bgcolor) {
        WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        // alpha is the window opacity, from 0 (fully transparent) to 1 (opaque). Passing a null
        // Float throws NullPointerException when it is unboxed here.
        lp.alpha = bgcolor;
        // FLAG_DIM_BEHIND is added on every call, and this method never clears it.
        context.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
        );
        context.getWindow().setAttributes(lp);
    }

    /**
     * Called from showDialog with the dialog and the index of the clicked button.
     */
    public interface ConfirmCallback {
        public void confirm(DialogInterface dialog, int which);
    }

    /**
     * The three TextViews come from loginagain_layout in the order cancel, comfirm, content.
     */
    public interface LoginoutCallback {
        public void confirm(DialogInterface dialog, TextView cancel, TextView comfirm, TextView contenttv);
    }

    /**
     * Unlike LoginoutCallback, the views arrive in the order notify, comfirm, tv_title.
     */
    public interface FouceLoginoutCallback {
        public void confirm(DialogInterface dialog, TextView notify, TextView comfirm,TextView tv_title);
    }


    /**
     * 二维码图片弹窗
     */
    public static AlertDialog showQrcodeDialog(Context context, String qrcodeUrl, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_code, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_code);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        // ImageLoader loads the image asynchronously, so the dialog can appear before the QR code
        // is drawn. Display options come from MyApplication.getQrCodeOption().
        ImageLoader.getInstance().displayImage(qrcodeUrl, iv, MyApplication.getQrCodeOption());
        tvMsg.setText(msg);
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // setView is applied before show, so the layout sits inside AlertDialog's own frame,
        // unlike the dialogs above that replace the whole content view after showing.
        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        return alertDialog;
    }

}
