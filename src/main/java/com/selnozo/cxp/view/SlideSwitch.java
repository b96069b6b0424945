/*
 * A two-state switch drawn as a rounded track with a white circular knob. When on, the track is
 * green with the knob on the right; when off, it is grey with the knob on the left. A tap goes
 * through performClick, which flips the state, redraws and notifies the slide listener. setState
 * changes only what is shown. With no size constraints it measures to 50 by 30 dp.
 */
package com.selnozo.cxp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 类的作用：开关按钮。点击切换开/关并回调 SlideListener；setState 只改变显示，不回调。
 */
public class SlideSwitch extends View {

    public interface SlideListener {
        void open();

        void close();
    }

    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#CCCCCC");
    private static final int COLOR_KNOB = Color.WHITE;

    /** 默认尺寸（dp） */
    private static final int DEFAULT_WIDTH = 50;
    private static final int DEFAULT_HEIGHT = 30;

    private boolean isOpen = false;
    private SlideListener slideListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable, so that the View's own tap handling calls performClick.
        setClickable(true);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * Shows the given state without calling the listener.
     */
    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The listener is told open or close according to the state after flipping. The superclass
        // call then runs any OnClickListener, and its result is returned unchanged.
        isOpen = !isOpen;
        invalidate();
        if (slideListener != null) {
            if (isOpen) {
                slideListener.open();
            } else {
                slideListener.close();
            }
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds dp to whole pixels, so at density 2 the defaults are 100 by 60 px. resolveSize
        // then fits them within the parent's limit or uses its exact size.
        int width = resolveSize((int) (DEFAULT_WIDTH * density + 0.5f), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT * density + 0.5f), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float h = bottom - top;
        // Half the height, so the track ends are semicircles. The knob is inset by at least 2px or
        // a fifteenth of the height, so a height of 60 gives radius 30 and knob radius 26.
        float radius = h / 2;

        // 轨道
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOpen ? COLOR_ON : COLOR_OFF);
        trackRect.set(left, top, right, bottom);
        canvas.drawRoundRect(trackRect, radius, radius, paint);

        // 滑块：开在右侧，关在左侧
        float knobRadius = radius - Math.max(2f, h / 15f);
        // The knob centre is one track radius in from its end, so the knob is concentric with that
        // end's semicircle.
        float cx = isOpen ? right - radius : left + radius;
        paint.setColor(COLOR_KNOB);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }
}
