/*
 * Shows a small delete popup above an anchor view. When its delete text is tapped, the popup runs
 * the caller's DeleteCallback and then closes itself.
 */
package com.selnozo.cxp.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnozo.cxp.R;

public class PopupWindowUtils {
    public static void showDeletePop(Context ctx, View anchor, final DeleteCallback deleteCallback) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.pop_delete, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so an exception thrown inside it leaves the
                // popup open.
                deleteCallback.delete();
                popupWindow.dismiss();
            }
        });

        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural size before it
        // is shown; the position below needs that width and height.
        view.measure(0, 0);

        // A background drawable is needed for outside touches and the back key to dismiss a
        // PopupWindow on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // 弹窗水平居中显示在锚点视图的正上方
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: an anchor at screen x=100, y=500, 200 pixels wide, with an 80 by 60 popup,
        // gives x = 100 + 100 - 40 = 160 and y = 500 - 60 = 440.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + anchor.getWidth() / 2 - view.getMeasuredWidth() / 2,
                location[1] - view.getMeasuredHeight());
    }

    public interface DeleteCallback {
        public void delete();
    }
}
