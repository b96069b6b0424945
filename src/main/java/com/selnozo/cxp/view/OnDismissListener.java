/*
 * Single-method callback interface that hands one Object to onDismiss.
 */
package com.selnozo.cxp.view;

/**
 * 类的作用：dismiss监听
 */
public interface OnDismissListener {
	public abstract void onDismiss(Object object);
}
