/*
 * Stand-in for EaseUI's on/off switch (the module isn't served), written from the app's callers:
 * the screen flips it with openSwitch/closeSwitch after its own check; a tap only reaches the
 * click listener of the row around it.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class EaseSwitchButton extends TextView {
    private static final int OPEN_COLOR = Color.parseColor("#4CAF50");
    private static final int CLOSED_COLOR = Color.parseColor("#BDBDBD");

    private boolean open;

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        show();
    }

    public boolean isSwitchOpen() {
        return open;
    }

    public void openSwitch() {
        open = true;
        show();
    }

    public void closeSwitch() {
        open = false;
        show();
    }

    private void show() {
        setText(open ? "开" : "关");
        setBackgroundColor(open ? OPEN_COLOR : CLOSED_COLOR);
    }
}
