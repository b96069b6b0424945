/*
 * Holds one chart data point, an axis title and its value. Both are set in the constructor and can
 * only be read afterwards.
 */
package com.selnozo.cxp.utils;

/**
 * 类的作用：蜘蛛网图（SpiderWebChart）的一个数据点：轴标题与数值。
 */
public class TitleValueEntity {

    private String title;
    private float value;

    public TitleValueEntity(String title, float value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public float getValue() {
        return value;
    }
}
