/*
 * Shows and submits a user's identity verification: a name, an ID number and photos of the front
 * and back of the ID card. onCreate reads verifyStatus from the intent, which sets the status
 * badge and save button, then fetches the stored record. That record fills the form, and its two
 * photos are downloaded and saved to local files whose paths go into filepath0 and filepath1.
 * Tapping a photo sets takeFlag and opens a camera or gallery chooser; onActivityResult resizes
 * and caches the image and stores its path in the matching slot. Save checks the form and posts
 * both photo streams as a multipart request; the bitmaps created along the way are collected in
 * btmlist and recycled in onDestroy.
 */
package com.selnozo.cxp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.BitmapHelper;
import com.selnozo.cxp.utils.Confing;
import com.selnozo.cxp.utils.CropImage;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.PicHelper;
import com.selnozo.cxp.utils.StringUtils;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CertificationActivity extends BaseActivity {
	@Bind(R.id.cert_back) ImageView certBack;
	@Bind(R.id.cert_save) TextView certSave;
	@Bind(R.id.cert_name) EditText certName;
	@Bind(R.id.cert_idcard) EditText certIdcard;
	@Bind(R.id.cert_positive) ImageView certPositive;
	@Bind(R.id.cert_reverse) ImageView certReverse;
    @Bind(R.id.cert_flag)ImageView cert_flag;
	/**
	 * Tag set on the info request, so onFinish can tell its response apart by getWhat().
	 */
	private final static int what_GetCertinfo=1;
	private GetDataQueue getDataQueue;
	private Dialog dialog;
	private List<JsonMap<String, Object>> datas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification);
		ButterKnife.bind(this);
		initView();
	}

	/**
	 * Collects every bitmap this screen creates or loads, so onDestroy can recycle them all.
	 */
	private List<Bitmap> btmlist=new ArrayList<Bitmap>();
	/**
	 * Holds the full ID number from the server. The edit text shows it after
	 * StringUtils.DealIDcard, and when that text contains '*' the upload validates and sends this
	 * value instead.
	 */
	private String idcardnum="";
	private void initView(){
		getDataQueue=new GetDataQueue(context);
		// Defaults to 1 when the extra is missing. Values 1 and 3 keep save visible, while 2 and 4
		// hide it; any other value leaves the layout's defaults, and save then hits the default
		// toast branch.
		verifyStatus=getIntent().getIntExtra("verifyStatus",1);
		switch (verifyStatus){
			case 1:
				cert_flag.setImageResource(R.mipmap.icon_cert_waitforcert);
				certSave.setVisibility(View.VISIBLE);
				break;
			case 2:
				cert_flag.setImageResource(R.mipmap.icon_cert_doing);
				certSave.setVisibility(View.GONE);
				break;
			case 3:
				cert_flag.setImageResource(R.mipmap.icon_cert_fail);
				certSave.setVisibility(View.VISIBLE);
				break;
			case 4:
				cert_flag.setImageResource(R.mipmap.icon_cert_seccuss);
				certSave.setVisibility(View.GONE);
				break;
		}
		// Both must exist before getData_GetCertinfo runs, because the response callback uses
		// loader and the upload uses httpUtils.
		httpUtils=new HttpUtils();
		loader=ImageLoader.getInstance();
		certBack.setOnClickListener(listener);
		certSave.setOnClickListener(listener);
		certPositive.setOnClickListener(listener);
		certReverse.setOnClickListener(listener);
		getData_GetCertinfo();
	}
	private void getData_GetCertinfo() {
		// The same dialog field is reused by the upload. onFinish dismisses this one whatever the
		// outcome.
		dialog= DialogUtils.showLoadingDialog(context);
		Map<String, String> map= BaseMapUtils.getMap(context);
		// Sends the same uploadType value of "2" that upLoadUserPic posts.
		map.put("uploadType","2");
		DataRequest dataRequest=new DataRequest();
		dataRequest.setWhat(what_GetCertinfo);
		dataRequest.setResponseDataCallback(responseDataCallback);
		getDataQueue.addDataRequest(dataRequest, GetDataConfing.GetCertinfo, map);
	}
	private ImageLoader loader;
	private ResponseDataCallback responseDataCallback=new ResponseDataCallback() {


		@Override
		public void onFinish(DataRequest dataRequest) {
			dialog.dismiss();
			LogUtils.logD("CertificationActivity",dataRequest.getResponseData());
			if (dataRequest.isNetError()) {
				ShowGetDataError.showNetError(context);
			}else {
				String str = dataRequest.getResponseData();

				// An empty or null response body is ignored, with no message shown.
				if (str != null && str.length() > 0) {
					switch (dataRequest.getWhat()) {
						case what_GetCertinfo:
							// Only the first record of the "data" list is used.
							datas = JsonParseHelper.getJsonMap_List_JsonMap(str, "data");
							if (datas != null && datas.size() > 0) {
								JsonMap<String, Object> json = datas.get(0);
								certName.setText(json.getStringNoNull("userName"));
								idcardnum=json.getStringNoNull("idCard");
								// The ID field is filled only when the server value is non-empty;
								// otherwise it keeps its layout text.
								if (json.getStringNoNull("idCard") != null && json.getStringNoNull("idCard").length() > 0) {
									certIdcard.setText(StringUtils.DealIDcard(json.getStringNoNull("idCard")));
								}
								final List<JsonMap<String, Object>> idCards = json.getList_JsonMap("fileVoList");
								// Needs at least two file entries: index 0 is the front photo and
								// index 1 the back. With fewer, both paths are cleared, so save
								// demands new photos.
								if (idCards != null && idCards.size() >= 2) {
									// Loads asynchronously. On success the front image is shown
									// and written to MyPhoto/idcardzheng_myphoto.jpg, and
									// filepath0 points at that file, so the stored photo is
									// re-uploaded unless the user replaces it. A failed or
									// cancelled load leaves filepath0 unchanged.
									loader.loadImage(idCards.get(0).getStringNoNull("fileUrl"), MyApplication
											.getDefaultCerTOption(), new ImageLoadingListener() {
										@Override
										public void onLoadingStarted(String imageUri, View view) {
										}
										@Override
										public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
										}
										@Override
										public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
											if (loadedImage != null) {
												btmlist.add(loadedImage);
												certPositive.setImageBitmap(loadedImage);
												File file0 = new File(Confing.productPath + "/MyPhoto");
												if (!file0.exists()) {
													file0.mkdirs();
												}
												zhengimg = new File(file0, "idcardzheng_myphoto.jpg");
												savepictrue(zhengimg, loadedImage);
												filepath0 = zhengimg.getAbsolutePath();
											}
										}
										@Override
										public void onLoadingCancelled(String imageUri, View view) {
										}
									});
									// Same as the front photo, but it fills the back slot,
									// certReverse and filepath1, from
									// MyPhoto/idcardfan_myphoto.jpg.
									loader.loadImage(idCards.get(1).getStringNoNull("fileUrl"), MyApplication
											.getDefaultCerTOption(), new ImageLoadingListener() {
										@Override
										public void onLoadingStarted(String imageUri, View view) {

										}
										@Override
										public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
										}
										@Override
										public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
											if (loadedImage != null) {
												btmlist.add(loadedImage);
												certReverse.setImageBitmap(loadedImage);
												File file1 = new File(Confing.productPath + "/MyPhoto");
												if (!file1.exists()) {
													file1.mkdirs();
												}
												fanimg = new File(file1, "idcardfan_myphoto.jpg");
												savepictrue(fanimg, loadedImage);
												filepath1 = fanimg.getAbsolutePath();
											}
										}
										@Override
										public void onLoadingCancelled(String imageUri, View view) {
										}
									});
								} else {
									filepath0 = "";
									filepath1 = "";
								}
							}
							break;
					}
				}
			}
		}
	};
	private File zhengimg;
	private File fanimg;
	private FileOutputStream outputStream;
	/**
	 * Replaces the file by deleting and recreating it, then writes the bitmap as a JPEG at quality
	 * 100. If the stream cannot be opened it returns early; a createNewFile failure is only
	 * logged. The bitmap is added to btmlist as well.
	 */
	private void savepictrue(File file,Bitmap bm){
		if (file.exists())
		{
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			outputStream=new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		if (bm!=null){
			// A null bitmap leaves an empty file behind, since the stream is still flushed and
			// closed.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		}
		try {
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		btmlist.add(bm);
	}
@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chooser dialog is closed as soon as any result comes back, including a cancelled
		// one.
		if (alertDialog != null){
			alertDialog.cancel();
		}
		// Any other result code, such as the user backing out, leaves both photo slots as they
		// were.
		if (resultCode == RESULT_OK)// 请注意：RESULT_OK的值指应用程序成功执行
		{
			switch (requestCode) {
				case select_local_requestcode:
					// Turns the gallery content Uri into a file path, because resizeImage takes a
					// path.
					Uri selectedImage = data.getData();
					String imagePath = PicHelper.getPath(context, selectedImage);

					// The image is scaled to fit 480 by 854, then compressed into the cache under
					// a limit of 2 * 1024 * 1024 = 2,097,152 bytes and decoded again for display.
					// That cached path is what gets uploaded. Any exception is swallowed, so the
					// slot keeps its previous photo.
					try {
						Bitmap bitmap = BitmapHelper
								.resizeImage(
										imagePath,
										480,
										854);
						btmlist.add(bitmap);
						String cahPicPath = BitmapHelper.compressBitmapWithStoreCache(bitmap, 2 * 1024 * 1024, new File(imagePath).getName());
						Bitmap map = BitmapFactory.decodeFile(cahPicPath);
						btmlist.add(map);
						// takeFlag was set by the photo tap that opened the chooser: 0 fills the
						// front slot and 1 fills the back.
						if (takeFlag == 0) {
							certPositive.setImageBitmap(map);
							filepath0=cahPicPath;
						} else {
							certReverse.setImageBitmap(map);
							filepath1=cahPicPath;
						}
					} catch (Exception e) {

					}
					break;

				// The camera wrote its picture to the file that startCamera put in EXTRA_OUTPUT,
				// so the image is read from that file rather than from the result intent.
				case select_camera_requestcode:

					try {
						Bitmap bitmap = BitmapHelper
								.resizeImage(
										image.getAbsolutePath(),
										480,
										854);
						btmlist.add(bitmap);
						String cahPicPath = BitmapHelper.compressBitmapWithStoreCache(bitmap, 2 * 1024 * 1024, image.getName());
						Bitmap map = BitmapFactory.decodeFile(cahPicPath);
						btmlist.add(map);
						if (takeFlag == 0) {
							certPositive.setImageBitmap(map);
							filepath0=cahPicPath;
						} else {
							certReverse.setImageBitmap(map);
							filepath1=cahPicPath;
						}

					} catch (Exception e) {

					}

					break;
				// Takes the bitmap from the intent's "data" extra and caches it under an empty
				// name. It then fills the current slot the same way as the other cases.
				case crop_requestcode:

					try {
						Bitmap bitmap = BitmapHelper
								.resizeImage(
										(Bitmap) data.getParcelableExtra("data"),
										480,
										854);
						btmlist.add(bitmap);
						String cahPicPath = BitmapHelper.compressBitmapWithStoreCache(bitmap, 2 * 1024 * 1024,"");
						Bitmap map = BitmapFactory.decodeFile(cahPicPath);
						btmlist.add(map);
						if (takeFlag == 0) {
							certPositive.setImageBitmap(map);
							filepath0=cahPicPath;
						} else {
							certReverse.setImageBitmap(map);
							filepath1=cahPicPath;
						}
					} catch (Exception e) {

					}
					break;
				default:
					break;
			}
		}
	}
	/**
	 * One listener serves both the page's views and the two rows of the chooser dialog, routing
	 * them by view id.
	 */
	private View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.cert_back:
					CertificationActivity.this.finish();
					break;
				case R.id.cert_save:
					// Only states 1 and 3 allow a submission. States 2 and 4 just show a toast, as
					// does any other state.
					switch (verifyStatus){
						case 1:		upLoadUserPic();break;
						case 2:		ToastUtils.showToastShort(context,"正在审核中，请勿再次提交");break;
						case 3:		upLoadUserPic();break;
						case 4:		ToastUtils.showToastShort(context,"认证成功，请勿再次提交");break;
						default:			ToastUtils.showToastShort(context,"网络异常");break;
					}
					break;
				case R.id.cert_positive:
					// takeFlag is set before the chooser opens, so the later result lands in the
					// right slot.
					takeFlag=0;
					showpopupwindow();
					break;
				case R.id.cert_reverse:
					takeFlag=1;
					showpopupwindow();
					break;
				// These ids belong to the chooser dialog's views, which showpopupwindow attaches
				// to this listener.
				case R.id.courenao_takephone:
					startCamera(select_camera_requestcode);
					break;
				case R.id.courenao_choose:
					Intent intent = CropImage.getImageIntent();
					// The request code decides which branch of onActivityResult handles the picked
					// image.
					startActivityForResult(intent, select_local_requestcode);
					break;
			}
		}
	};
	/**
	 * The request codes 1, 3 and 4 are distinct, so onActivityResult can tell the sources apart.
	 */
	private final int select_local_requestcode = 1;
	private AlertDialog alertDialog;
	TextView courenaoChoose;
	private HttpUtils httpUtils;
	TextView courenaoTakephone;
	private final int select_camera_requestcode = 3;
	private final int crop_requestcode = 4;
	/**
	 * Static, so the value is shared by all instances and survives the activity being recreated.
	 */
	private static int takeFlag =0;
	private int verifyStatus;

	/**
	 * 选择身份证照片来源（拍照或相册）
	 */
	private void showpopupwindow() {
		// The dialog is kept in alertDialog so that onActivityResult can cancel it when a result
		// arrives.
		LayoutInflater factory =LayoutInflater.from(context);
		final View view = factory.inflate(R.layout.courenao_popupwindow_layout, null);
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setView(view);
		courenaoTakephone = (TextView)view.findViewById(R.id.courenao_takephone);
		courenaoTakephone.setOnClickListener(listener);
		courenaoChoose = (TextView)view.findViewById(R.id.courenao_choose);
		courenaoChoose.setOnClickListener(listener);
		alertDialog.show();
	}
	private File image;
	/**
	 * Does nothing when external storage is not mounted, so the chooser simply stays open. The
	 * front and back photos use separate folders and file names, and position is passed through as
	 * the request code.
	 */
	private void startCamera(int position){
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (takeFlag==0) {
				File file = new File(Confing.productPath + "/MyPhotozheng");
				if (!file.exists()) {
					file.mkdirs();
				}
				image = new File(file, "idcardzheng_myphoto.jpg");
			}else {
				File file = new File(Confing.productPath + "/MyPhotofan");
				if (!file.exists()) {
					file.mkdirs();
				}
				image = new File(file, "idcardfanmyphoto.jpg");
			}
			// Asks the camera to write the full-size picture to this file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
			startActivityForResult(intent, position);
		}
	}
	/**
	 * Both outcomes dismiss the loading dialog and close the two photo streams. The streams are
	 * closed only when both are non-null.
	 */
	class UpPicCallback extends RequestCallBack<String> {

		@Override
		public void onFailure(HttpException arg0, String arg1) {
			dialog.dismiss();
			try {
				if (file1inputStream!=null&&file0inputStream!=null) {
					file0inputStream.close();
					file1inputStream.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			ToastUtils.showToastShort(context, "上传文件失败！");
			LogUtils.logD("DDD", arg0.getMessage());
		}


		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			dialog.dismiss();
			try {
				if (file1inputStream!=null&&file0inputStream!=null) {
					file0inputStream.close();
					file1inputStream.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			// Shows the "msg" field of the server's JSON reply; an empty body shows nothing.
			if (arg0.result!=null&&arg0.result.length()>0) {
				JsonMap<String ,Object>img=JsonParseHelper.getJsonMap(arg0.result);
				ToastUtils.showToastShort(context,img.getStringNoNull("msg"));
			}
		}

	}
	/**
	 * Kept as fields so the upload callback can close them once the request finishes.
	 */
	private InputStream file0inputStream;
	private InputStream file1inputStream;
	/**
	 * An empty path means the slot has no photo, and upLoadUserPic refuses to submit until both
	 * are set.
	 */
	private String filepath0="";
	private String filepath1="";
	/**
	 * 提交实名认证信息（姓名、身份证号及正反面照片）
	 */
	private void upLoadUserPic() {
		// Checks run in order: name, front photo, back photo, then ID number. The first one that
		// fails shows a toast and stops the upload.
		String name=certName.getText().toString();
		String idcard=certIdcard.getText().toString();
		if (name == null || name.equals("")){
			ToastUtils.showToastShort(context,"姓名不能为空");
			return;
		}
		if (filepath0 == null || filepath0.equals("")){
			ToastUtils.showToastShort(context,"请添加正面身份证照片");
			return;
		}
		if (filepath1 == null || filepath1.equals("")){
			ToastUtils.showToastShort(context,"请添加反面身份证照片");
			return;
		}
		// Text containing '*' is the processed server value, so the full idcardnum is checked
		// instead.
		if(idcard.contains("*")){
			if(!StringUtils.personIdValidation(idcardnum )){
				ToastUtils.showToastShort(context,"身份证号码格式不正确");
				return;
			}else if(idcardnum == null || idcardnum.equals("") ){
				ToastUtils.showToastShort(context,"身份证号码不能为空");
				return;
			}
		}else{
			if(!StringUtils.personIdValidation(idcard )){
				ToastUtils.showToastShort(context,"身份证号码格式不正确");
				return;
			}else if(idcard == null || idcard.equals("") ){
				ToastUtils.showToastShort(context,"身份证号码不能为空");
				return;
			}
		}
		RequestParams pa = new RequestParams("UTF-8");
		try {

			// The same user session value is sent as both the sid and JSESSIONID cookies.
			pa.setHeader("Cookie","sid="+InfoUtils.getUserSession(context)+"; JSESSIONID="+InfoUtils.getUserSession(context));
			file0inputStream=GetImageStr(new File(filepath0));
			file1inputStream=GetImageStr(new File(filepath1));
			// If either file cannot be opened, the other stream is closed and the upload is
			// dropped.
			if (file0inputStream==null||file1inputStream==null){
				if (file0inputStream!=null) file0inputStream.close();
				if (file1inputStream!=null) file1inputStream.close();
				ToastUtils.showToastShort(context,"请您上传身份证照片");
				return;
			}
			// available() is passed as the length of each part.
			pa.addBodyParameter("identityPositiveAdr", file0inputStream,file0inputStream.available());
			pa.addBodyParameter("identityOppositeAdr", file1inputStream,file1inputStream.available());
			// The loading dialog appears only after both streams have opened.
			dialog=DialogUtils.showLoadingDialog(context);
			pa.addBodyParameter("format",".jpg");
			pa.addBodyParameter("uploadType","2");
			// Picks the same ID value that the validation above checked.
			if(idcard.contains("*")){
				pa.addQueryStringParameter("idCard", idcardnum);
			}else{
				pa.addQueryStringParameter("idCard", idcard);
			}

			pa.addQueryStringParameter("userName", name);
			pa.addQueryStringParameter("_appid","1001");
			pa.addQueryStringParameter("_ts","1212");
			pa.addQueryStringParameter("_token",InfoUtils.getUserToke(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The POST goes to GetDataConfing.uploadCertinfo, and UpPicCallback handles the reply.
		UpPicCallback upPicCallback=new UpPicCallback();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				GetDataConfing.uploadCertinfo, pa, upPicCallback);
	}
	/**
	 * Returns null when the file cannot be opened; the error is logged instead of thrown.
	 */
	public static InputStream GetImageStr(File img) {
		InputStream in = null;
		try {
			in = new FileInputStream(img);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return in;
	}
	@Override
	protected void onDestroy() {
		// Stops the request queue, so no further info responses are delivered, and recycles every
		// non-null bitmap collected in btmlist.
		super.onDestroy();
		if(getDataQueue!=null) {
			getDataQueue.requestQueue.stop();
		}
		for (int i = 0; i < btmlist.size(); i++) {
      			if (btmlist.get(i) != null) {
				btmlist.get(i).recycle();
				 }
		}
    	System.gc();
	}
}
