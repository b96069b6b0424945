/*
 * Callback interface reporting a MyScrollView's new and previous scroll offsets.
 */
package com.selnozo.cxp.view;

/**
 * 定义一个接口回调
 */
public interface ScrollViewListener {

	void onScrollChanged(MyScrollView scrollView,int x, int y,int oldx, int oldy);

}
