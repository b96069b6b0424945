/*
 * Draws a vertical index of the letters A to Z plus "#" in equal-height slots, and turns a touch
 * anywhere on it into one of those letters. While a finger is down, the strip gets a translucent
 * dark background and the touched letter is drawn bold in blue. The listener receives that letter,
 * and an optional TextView shows it. Lifting or cancelling clears the selection and hides that
 * TextView. onTouchEvent stores the chosen index, and onDraw reads it to style the letters.
 */
package com.selnozo.cxp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 类的作用：右侧 A-Z 字母索引条。触摸时回调所触字母，并在 setTextView 给定的 TextView 中显示该字母。
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /** 当前选中的字母下标，-1 表示无 */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (height <= 0) {
            return;
        }
        float singleHeight = (float) height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399FF"));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setColor(Color.parseColor("#666666"));
                paint.setTypeface(Typeface.DEFAULT);
            }
            float x = width / 2f;
            // Centres each glyph vertically in its slot. Ascent is negative, so subtracting half
            // of descent + ascent moves the baseline below the slot centre by about half the text
            // height.
            float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int height = getHeight();
        // Maps the touch y to a slot. For example, height 540 and y 100 give (int)(100/540*27) =
        // 5, which is "F". Touches dragged past either end are clamped to the first or last
        // letter. With zero height the index stays -1 and the touch is ignored.
        int index = height > 0 ? (int) (event.getY() / height * LETTERS.length) : -1;
        if (index >= LETTERS.length) {
            index = LETTERS.length - 1;
        } else if (index < 0 && height > 0) {
            index = 0;
        }

        // Every action other than up and cancel, including down and move, goes through the default
        // branch.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundColor(Color.parseColor("#20000000"));
                // The listener and TextView are updated only when the slot changes, so moving
                // within one letter reports it once.
                if (index != -1 && index != choose) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true for every event keeps the view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }
}
