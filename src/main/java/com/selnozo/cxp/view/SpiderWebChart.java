/*
 * Draws a radar chart with one axis per element of the longest series, spaced evenly clockwise
 * from straight up. Concentric polygon rings show the scale, and axis titles come from the first
 * series. Each series is drawn as a translucent filled polygon with an opaque outline. All series
 * share one scale, whose outer ring is the largest value rounded up to a multiple of the ring
 * count. Shapes are built by polygon, which rewrites the shared Path, so onDraw must fill or
 * stroke each shape before the next call.
 */
package com.selnozo.cxp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.selnozo.cxp.utils.TitleValueEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类的作用：蜘蛛网（雷达）图。每个数据组是一条闭合折线，组内每个元素对应一根轴；
 * latitudeNum 是同心网格的圈数，最外圈对应不小于最大值的 latitudeNum 整数倍。
 */
public class SpiderWebChart extends View {

    private static final int[] SERIES_COLORS = {
            Color.parseColor("#FF9800"), Color.parseColor("#2196F3"), Color.parseColor("#4CAF50")};

    /**
     * Holds the caller's list itself; setData replaces null with an empty list.
     */
    private List<List<TitleValueEntity>> data = new ArrayList<>();
    private int latitudeNum = 5;

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SpiderWebChart(Context context) {
        this(context, null);
    }

    public SpiderWebChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpiderWebChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.parseColor("#CCCCCC"));
        webPaint.setStrokeWidth(1);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        dataPaint.setStrokeWidth(2);
    }

    public void setData(List<List<TitleValueEntity>> data) {
        this.data = data == null ? new ArrayList<List<TitleValueEntity>>() : data;
        invalidate();
    }

    public void setLatitudeNum(int latitudeNum) {
        // At least one ring, which also keeps the scale computation from dividing by zero.
        this.latitudeNum = Math.max(1, latitudeNum);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 轴数取最长的数据组
        int axes = 0;
        float max = 0;
        for (List<TitleValueEntity> series : data) {
            if (series == null) {
                continue;
            }
            axes = Math.max(axes, series.size());
            for (TitleValueEntity e : series) {
                max = Math.max(max, e.getValue());
            }
        }
        // Fewer than three axes, including empty data, cannot form a polygon, so nothing is drawn.
        // Example of the scale computed next: a max of 37 with 5 rings gives ceil(7.4)*5 = 40, so
        // the rings mark 8, 16, 24, 32 and 40. If all values are 0 or below, max becomes 1 and the
        // outer ring 5.
        if (axes < 3 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // 最外圈取不小于最大值的 latitudeNum 的整数倍，使每圈刻度为整数
        max = (float) Math.ceil(Math.max(max, 1) / latitudeNum) * latitudeNum;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float textHeight = textPaint.getTextSize();
        // Two text heights are kept free outside the outer ring for the axis titles, which sit one
        // text height beyond it.
        float radius = Math.min(getWidth(), getHeight()) / 2f - textHeight * 2;
        if (radius <= 0) {
            return;
        }
        // Axis i lies at angle step*i measured from straight up. x adds sin and y subtracts cos,
        // so the angle grows clockwise on screen.
        double step = 2 * Math.PI / axes;

        // 同心多边形网格
        for (int level = 1; level <= latitudeNum; level++) {
            float[] ring = new float[axes];
            Arrays.fill(ring, radius * level / latitudeNum);
            polygon(cx, cy, step, ring);
            canvas.drawPath(path, webPaint);
        }
        // 轴线与标题（标题取第一个数据组）
        List<TitleValueEntity> first = data.get(0);
        // Titles come only from the first series; an axis with no title there is left unlabelled.
        // Each title is shifted down a third of a text height to roughly centre it on the axis
        // end.
        for (int i = 0; i < axes; i++) {
            float x = cx + (float) (radius * Math.sin(step * i));
            float y = cy - (float) (radius * Math.cos(step * i));
            canvas.drawLine(cx, cy, x, y, webPaint);
            if (first != null && i < first.size() && first.get(i).getTitle() != null) {
                float tx = cx + (float) ((radius + textHeight) * Math.sin(step * i));
                float ty = cy - (float) ((radius + textHeight) * Math.cos(step * i)) + textHeight / 3;
                canvas.drawText(first.get(i).getTitle(), tx, ty, textPaint);
            }
        }
        // 数据区域
        for (int s = 0; s < data.size(); s++) {
            List<TitleValueEntity> series = data.get(s);
            if (series == null || series.isEmpty()) {
                continue;
            }
            float[] radii = new float[series.size()];
            for (int i = 0; i < radii.length; i++) {
                // Negative values are clamped to the centre. A series shorter than the axis count
                // closes its polygon early, across the remaining axes.
                radii[i] = radius * Math.max(0, series.get(i).getValue()) / max;
            }
            polygon(cx, cy, step, radii);
            int color = SERIES_COLORS[s % SERIES_COLORS.length];
            dataPaint.setStyle(Paint.Style.FILL);
            dataPaint.setColor(color);
            // Alpha 80 of 255 makes the fill translucent. The setColor before the outline restores
            // full opacity, which is why the colour is set a second time.
            dataPaint.setAlpha(80);
            canvas.drawPath(path, dataPaint);
            dataPaint.setStyle(Paint.Style.STROKE);
            dataPaint.setColor(color);
            canvas.drawPath(path, dataPaint);
        }
    }

    /** Sets path to the closed polygon with point i at distance radii[i] along axis i. */
    private void polygon(float cx, float cy, double step, float[] radii) {
        // Clears the shared path first, so each call replaces the previous shape instead of adding
        // to it.
        path.reset();
        for (int i = 0; i < radii.length; i++) {
            float x = cx + (float) (radii[i] * Math.sin(step * i));
            float y = cy - (float) (radii[i] * Math.cos(step * i));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
