/*
 * String constants naming JSON fields; name and id appear in both lower and capitalized forms,
 * since key lookups are case-sensitive.
 */
package com.selnozo.cxp.volleyUtils;

public class JsonKeys {
	public static final String Key_Code = "code";
	public static final String Key_Msg = "msg";
	public static final String Key_Info = "info";
	public static final String Key_Data = "data";
	public static final String Key_Objname = "name";
	public static final String Key_ObjName = "Name";
	public static final String Key_Objid = "id";
	public static final String Key_ObjId = "Id";

}
