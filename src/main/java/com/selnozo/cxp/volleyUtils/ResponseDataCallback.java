/*
 * Receives the filled DataRequest after success, network error or exception.
 */
package com.selnozo.cxp.volleyUtils;

public abstract class ResponseDataCallback {

	public abstract void onFinish(DataRequest data);

}
