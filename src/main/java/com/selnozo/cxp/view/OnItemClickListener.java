/*
 * Single-method callback interface passing a clicked object and its position.
 */
package com.selnozo.cxp.view;

/**
 * 类的作用：list item点击监听
 */
public interface OnItemClickListener {
    public abstract void onItemClick(Object object, int position);
}
