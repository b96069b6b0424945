/*
 * Shows the signed-in user's profile page. It binds the layout views, fetches the user detail
 * record each time the fragment resumes, and fills names, counts, icons and trend arrows from the
 * first record returned. That record is kept in outdatadata, which the shared click listener reads
 * later to choose screens and extras. Changing the avatar opens a dialog that offers the camera or
 * the gallery. onActivityResult then resizes and caches the picture and posts it with xUtils
 * HttpUtils, and the URL in the reply is loaded into the avatar. httpUtils and loader are only set
 * in onResume, so uploads and image loads depend on a resume having happened first.
 */
package com.selnozo.cxp.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.activity.AlreadyPutResumeActivity;
import com.selnozo.cxp.activity.BindingEnterpriseActivity;
import com.selnozo.cxp.activity.CertificationActivity;
import com.selnozo.cxp.activity.CreditAccountActivity;
import com.selnozo.cxp.activity.FocusOnResumeActivity;
import com.selnozo.cxp.activity.GradeImportResumeActivity;
import com.selnozo.cxp.activity.IamHrActivity;
import com.selnozo.cxp.activity.MatchmakerInterviewActivity;
import com.selnozo.cxp.activity.MyIntegrityCodeActivity;
import com.selnozo.cxp.activity.MyOrangesActivity;
import com.selnozo.cxp.activity.MyResumeActivity;
import com.selnozo.cxp.activity.SettingActivity;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.BitmapHelper;
import com.selnozo.cxp.utils.Confing;
import com.selnozo.cxp.utils.CropImage;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.InfoUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.utils.PicHelper;
import com.selnozo.cxp.utils.ToastUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uses the inherited activity field as the Context for dialogs, intents, toasts and storage
 * helpers throughout.
 */
public class MineFragment extends BaseFragment {

