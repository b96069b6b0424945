/*
 * Draws a line chart in which each data list becomes one coloured polyline. All lines are scaled
 * so the largest value across them reaches the top of the plot area. The x positions are shared
 * and spaced evenly over the larger of the bottom-label count and the longest list. Each point
 * gets a dot and, where present, the matching float from the original-value lists printed above
 * it. A legend sits in the top padding, and entry i uses the same colour as line i. Every setter
 * only stores its input and calls invalidate, so all layout work happens in onDraw.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 类的作用：折线图。dataList 中每一组是一条折线（按其中的最大值缩放），
 * 各点上方标注 originaDatalListsList 中对应的原始值，底部是横轴文字，顶部是各折线的图例（年份）。
 */
public class LineView extends View {

    private static final int[] LINE_COLORS = {
            Color.parseColor("#FF9800"), Color.parseColor("#2196F3"),
            Color.parseColor("#4CAF50"), Color.parseColor("#9C27B0")};

    /**
     * The setters store the caller's lists themselves, not copies, so later edits to them appear
     * on the next redraw. A null argument is replaced by an empty list.
     */
    private ArrayList<String> bottomTextList = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> dataLists = new ArrayList<>();
    private ArrayList<ArrayList<Float>> originalDataLists = new ArrayList<>();
    /** 图例文字，第 i 个对应第 i 条折线 */
    private List<String> years = new ArrayList<>();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final DecimalFormat valueFormat = new DecimalFormat("##0.##");

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        axisPaint.setColor(Color.parseColor("#CCCCCC"));
        axisPaint.setStrokeWidth(1);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setBottomTextList(ArrayList<String> bottomTextList) {
        this.bottomTextList = bottomTextList == null ? new ArrayList<String>() : bottomTextList;
        invalidate();
    }

    public void setOriginaDatalListsList(ArrayList<ArrayList<Float>> originalDataLists) {
        this.originalDataLists = originalDataLists == null ? new ArrayList<ArrayList<Float>>() : originalDataLists;
        invalidate();
    }

    public void addYears(List<String> years) {
        if (years != null) {
            // Copied here, unlike the other setters. A null argument keeps the previous legend but
            // still triggers a redraw.
            this.years = new ArrayList<>(years);
        }
        invalidate();
    }

    /**
     * Replaces the legend with exactly two entries. A null text is drawn as an empty string.
     */
    public void setYearTexts(String first, String second) {
        List<String> texts = new ArrayList<>();
        texts.add(first);
        texts.add(second);
        this.years = texts;
        invalidate();
    }

    public void setDataList(ArrayList<ArrayList<Integer>> dataLists) {
        this.dataLists = dataLists == null ? new ArrayList<ArrayList<Integer>>() : dataLists;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float textHeight = textPaint.getTextSize();
        float left = getPaddingLeft() + dp(20);
        float right = width - getPaddingRight() - dp(20);
        // Three text heights are reserved above the plot, for the legend row and the value labels
        // over the highest points. Two are reserved below, for the axis labels.
        float top = getPaddingTop() + textHeight * 3;   // 图例 + 点上方的数值
        float bottom = height - getPaddingBottom() - textHeight * 2;  // 横轴文字
        if (right <= left || bottom <= top) {
            return;
        }

        int points = bottomTextList.size();
        int maxValue = 0;
        for (ArrayList<Integer> line : dataLists) {
            if (line == null) {
                continue;
            }
            points = Math.max(points, line.size());
            for (Integer v : line) {
                if (v != null) {
                    maxValue = Math.max(maxValue, v);
                }
            }
        }
        // Guards the division below: when no value is positive, every point is scaled against 1.
        if (maxValue <= 0) {
            maxValue = 1;
        }
        // Example: left 40, right 340 and 4 points give stepX 100, so x is 40, 140, 240 and 340.
        // With a single point, x is centred instead.
        float stepX = points > 1 ? (right - left) / (points - 1) : 0;

        // 横轴与文字
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        for (int i = 0; i < bottomTextList.size(); i++) {
            float x = points > 1 ? left + stepX * i : (left + right) / 2;
            canvas.drawText(bottomTextList.get(i), x, bottom + textHeight * 1.5f, textPaint);
        }

        // 图例
        float legendX = left;
        for (int i = 0; i < years.size(); i++) {
            String text = years.get(i) == null ? "" : years.get(i);
            int color = LINE_COLORS[i % LINE_COLORS.length];
            linePaint.setColor(color);
            float ly = getPaddingTop() + textHeight;
            // The colour sample is a 16dp stroke drawn a third of a text height above the
            // baseline. The text starts 4dp after it and, because the paint is centre-aligned, is
            // drawn at its start plus half its width. Each entry then advances by its text width
            // plus 32dp.
            canvas.drawLine(legendX, ly - textHeight / 3, legendX + dp(16), ly - textHeight / 3, linePaint);
            float textWidth = textPaint.measureText(text);
            canvas.drawText(text, legendX + dp(20) + textWidth / 2, ly, textPaint);
            legendX += dp(20) + textWidth + dp(12);
        }

        // 折线、数据点与原始值
        for (int s = 0; s < dataLists.size(); s++) {
            ArrayList<Integer> line = dataLists.get(s);
            if (line == null || line.isEmpty()) {
                continue;
            }
            ArrayList<Float> originals = s < originalDataLists.size() ? originalDataLists.get(s) : null;
            int color = LINE_COLORS[s % LINE_COLORS.length];
            linePaint.setColor(color);
            // Reset to STROKE because the previous line left the paint in FILL for its dots.
            linePaint.setStyle(Paint.Style.STROKE);
            path.reset();
            for (int i = 0; i < line.size(); i++) {
                int v = line.get(i) == null ? 0 : line.get(i);
                float x = points > 1 ? left + stepX * i : (left + right) / 2;
                // Example: top 60, bottom 260, maxValue 50 and v 25 give y = 260 - 200*25/50 =
                // 160, halfway up. A null value is drawn at the axis as 0.
                float y = bottom - (bottom - top) * v / maxValue;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, linePaint);
            linePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < line.size(); i++) {
                int v = line.get(i) == null ? 0 : line.get(i);
                float x = points > 1 ? left + stepX * i : (left + right) / 2;
                float y = bottom - (bottom - top) * v / maxValue;
                canvas.drawCircle(x, y, dp(3), linePaint);
                if (originals != null && i < originals.size() && originals.get(i) != null) {
                    // The label comes from the original list at the same line and index, not from
                    // the scaled integer. The pattern prints at most two decimals with no trailing
                    // zeros, so 2.0 shows as "2" and 3.5 as "3.5". A missing or null original
                    // simply skips the label.
                    canvas.drawText(valueFormat.format(originals.get(i)), x, y - dp(6), textPaint);
                }
            }
        }
    }
}
