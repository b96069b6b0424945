/*
 * Sends form-encoded POST requests through a Volley queue and reports each outcome by filling the
 * given DataRequest and calling its ResponseDataCallback. The constructor creates the queue, and
 * addDataRequest builds a StringRequest whose params are the caller's map and whose Cookie header
 * carries the stored session. On success the body is stored, and a code of 1 with extra
 * "be_kicked_out" clears the saved token and shows a dialog that leads to login. Network errors
 * and exceptions raised while building the request also end in the callback, with the net-error
 * flag set.
 */
package com.selnozo.cxp.volleyUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnozo.cxp.activity.LoginActivity;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class GetDataQueue {
	Context context;
	public RequestQueue requestQueue;
	
	public GetDataQueue(Context context) {
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(context);
		this.context=context;
	}

	public void addDataRequest(final DataRequest dataRequest,
			final String httpurl, final Map<String, String> map) {
		
		try {
				StringRequest stringRequest = new StringRequest(Request.Method.POST, 
					httpurl,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									// The raw body is stored before any parsing, so the callback
									// still receives it whatever the code check below decides.
									dataRequest.setNetError(false);
									dataRequest.setResponseData(response);

									com.selnozo.cxp.volleyUtils.JsonMap<String, Object>jm = com.selnozo.cxp.volleyUtils.JsonParseHelper.getJsonMap(response);
									int code = jm.getInt("code");
									// Only code 1 together with extra equal to be_kicked_out
									// forces the logout dialog; the callback below still runs
									// afterwards in every success case.
									if(code == 1){
										if(jm.containsKey("extra") && jm.getStringNoNull("extra").equals("be_kicked_out")) {
											InfoUtils.saveUserToke(context, "");
											DialogUtils.showForcedLoginout(context, new DialogUtils.FouceLoginoutCallback() {
												@Override
												public void confirm(DialogInterface dialog,
														TextView notify, TextView comfirm,
														TextView title) {
													notify.setText("你的账号在异地登录，可能出现安全问题，请重新登录");
													comfirm.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															Intent intent = new Intent(context,LoginActivity.class);
									                        // NEW_TASK is needed to start an activity from a
									                        // non-activity Context, and CLEAR_TASK drops the
									                        // existing back stack so only the login screen
									                        // remains.
									                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									                        context.startActivity(intent);
														}
													});
												}
											});
										}
									}
									dataRequest.getResponseDataCallback().onFinish(dataRequest);
								}
							},
							new Response.ErrorListener() {

								@Override
								public void onErrorResponse(
										VolleyError error) {
									dataRequest.setNetError(true);
									// Throwable.getMessage can return null, so callers may see
									// null response data on this path.
									dataRequest.setResponseData(error.getMessage());
									dataRequest.getResponseDataCallback()
											.onFinish(dataRequest);
								}

							}) {
						@Override
						protected Map<String, String> getParams()
								throws AuthFailureError {
							return map;
						}

						@Override
						protected void onFinish() {
							super.onFinish();
						}

						/**
						 * Passing some request Headers
						 * */
						@Override
						public Map<String, String> getHeaders()
								throws AuthFailureError {
							// Headers use their own map, separate from the parameters, and the session
							// id is sent under both sid and JSESSIONID.
							Map<String, String> headers = new HashMap<String, String>();
							// The Cookie header is added only for a non-empty session; otherwise
							// the request goes out with no headers.
							if(InfoUtils.getUserSession(context)!=null && InfoUtils.getUserSession(context).length()>0){
								headers.put("Cookie", "sid="+InfoUtils.getUserSession(context)+"; "+"JSESSIONID="+InfoUtils.getUserSession(context));
							}
							return headers;
						}
			};
			// A 50000 ms timeout, 0 retries and a backoff multiplier of 1 mean each request is
			// tried once and waits up to 50 seconds.
			DefaultRetryPolicy dp=new DefaultRetryPolicy(50000,
					0,1);
			stringRequest.setRetryPolicy(dp);
			requestQueue.add(stringRequest);
		} catch (Exception e) {
			// Reached only when building or queuing the request throws; network failures arrive in
			// the error listener. Response data is not set here, so it keeps its earlier value.
			e.printStackTrace();
			LogUtils.logD("req data err", e.getMessage());
			dataRequest.setNetError(true);
			dataRequest.getResponseDataCallback().onFinish(dataRequest);
		}

	}

}
