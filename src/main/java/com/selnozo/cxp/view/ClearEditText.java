/*
 * Adds a clear button to an EditText, using the right compound drawable from the layout. Focus and
 * text changes both call updateClearIcon, which swaps the right drawable between the icon and
 * null. onTouchEvent empties the field when a touch ends over the visible icon.
 */
package com.selnozo.cxp.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 类的作用：带清除按钮的输入框。
 * The clear icon is the right compound drawable given in the layout (drawableRight); it is shown
 * only while the field has focus and is not empty, and a tap on it empties the field.
 */
public class ClearEditText extends EditText {

    /** 清除图标（来自布局的 drawableRight），可能为 null */
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of the left, top, right, bottom array is the right drawable.
        clearDrawable = getCompoundDrawables()[2];
        // setCompoundDrawables draws with the drawable's current bounds, so empty bounds are set
        // to the intrinsic size to make the icon visible.
        if (clearDrawable != null && clearDrawable.getBounds().isEmpty()) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        // A new field has no focus yet, so this hides the icon.
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        boolean visible = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = visible ? clearDrawable : null;
        // The drawables are reset only when the icon actually changes, which avoids a re-layout on
        // every keystroke.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clearDrawable != null
                && getCompoundDrawables()[2] == clearDrawable) {
            // The icon lies between the total right padding and the plain right padding. For width
            // 300, total 50 and plain 10, touches with x from 250 to 290 clear the field.
            int iconLeft = getWidth() - getTotalPaddingRight();
            int iconRight = getWidth() - getPaddingRight();
            if (event.getX() >= iconLeft && event.getX() <= iconRight) {
                // setText triggers onTextChanged, which hides the icon; returning true keeps the
                // tap from moving the cursor.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
