/*
 * Static helpers for response handling: showNetError toasts the network-error string and logs it,
 * and isCodeSuccess parses a response and decides success from its two code fields.
 */
package com.selnozo.cxp.volleyUtils;

import android.content.Context;
import android.widget.Toast;

import com.selnozo.cxp.R;
import com.selnozo.cxp.utils.LogUtils;

public class ShowGetDataError {
	private static final String TAG = ShowGetDataError.class.getSimpleName();
	
	public static void showNetError(Context context) {

		Toast.makeText(context, context.getString(R.string.neterror),
                Toast.LENGTH_SHORT).show();
		LogUtils.logD("test", "网络错误");
	}

	/**
	 * 外层code为0且data中的code为1时视为成功
	 * 
	 * @return true 有值并且值有意义
	 */
	public static boolean isCodeSuccess(Context context,String data) {
		JsonMap<String, Object> j_obj = JsonParseHelper.getJsonMap(data);
		boolean markright = true;

		LogUtils.logD("TTTTT", data);

		// Example: {"code":0,"data":{"code":1}} gives true; an outer code other than 0 gives false
		// without reading data.
		if (j_obj.getInt(JsonKeys.Key_Code) == 0) {

			markright = j_obj.getJsonMap(JsonKeys.Key_Data).getInt(
					JsonKeys.Key_Code) == 1;
		} else {
			markright = false;

		}
		return markright;
	}
}
