/*
 * Makes an ExpandableListView report the full height of all its rows, so that a scrolling parent
 * does the scrolling instead.
 */
package com.selnozo.cxp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 类的作用：可嵌套在ScrollView或列表项中的ExpandableListView，高度展开显示全部条目
 */
public class MyExpandListVeiw extends ExpandableListView {

    public MyExpandListVeiw(Context context) {
        super(context);
    }

    public MyExpandListVeiw(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpandListVeiw(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使所有条目都展开，不再自身滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size that fits. With AT_MOST, the list measures its rows up to that bound instead of to
        // a viewport height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
