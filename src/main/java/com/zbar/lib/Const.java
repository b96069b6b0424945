/*
 * Integer message codes for the scanner, kept distinct so a handler can switch on them.
 */
package com.zbar.lib;

/** 
 * 消息常量接口类
 */
public interface Const
{
	public static final int auto_focus = 10;
	public static final int restart_preview = 11;
	public static final int decode_succeeded = 12;
	public static final int decode_failed = 13;
	public static final int decode = 14;
	public static final int quit = 15;

}
