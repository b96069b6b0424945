/*
 * Carries one server call and its outcome: a what tag, address, action name, parameter map,
 * callback, the response text and a network-error flag, each set and read through plain accessors.
 * getInfo narrows the stored response to its outermost JSON object.
 */
package com.selnozo.cxp.volleyUtils;

import android.text.TextUtils;

import java.util.Map;

public class DataRequest {
	public int what; // 用于区别请求标识
	private String ip; // 服务器地址
	private String actionName; // 请求服务器的actionName
	public static final String Params_key = "Params_key";
	// 请求参数
	private Map<String, Object> params;

	// 请求回调接口
	private ResponseDataCallback responseDataCallback;

	private String responseData = "";// 服务器返回的数据

	private boolean isNetError = false; // 是否出现网络异常

	public boolean isNetError() {
		return isNetError;
	}

	public void setNetError(boolean isNetError) {
		this.isNetError = isNetError;
	}

	public ResponseDataCallback getResponseDataCallback() {
		return responseDataCallback;
	}

	public void setResponseDataCallback(ResponseDataCallback responseDataCallback) {
		this.responseDataCallback = responseDataCallback;
	}

	public static String getParams_key() {
		return Params_key;
	}

	public int getWhat() {
		return what;
	}

	public void setWhat(int what) {
		this.what = what;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getActionName() {
		return actionName;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getResponseData() {
		return responseData;
	}

	public void setResponseData(String responseData) {
		this.responseData = responseData;
	}

	// 返回结果信息，截取最外层的JSON对象
	public String getInfo() {
		// Keeps the text from the first '{' through the last '}' and stores it back, so later
		// getResponseData calls see the trimmed form; for example, "ok{\"a\":1}\n" becomes
		// "{\"a\":1}". Null, empty or brace-less text comes back unchanged.
		if (!TextUtils.isEmpty(responseData)) {
			int startIndex = responseData.indexOf("{");
			int endIndex = responseData.lastIndexOf("}");
			if (startIndex >= 0 && endIndex >= startIndex) {
				responseData = responseData.substring(startIndex, endIndex + 1);
			}
		}
		return responseData;
	}

}
