package com.selnozo.cxp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.File;

/** Opens a downloaded file (under Confing.productPath) in a viewer chosen by its format. */
public class IntentUtils {

    /**
     * format is the file's type, e.g. "pdf", ".docx" or a MIME type; when empty the name's
     * extension is used. May be called from any thread: the viewer is started on the main thread.
     */
    public static void startIntent(Context context, String fileName, String format) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File file = new File(Confing.productPath, fileName == null ? "" : fileName);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType(fileName, format));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    appContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToastShort(appContext, "没有可以打开此文件的应用");
                } catch (RuntimeException e) {
                    LogUtils.logD("IntentUtils", "startIntent: " + e);
                    ToastUtils.showToastShort(appContext, "无法打开此文件");
                }
            }
        });
    }

    private static String mimeType(String fileName, String format) {
        String type = format == null ? "" : format.trim().toLowerCase();
        if (type.contains("/")) {
            return type;
        }
        if (type.length() == 0 && fileName != null && fileName.lastIndexOf('.') >= 0) {
            type = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        }
        if (type.startsWith(".")) {
            type = type.substring(1);
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
        return mime != null ? mime : "*/*";
    }
}
