/*
 * Holds custom permission names as string constants under a nested permission class.
 */
package com.selnozo.cxp;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.hyphenate.chatuidemo.permission.C2D_MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.hyphenate.chatuidemo.permission.MIPUSH_RECEIVE";
	}
}