    /**
     * These fields are filled by MineFragment$$ViewBinder when ButterKnife.bind runs in
     * onCreateView, and nulled by unbind in onDestroyView. They are usable only between those two
     * calls.
     */
    @Bind(R.id.user_icon)
    CircleImageView userIcon;
    @Bind(R.id.mine_resume)
    LinearLayout mineResume;
    @Bind(R.id.mine_putresume)
    LinearLayout minePutresume;
    @Bind(R.id.mine_resumeway)
    LinearLayout mineResumeway;
    @Bind(R.id.user_oranges)
    LinearLayout userOranges;
    @Bind(R.id.user_wallet)
    LinearLayout userwallet;
    @Bind(R.id.collect_job)
    LinearLayout collectjob;
    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_position)
    TextView userPosition;
    @Bind(R.id.user_company)
    TextView userCompany;
    @Bind(R.id.Vline)
    TextView Vline;
    @Bind(R.id.matchmaker)
    TextView matchmaker;
    @Bind(R.id.i_am_hr)
    TextView iAmHr;
    @Bind(R.id.user_oranges_num)
    TextView userOrangesNum;

    @Bind(R.id.user_comfirm)
    ImageView usercomfrim;

    @Bind(R.id.user_integritycode)
    ImageView integritycode;
    //已投递
    @Bind(R.id.user_state)
    TextView user_state;
    //求职
    @Bind(R.id.user_subscribeNum)
    TextView subscribeNum;
    @Bind(R.id.user_postFavCount)
    TextView postFavCount;

    @Bind(R.id.user_walletnum)
    TextView walletnum;

    /**
     * Taken from the ImageLoader singleton in initTitleView, and used for both the profile avatar
     * and the uploaded avatar.
     */
    private ImageLoader loader;

    /**
     * Holds the most recent avatar-source dialog. onActivityResult cancels it for every result,
     * including a cancelled pick.
     */
    private AlertDialog alertDialog;

    /**
     * Collects every bitmap decoded during avatar changes, so that onDestroyView can recycle them.
     */
    private List<Bitmap> btmlist = new ArrayList<>();
    /**
     * These point into the popup layout and are reassigned every time showpopupwindow inflates a
     * new copy.
     */
    TextView courenaoTakephone, courenaoChoose;
    /**
     * This is the camera output file set by startCamera. If the fragment lost it before the camera
     * returned, onActivityResult rebuilds the same fixed path.
     */
    private File image;
    /**
     * onActivityResult tells picker results apart by these codes. The settings screen is opened
     * with 100, which matches none of them, so that result is ignored apart from the dialog
     * cancel.
     */
    private final int select_local_requestcode = 1;
    private final int select_camera_requestcode = 3;
    private final int crop_requestcode = 4;

    private Dialog dialog;
    private HttpUtils httpUtils;

    /**
     * These are the trend arrows for the trust score. They are given bounds in initTitleView
     * because setCompoundDrawables draws a drawable at its own bounds.
     */
    Drawable up, down;

    /**
     * The shared callback compares this tag with DataRequest.getWhat to recognise the user-detail
     * response.
     */
    private static final int what_UserInfo = 2;

    /**
     * Taken from the id of the last user record and also saved through InfoUtils.
     */
    private String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initOnclick runs, because initOnclick attaches listeners to
        // the bound fields.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, view);
        initOnclick();
        return view;
    }

    /**
     * Runs from onResume, so each resume creates a new HttpUtils, reloads both arrows and fetches
     * the profile again.
     */
    private void initTitleView() {
        this.httpUtils = new HttpUtils();
        loader = ImageLoader.getInstance();
        up = ContextCompat.getDrawable(activity, R.mipmap.icon_up);
        down = ContextCompat.getDrawable(activity, R.mipmap.icon_down);
        // Bounds are set to the drawables' minimum size. Without bounds, setCompoundDrawables
        // would have no size to draw the arrows at.
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());

        getData_GetCode();
    }

    /**
     * Every page view shares one listener, which switches on the view id. The two popup items are
     * given the same listener later, in showpopupwindow.
     */
    private void initOnclick() {
        ivScan.setOnClickListener(listener);
        userIcon.setOnClickListener(listener);
        userPosition.setOnClickListener(listener);
        mineResume.setOnClickListener(listener);
        minePutresume.setOnClickListener(listener);
        mineResumeway.setOnClickListener(listener);
        iAmHr.setOnClickListener(listener);
        userOranges.setOnClickListener(listener);
        usercomfrim.setOnClickListener(listener);
        userwallet.setOnClickListener(listener);
        integritycode.setOnClickListener(listener);
        collectjob.setOnClickListener(listener);//我关注的岗位
        userName.setOnClickListener(listener);
    }

    /**
     * Starts from the base parameter map that BaseMapUtils builds for the activity and tags the
     * request with what_UserInfo. The response comes back asynchronously through
     * responseDataCallback.
     */
    private void getData_GetCode() {
        Map<String, String> map = BaseMapUtils.getMap(activity);
        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_UserInfo);
        dataRequest.setResponseDataCallback(responseDataCallback);
        GetDataQueue getDataQueue = new GetDataQueue(activity);
        //我的简历信息
        getDataQueue.addDataRequest(dataRequest, "http://api.example/api/userdetail/info", map);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // On a network error it only shows the error message. The page keeps whatever it
            // displayed before.
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(activity);//网络出错
            } else {
                String str = dataRequest.getResponseData();
                //判断返回的是否正确
                JsonMap<String, Object> pp = JsonParseHelper.getJsonMap(str);
                // A code of 1 shows the server's msg as a toast. Processing still continues
                // whatever the code is.
                if (pp.getInt("code") == 1) {
                    ToastUtils.showToastShort(activity, pp.getStringNoNull("msg"));
                }
                LogUtils.logD("MineFragment---str==", str);
                if (str != null && str.length() > 0) {
                    if (dataRequest.getWhat() == what_UserInfo) {//个人中心--我的信息
                        // The data field is parsed as a list, and only its first element fills the
                        // page. An empty or missing list leaves the page unchanged.
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(dataRequest.getResponseData(), "data");
                        if (data != null && data.size() > 0) {
                            setData_UserInfo(data.get(0));
                        }
                    }
                }
            }
        }
    };

    /**
     * Starts as an empty map, so taps made before the first response read missing keys rather than
     * a null map.
     */
    private JsonMap<String, Object> outdatadata = new JsonMap<>();

    //个人中心--我的信息

    private void setData_UserInfo(JsonMap<String, Object> data) {
        // Each response replaces the whole record that the click handlers use.
        outdatadata = data;
        userName.setText(outdatadata.getStringNoNull("name"));
        // jobTitle and company choose the layout. Title only shows the position and hides the
        // separator. Company only shows the company and hides it. Both shows both with the
        // separator visible. For example, jobTitle "Engineer" with company "" takes only this
        // first branch.
        if (outdatadata.getStringNoNull("jobTitle").length() > 0 && outdatadata.getStringNoNull("company").length() == 0) {
            userPosition.setText(outdatadata.getStringNoNull("jobTitle"));
            Vline.setVisibility(View.GONE);
        }

        if (outdatadata.getStringNoNull("jobTitle").length() == 0 && outdatadata.getStringNoNull("company").length() > 0) {
            Vline.setVisibility(View.GONE);
            userCompany.setText(outdatadata.getStringNoNull("company"));
        }

        if (outdatadata.containsKey("jobTitle") && outdatadata.getStringNoNull("jobTitle").length() > 0 && outdatadata.containsKey("company") && outdatadata.getStringNoNull("company").length() > 0) {
            userPosition.setText(outdatadata.getStringNoNull("jobTitle"));
            Vline.setVisibility(View.VISIBLE);
            userCompany.setText(outdatadata.getStringNoNull("company"));

        }
        if (!outdatadata.containsKey("jobTitle") && outdatadata.getStringNoNull("jobTitle").length() == 0 && outdatadata.containsKey("company") && outdatadata.getStringNoNull("company").length() == 0) {
            Vline.setVisibility(View.GONE);
        }
        // An empty trustValue shows "0" instead of a blank.
        if (data.getStringNoNull("trustValue") != null && data.getStringNoNull("trustValue").length() > 0) {
            userOrangesNum.setText(data.getStringNoNull("trustValue"));
        } else {
            userOrangesNum.setText("0");
        }
//                -1，下降 0，不变 1，上升
        if (data.getInt("scoreTrend", 0) == -1) {
            userOrangesNum.setCompoundDrawables(null, null, down, null);
        } else if (data.getInt("scoreTrend", 0) == 1) {
            userOrangesNum.setCompoundDrawables(null, null, up, null);
        } else {
            userOrangesNum.setCompoundDrawables(null, null, null, null);
        }
        //已认证没有认证还是认证失败
        switch (outdatadata.getInt("verifyStatus")) {
            case 1:
                usercomfrim.setImageResource(R.mipmap.no_pass);
                break;
            case 2:
                usercomfrim.setImageResource(R.mipmap.wait_for);
                break;
            case 3:
                usercomfrim.setImageResource(R.mipmap.fail_pass);
                break;
            case 4:
                usercomfrim.setImageResource(R.mipmap.userd_comfirm);
                break;

        }
        // resumeCount and postFavCount fall back to "0". postNum and subscribeNum are shown with
        // no fallback.
        subscribeNum.setText("我的简历数：" + data.getStringNoNull("resumeCount", "0"));
        postFavCount.setText("我关注的岗位数：" + data.getStringNoNull("postFavCount",
                "0"));
        user_state.setText("已投递：" + outdatadata.getStringNoNull("postNum"));
        matchmaker.setText("红娘岗位数：" + outdatadata.getStringNoNull("subscribeNum"));
        if (data.getStringNoNull("balancePtCashAva") != null && data.getStringNoNull("balancePtCashAva").length() > 0) {
            walletnum.setText(data.getStringNoNull("balancePtCashAva"));
        } else {
            walletnum.setText("0");
        }
        // The name and id are stored through InfoUtils on every successful load.
        InfoUtils.saveUserName(activity, data.getStringNoNull("name"));
        userId = data.getStringNoNull("id");
        InfoUtils.saveUserId(activity, userId);
        // The avatar comes from fileUrl, using the application's default display options.
        loader.displayImage(data.getStringNoNull("fileUrl"), userIcon, MyApplication.getDefaultOption());


    }

    /**
     * Handles taps on both the page views and the two avatar-source items in the popup, switching
     * on the view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_scan:
                    // An empty mobile or email is replaced with a placeholder label before the
                    // settings screen opens.
                    String m = outdatadata.getStringNoNull("mobile");
                    String e = outdatadata.getStringNoNull("email");
                    Intent setin = new Intent(activity, SettingActivity.class);
                    if (m == null || m.equals("")) {
                        setin.putExtra("mobile", "未绑定");
                    } else {
                        setin.putExtra("mobile", outdatadata.getStringNoNull("mobile"));
                    }
                    if (e == null || e.equals("")) {
                        setin.putExtra("email", "未绑定");
                    } else {
                        setin.putExtra("email", outdatadata.getStringNoNull("email"));
                    }
                    startActivityForResult(setin, 100);
                    break;
                // Launches the camera with its request code. Both popup items leave the dialog
                // open, and onActivityResult closes it.
                case R.id.courenao_takephone:
                    startCamera(select_camera_requestcode);

                    break;
                // The braces give this intent its own scope, so the user_oranges case can declare
                // another local named intent.
                case R.id.courenao_choose: {
                    Intent intent = CropImage.getImageIntent();
                    startActivityForResult(intent, select_local_requestcode);
                    break;
                }

                case R.id.user_icon://更换头像
                    showpopupwindow();
                    break;
                case R.id.user_comfirm://信息认证
                    Intent intent1 = new Intent(activity, CertificationActivity.class);
                    intent1.putExtra("verifyStatus", outdatadata.getInt("verifyStatus"));
                    startActivity(intent1);
                    break;
                // Integrity code, credit account and wallet all follow the same gate. Status 2
                // shows an in-progress toast, 4 opens the feature, and any other value opens
                // GradeImportResumeActivity with the status passed along.
                case R.id.user_integritycode:
                    if (outdatadata.getInt("verifyStatus") == 2) {
                        ToastUtils.showToastShort(activity, "信息认证中...");
                    } else if (outdatadata.getInt("verifyStatus") == 4) {
                        startActivity(new Intent(activity, MyIntegrityCodeActivity.class));
                    } else {
                        Intent intent2 = new Intent(activity, GradeImportResumeActivity.class);
                        intent2.putExtra("verifyStatus", outdatadata.getInt("verifyStatus"));
                        startActivity(intent2);
                    }
                    break;
                case R.id.user_oranges://诚信橙
                    if (outdatadata.getInt("verifyStatus") == 2) {
                        ToastUtils.showToastShort(activity, "信息认证中...");
                    } else if (outdatadata.getInt("verifyStatus") == 4) {
                        startActivity(new Intent(activity, CreditAccountActivity.class));
                    } else {
                        Intent intent = new Intent(activity, GradeImportResumeActivity.class);
                        intent.putExtra("verifyStatus", outdatadata.getInt("verifyStatus"));
                        startActivity(intent);
                    }
                    break;
                case R.id.user_wallet://零钱包
                    if (outdatadata.getInt("verifyStatus") == 2) {
                        ToastUtils.showToastShort(activity, "信息认证中...");
                    } else if (outdatadata.getInt("verifyStatus") == 4) {
                        Intent verintent = new Intent(activity, MyOrangesActivity.class);
                        verintent.putExtra("verifyStatus", outdatadata.getInt("verifyStatus"));
                        startActivity(verintent);
                    } else {
                        Intent intent2 = new Intent(activity, GradeImportResumeActivity.class);
                        intent2.putExtra("verifyStatus", outdatadata.getInt("verifyStatus"));
                        startActivity(intent2);
                    }

                    break;
                case R.id.mine_resume://我的简历
                    startActivity(new Intent(activity, MyResumeActivity.class));
                    break;
                case R.id.collect_job://我关注的岗位
                    startActivity(new Intent(activity, FocusOnResumeActivity.class));
                    break;
                case R.id.mine_putresume://已投递
                    startActivity(new Intent(activity, AlreadyPutResumeActivity.class));
                    break;
                case R.id.mine_resumeway://红娘岗位
                    startActivity(new Intent(activity, MatchmakerInterviewActivity.class));
                    break;
                case R.id.i_am_hr:
                    // The isHR flag decides whether the HR screen or the enterprise-binding screen
                    // opens.
                    if (outdatadata.getBoolean("isHR")) {//是HR类型    HR
                        Intent intentHr = new Intent(activity, IamHrActivity.class);
                        startActivity(intentHr);
                    } else {
                        Intent intentHr = new Intent(activity, BindingEnterpriseActivity.class);
                        startActivity(intentHr);
                        //申请HR类型
                    }
                    break;

            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog is cancelled before resultCode is checked, so it closes even when the user
        // backs out.
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        Bitmap bitmap;
        String imagePath;
        // -1 is Activity.RESULT_OK. Cancelled or failed picks skip all processing.
        if (resultCode == -1) {
            switch (requestCode) {
//				相册
                case select_local_requestcode:
                    // Gallery path: the content Uri is resolved to a file path, then the picture
                    // is resized within 480 by 854 and cached under the source file's name. The
                    // cached path is what gets uploaded.
                    Uri selectedImage = data.getData();
                    imagePath = PicHelper.getPath(activity, selectedImage);
                    try {
                        bitmap = BitmapHelper.resizeImage(imagePath, 480, 854);
                        btmlist.add(bitmap);

                        String cahPicPath = BitmapHelper.compressBitmapWithStoreCache(bitmap, 2 * 1024 * 1024, new File(imagePath).getName());
                        upLoadUserPic(cahPicPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToastShort(activity, "上传头像失败！");
                    }
                    break;
//				完成图片裁剪
                case crop_requestcode:
                    try {
                        // Crop path: the cropped bitmap arrives in the "data" extra and is cached
                        // with an empty name.
                        Bitmap head = data.getParcelableExtra("data");
                        bitmap = BitmapHelper.resizeImage(head, 480, 854);
                        btmlist.add(bitmap);

                        String cahPicPath = BitmapHelper.compressBitmapWithStoreCache(bitmap, 2 * 1024 * 1024, "");
                        upLoadUserPic(cahPicPath);

                    } catch (Exception e) {

                    }
                    break;
//				拍照
                case select_camera_requestcode:
                    try {
                        // This rebuilds the same directory and file name that startCamera wrote
                        // to, so the photo can still be found after the field was lost.
                        if (image == null) {
                            image = new File(Confing.productPath + "/MyPhoto", "myphoto.jpg");
                        }
                        bitmap = BitmapHelper.resizeImage(image.getAbsolutePath(), 480, 854);
                        btmlist.add(bitmap);

                        String cahPicPath = BitmapHelper.compressBitmapWithStoreCache(bitmap, 2 * 1024 * 1024, image.getName());
                        upLoadUserPic(cahPicPath);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToastShort(activity, "上传头像失败！");
                    }
                    break;

            }
        }
    }


    //弹出pop
    private void showpopupwindow() {
        // Each tap inflates a new popup and creates a new AlertDialog, replacing the alertDialog
        // reference.
        View takephonepop = LayoutInflater.from(activity).inflate(R.layout.courenao_popupwindow_layout,
                null);

        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setView(takephonepop);

        courenaoTakephone = (TextView) takephonepop.findViewById(R.id.courenao_takephone);
        courenaoTakephone.setOnClickListener(listener);
        courenaoChoose = (TextView) takephonepop.findViewById(R.id.courenao_choose);
        courenaoChoose.setOnClickListener(listener);
        alertDialog.show();
    }

    /**
     * 开启相机
     */
    private void startCamera(int position) {
        // Only acts when external storage is mounted. Otherwise the camera is not started and the
        // user gets no message.
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 指定存放拍摄照片的位置
            File file = new File(Confing.productPath + "/MyPhoto");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The fixed file name means each photo overwrites the previous one. EXTRA_OUTPUT makes
            // the camera write the full image to that file.
            image = new File(file, "myphoto.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
            startActivityForResult(intent, position);
        }
    }
    /**
     * 上传照片
     */
    private void upLoadUserPic(String picPah) {
        // The loading dialog stored here is dismissed by UpPicCallback on success and on failure.
        dialog = DialogUtils.showLoadingDialog(activity);
        RequestParams pa = new RequestParams();
        try {
            // The same session value is sent both as sid and as JSESSIONID in the Cookie header.
            pa.setHeader("Cookie", "sid=" + InfoUtils.getUserSession(activity) + "; JSESSIONID="
                    + InfoUtils.getUserSession(activity));

            InputStream fileStream = GetImageStr(new File(picPah));
            // The stream's available() is passed as the part length of the file upload.
            pa.addBodyParameter("fileStream", fileStream, fileStream.available());
            pa.addBodyParameter("format", ".jpg");
            pa.addBodyParameter("uploadType", "1");
            pa.addQueryStringParameter("_appid", "1001");
            pa.addQueryStringParameter("_ts", "1212");
            pa.addQueryStringParameter("_token", InfoUtils.getUserToke(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

        UpPicCallback upPicCallback = new UpPicCallback();
        //插图片资源的iCon
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/api/objfile/upload", pa,
                upPicCallback);

    }

    // 上传图片
    class UpPicCallback extends RequestCallBack<String> {
        /**
         * An inner class, so it can reach the fragment's dialog, activity and helper methods.
         */
        @Override
        public void onFailure(HttpException arg0, String arg1) {
            dialog.dismiss();
            ToastUtils.showToastShort(activity, "上传头像失败！");
            LogUtils.logD("UpPicCallback", arg0.getMessage() + "===" + arg1);
        }

        @Override
        public void onSuccess(ResponseInfo<String> arg0) {
            dialog.dismiss();
            LogUtils.logD("icondata", arg0.result);
            if (arg0.result != null && arg0.result.length() > 0) {
                JsonMap<String, Object> map = JsonParseHelper.getJsonMap(arg0.result);

                Object list = map.get("data");
                // The data value must be longer than 10 characters. substr then drops two
                // characters from each end and the backslashes are removed. For example,
                // ["a\/b.jpg"] becomes a\/b.jpg and then a/b.jpg.
                if (list != null && list.toString().length() > 10) {
                    String imgurl = MineFragment.this.substr(list.toString()).replace("\\", "");
                    MineFragment.this.addPicView(imgurl);
                }
            }
        }
    }

    //去的iCon
    public String substr(String strId) {
        // Needs at least 4 characters. With fewer, the second substring gets a negative end index
        // and throws.
        String rest = strId.substring(2);
        String result = rest.substring(0, rest.length() - 2);
        return result;
    }

    //更新iCon
    private void addPicView(String picPath) {
        // Shows the uploaded picture right away, without waiting for the profile to be reloaded.
        loader.displayImage(picPath, userIcon, MyApplication.getDefaultOption());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields before the bitmaps are recycled. The list itself is not
        // cleared.
        ButterKnife.unbind(this);
        //释放资源
        for (int i = 0; i < btmlist.size(); i++) {
            if (btmlist.get(i) != null) {
                btmlist.get(i).recycle();
            }
        }
        System.gc();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the profile each time the page becomes visible, including on return from
        // screens it opened.
        initTitleView();
    }

    /**
     * 打开图片文件的输入流，打开失败时返回 null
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

}
