/*
 * Arranges visible children left to right in rows, and starts a new row when the next child would
 * pass the right padding edge. Gaps between items and between rows can be set. onMeasure runs the
 * wrapping pass to size the container from the widest row and the summed row heights. onLayout
 * repeats the same wrapping rule against the laid-out width to place each child. Both passes must
 * use the same rule, or children land in rows the measured height did not allow for. GONE children
 * take no space in either pass.
 */
package com.selnozo.cxp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 类的作用：流式布局。子 View 从左到右排列，一行放不下时换行。
 */
public class FlowLayout extends ViewGroup {

    /**
     * Both gaps are in pixels and start at 0. The setters call requestLayout, so a change causes a
     * remeasure and not only a redraw.
     */
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 同一行中子 View 之间的间距（px） */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    /** 行与行之间的间距（px） */
    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no limit, so every child stays on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean firstInLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The first child of a row is always placed, even if it is wider than the limit, so a
            // too-wide child gets a row of its own instead of leaving an empty row. Example with
            // limit 200, gap 10 and widths 80, 80, 80: the rows become 80+10+80=170 and then 80,
            // so usedWidth is 170.
            if (!firstInLine && lineWidth + horizontalSpacing + cw > maxLineWidth) {
                // 换行
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (firstInLine ? 0 : horizontalSpacing) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
            firstInLine = false;
        }
        // Closes the last row, which the loop never wraps. With no visible children both stay 0
        // and only the padding is measured.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // maxRight is in the view's own coordinates. Once paddingLeft is added to both sides, x +
        // gap + width > maxRight is the same test as lineWidth + gap + width > maxLineWidth in
        // onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean firstInLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (!firstInLine && x + horizontalSpacing + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                // The row height restarts at 0 and is rebuilt from the children placed on the new
                // row.
                lineHeight = 0;
                firstInLine = true;
            }
            if (!firstInLine) {
                x += horizontalSpacing;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
            firstInLine = false;
        }
    }
}
