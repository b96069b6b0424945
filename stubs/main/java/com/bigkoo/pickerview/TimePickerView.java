/*
 * Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry serves;
 * written from the app's callers, not from the library's code.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A date or time picker: show() opens a dialog at the bottom of the screen with one NumberPicker
 * per field of the type (year, month, day or hour, minute, in that order) and the buttons
 * "取消" and "确定". "确定" calls OnTimeSelectListener.onTimeSelect with the time from setTime (now
 * by default) changed in the fields shown, and closes the dialog.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final Context context;
    private final Type type;
    private final Calendar time = Calendar.getInstance();
    private boolean cyclic = true;
    private boolean cancelable = true;
    private OnTimeSelectListener listener;
    private Dialog dialog;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Whether back or a tap outside closes the picker. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final List<int[]> fields = new ArrayList<int[]>(); // {Calendar field, offset shown}
        if (type == Type.YEAR_MONTH_DAY) {
            fields.add(new int[]{Calendar.YEAR, 0});
            fields.add(new int[]{Calendar.MONTH, 1});
            fields.add(new int[]{Calendar.DAY_OF_MONTH, 0});
        } else {
            fields.add(new int[]{Calendar.HOUR_OF_DAY, 0});
            fields.add(new int[]{Calendar.MINUTE, 0});
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button confirm = new Button(context);
        confirm.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER_HORIZONTAL);
        final List<NumberPicker> pickers = new ArrayList<NumberPicker>();
        for (int[] field : fields) {
            NumberPicker picker = new NumberPicker(context);
            int min = field[0] == Calendar.YEAR ? MIN_YEAR : time.getActualMinimum(field[0]) + field[1];
            // Days go to 31; a day past the month's end is clamped on confirm.
            int max = field[0] == Calendar.YEAR ? MAX_YEAR
                    : (field[0] == Calendar.DAY_OF_MONTH ? 31 : time.getActualMaximum(field[0]) + field[1]);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(Math.max(min, Math.min(max, time.get(field[0]) + field[1])));
            picker.setWrapSelectorWheel(cyclic);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickers.add(picker);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheels);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = (Calendar) time.clone();
                for (int i = 0; i < fields.size(); i++) {
                    int field = fields.get(i)[0];
                    int value = pickers.get(i).getValue() - fields.get(i)[1];
                    if (field == Calendar.DAY_OF_MONTH) {
                        chosen.set(Calendar.DAY_OF_MONTH, 1);
                        value = Math.min(value, chosen.getActualMaximum(Calendar.DAY_OF_MONTH));
                    }
                    chosen.set(field, value);
                }
                dialog.dismiss();
                if (listener != null) {
                    listener.onTimeSelect(chosen.getTime());
                }
            }
        });
        dialog.show();
    }
}
