/*
 * Draws a gauge: a grey 270° arc, a coloured arc over it in proportion to the value out of 100,
 * and the value as text in the centre. setCurrentValues stores the value and invalidates, and
 * onDraw works out all geometry from the current size on each pass.
 */
package com.selnozo.cxp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.DecimalFormat;

/**
 * 类的作用：彩色圆弧进度条（诚信值仪表）。270° 的灰色底弧上按 当前值/最大值 画渐变色弧，中间显示当前值。
 */
public class ColorArcProgressBar extends View {

    /**
     * Canvas angles run clockwise from 3 o'clock, so the arc spans from lower-left (135°) over the
     * top to lower-right (405°), leaving a gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private static final float MAX_VALUE = 100;

    private static final int[] ARC_COLORS = {
            Color.parseColor("#FF5722"), Color.parseColor("#FFC107"), Color.parseColor("#4CAF50")};

    private float currentValue = 0;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Always shows two decimals: 85 gives "85.00" and 0.5 gives "0.50".
     */
    private final DecimalFormat valueFormat = new DecimalFormat("##0.00");

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both arcs share a 10dp stroke; onDraw reads this width back to size the arc.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28,
                getResources().getDisplayMetrics()));
    }

    /**
     * 设置当前值（0 - 100，超出范围的按边界画弧）。
     */
    public void setCurrentValues(float currentValues) {
        // Stored unclamped, so the text shows values outside 0 to 100 while the arc is clamped.
        this.currentValue = currentValues;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float stroke = bgPaint.getStrokeWidth();
        // Subtracting the stroke keeps the half-stroke on each side inside the view: 200×300
        // content with a 20px stroke gives a 180px circle.
        float diameter = Math.min(width, height) - stroke;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        arcRect.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);

        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, bgPaint);

        // 75 gives ratio 0.75 and a 202.5° sweep. A negative value gives 0 and no coloured arc;
        // 150 gives the full 270°.
        float ratio = Math.max(0, Math.min(currentValue, MAX_VALUE)) / MAX_VALUE;
        if (ratio > 0) {
            // 渐变从起始角开始
            SweepGradient gradient = new SweepGradient(cx, cy, ARC_COLORS, null);
            Matrix matrix = new Matrix();
            // SweepGradient starts at 0°; rotating it to 130° starts the first colour 5° before
            // the arc, under the rounded start cap. A full arc ends about three quarters of the
            // way through the colours.
            matrix.setRotate(START_ANGLE - 5, cx, cy);
            gradient.setLocalMatrix(matrix);
            progressPaint.setShader(gradient);
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * ratio, false, progressPaint);
        }

        // ascent is negative, so this centres the glyphs on cy: ascent -30 and descent 8 put the
        // baseline at cy + 11.
        float textY = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(valueFormat.format(currentValue), cx, textY, textPaint);
    }
}
