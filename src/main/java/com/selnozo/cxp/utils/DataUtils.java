/*
 * Starts one data request. The callback and the caller's request code are put on a DataRequest,
 * which is queued on a new GetDataQueue together with the URL and parameters, and that queue is
 * returned.
 */
package com.selnozo.cxp.utils;

import android.content.Context;

import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;

import java.util.Map;

public class DataUtils {
	public static GetDataQueue loadData(Context context, String url, Map<String, String> param, int what, ResponseDataCallback responseDataCallback) {
			DataRequest cateGoryRequest = new DataRequest();
			// The callback and the request code are set before the request is queued, so they are
			// already in place when the queue receives it.
			cateGoryRequest.setResponseDataCallback(responseDataCallback);
			cateGoryRequest.setWhat(what);
			// A fresh queue is created on each call, so no queue state is shared between two
			// loadData calls.
			GetDataQueue getStuentQueue = new GetDataQueue(context);
			getStuentQueue.addDataRequest(cateGoryRequest, url, param);
			return getStuentQueue;
	}



}
