/*
 * Shows the signed-in user's profile page: it fetches one user-info record, fills the bound views
 * from it and routes taps to other screens, several of them chosen by the record's verifyStatus.
 * Each onResume rebuilds the HTTP helpers and asks again, and the reply flows through
 * responseDataCallback into setData_UserInfo, which also keeps the record in outdatadata for the
 * click handler. Tapping the avatar opens a chooser dialog; a camera shot or gallery pick returns
 * in onActivityResult, is resized, compressed to a cache file and posted by upLoadUserPic. On
 * success UpPicCallback extracts the new image address, and addPicView saves it, shows it and
 * sends the loaded bitmap as PNG bytes to DemoHelper's profile manager. onDestroy unbinds the
 * views, stops the request queue and recycles the bitmaps collected along the way.
 */
package com.selnozo.cxp.activity;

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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.huanxinutils.DemoHelper;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineActivity extends BaseActivity {
    @Bind(R.id.user_icon)
    CircleImageView userIcon;
    @Bind(R.id.user_oranges_num)
    TextView userOrangesNum;
    @Bind(R.id.user_company)
    TextView userCompany;
    @Bind(R.id.Vline)
    TextView Vline;
    /**
     * PNG bytes of the last avatar that finished loading after an upload; written only in
     * addPicView.
     */
    byte[] userICon;
    private HttpUtils httpUtils;
    private GetDataQueue getDataQueue;
    /**
     * Each resized bitmap made in onActivityResult is kept here until onDestroy recycles it, so
     * none is freed while the screen is alive.
     */
    private List<Bitmap> btmlist = new ArrayList<Bitmap>();
    /**
     * The avatar chooser built by showpopupwindow. onActivityResult cancels it, which closes it
     * once any activity returns.
     */
    private AlertDialog alertDialog;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_position)
    TextView userPosition;
    @Bind(R.id.user_postFavCount)
    TextView postFavCount;
    @Bind(R.id.user_state)
    TextView user_state;
    @Bind(R.id.i_am_hr)
    LinearLayout iAmHr;
    @Bind(R.id.user_subscribeNum)
    TextView subscribeNum;
    @Bind(R.id.matchmaker)
    TextView matchmaker;
    @Bind(R.id.user_oranges)
    LinearLayout userOranges;
    @Bind(R.id.user_wallet)
    LinearLayout userwallet;
    @Bind(R.id.user_comfirm)
    ImageView usercomfrim;
    @Bind(R.id.user_integritycode)
    ImageView integritycode;
    @Bind(R.id.user_walletnum)
    TextView walletnum;
    @Bind(R.id.user_bianji)
    ImageView bianji;
    @Bind(R.id.user_back)
    ImageView userback;
    @Bind(R.id.iv_scan)
    TextView ivScan;
    @Bind(R.id.mine_resume)
    LinearLayout mineResume;
    @Bind(R.id.collect_job)
    LinearLayout collectjob;
    @Bind(R.id.mine_putresume)
    LinearLayout minePutresume;
    @Bind(R.id.mine_resumeway)
    LinearLayout mineResumeway;
    @Bind(R.id.mine_peixun)
    LinearLayout minepeixun;
    private ImageLoader loader;
    /**
     * Camera output file. startCamera sets it before the camera starts, and onActivityResult
     * rebuilds it from the same path if it is null.
     */
    private File image;
    private String userId;
    /**
     * Tag carried by the user-info DataRequest so the shared callback knows which reply it has; it
     * is the only tag this screen sends.
     */
    private static final int what_UserInfo = 2;
    private Dialog dialog;
    /**
     * The two rows of the chooser dialog, looked up again each time showpopupwindow builds a new
     * dialog.
     */
    TextView courenaoTakephone, courenaoChoose;
    /**
     * Latest user-info record. It starts as an empty map, so the click handler has a map to read
     * before the first reply arrives.
     */
    private JsonMap<String, Object> outdatadata = new JsonMap<>();
    /**
     * Trend arrows shown at the right of the trust value. initTitleView gives them bounds because
     * setCompoundDrawables draws with a drawable's existing bounds.
     */
    Drawable down;
    Drawable up;

    /**
     * Order matters: the layout must be set before ButterKnife.bind can find the views, and bind
     * must finish before initOnclick uses the fields. Loading the data waits for onResume, which
     * also runs after the first onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mine);
        ButterKnife.bind(this);
        initOnclick();
    }

    /**
     * Shared handler for replies from the data queue. A network error only shows the error.
     * Otherwise a code of 1 shows the server's msg as a toast, and the reply is still parsed
     * afterwards, so a message and data can both appear.
     */
    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {

        @Override
        public void onFinish(DataRequest dataRequest) {
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String str = dataRequest.getResponseData();
                JsonMap<String, Object> pp = JsonParseHelper.getJsonMap(str);
                if (pp.getInt("code") == 1) {
                    ToastUtils.showToastShort(context, pp.getStringNoNull("msg"));
                }
                LogUtils.logD("MineActivty---str==", str);

                // Only the user-info tag is handled. For it, the first element of the data array
                // fills the page, and an empty or absent array leaves the views as they were.
                switch (dataRequest.getWhat()) {
                    case what_UserInfo:
                        if (str != null && str.length() > 0) {

                            List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(str, "data");
                            if (data != null && data.size() > 0) {
                                setData_UserInfo(data.get(0));
                            }
                        }
                        break;
                }
            }

        }
    };

    /**
     * Runs on every onResume, so each return to the screen makes a new HttpUtils, a new
     * GetDataQueue and a fresh user-info request. onDestroy stops only the queue made by the last
     * call.
     */
    private void initTitleView() {


        // Looks the name view up again by the same id, replacing the reference that ButterKnife
        // stored.
        userName = (TextView) findViewById(R.id.user_name);
        httpUtils = new HttpUtils();
        loader = ImageLoader.getInstance();
        getDataQueue = new GetDataQueue(context);
        up = ContextCompat.getDrawable(context, R.mipmap.icon_up);
        down = ContextCompat.getDrawable(context, R.mipmap.icon_down);
        // Bounds at the minimum size are needed because setCompoundDrawables draws with the
        // drawable's own bounds; without them the arrows would have no size.
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
        getData_GetCode();
    }

    /**
     * All these views share one listener, which dispatches on view id. A view whose id has no case
     * in that switch does nothing when tapped.
     */
    private void initOnclick() {

        userback.setOnClickListener(listener);
        ivScan.setOnClickListener(listener);
        userIcon.setOnClickListener(listener);
        userPosition.setOnClickListener(listener);
        bianji.setOnClickListener(listener);
        mineResume.setOnClickListener(listener);
        minePutresume.setOnClickListener(listener);
        minepeixun.setOnClickListener(listener);
        mineResumeway.setOnClickListener(listener);
        iAmHr.setOnClickListener(listener);
        userOranges.setOnClickListener(listener);
        usercomfrim.setOnClickListener(listener);
        userwallet.setOnClickListener(listener);
        integritycode.setOnClickListener(listener);
        collectjob.setOnClickListener(listener);
        userName.setOnClickListener(listener);
    }

    /**
     * Builds the base parameter map from BaseMapUtils and queues a GetCertinfo2 request tagged
     * what_UserInfo. The answer arrives later in responseDataCallback, not here.
     */
    private void getData_GetCode() {

        Map<String, String> map = BaseMapUtils.getMap(context);


        DataRequest dataRequest = new DataRequest();
        dataRequest.setWhat(what_UserInfo);
        dataRequest.setResponseDataCallback(responseDataCallback);
        getDataQueue.addDataRequest(dataRequest, GetDataConfing.GetCertinfo2, map);


    }

    /**
     * Keeps the record for the click handler, then fills the page. The null check on userName
     * skips every view update once ButterKnife.unbind has cleared the fields, as when a reply
     * lands after onDestroy.
     */
    private void setData_UserInfo(JsonMap<String, Object> data) {
        this.outdatadata = data;

        if (userName == null) {

        } else {

            // An empty userName falls back to the mobile number stored through InfoUtils.
            if (TextUtils.isEmpty(outdatadata.getStringNoNull("userName"))) {
                userName.setText(InfoUtils.getUserMobile(context));
            } else {
                userName.setText(outdatadata.getStringNoNull("userName"));
            }
            // Statuses 4 and 2 show position and company. Any other status, including a missing
            // one read as 0 by the default, hides the edit icon and shows a fixed prompt instead.
            if (outdatadata.getInt("verifyStatus", 0) == 4 || outdatadata.getInt("verifyStatus", 0) == 2) {

                // The next four tests cover each mix of empty and filled position and companyName
                // exactly once, and only the both-filled case shows the divider. Example: position
                // "Engineer" with an empty companyName takes this branch, hides the divider and
                // sets only the position text.
                if (!TextUtils.isEmpty(outdatadata.getStringNoNull("position")) && TextUtils.isEmpty(outdatadata.getStringNoNull("companyName"))) {
                    Vline.setVisibility(View.GONE);
                    userPosition.setText(outdatadata.getStringNoNull("position"));
                }
                if (TextUtils.isEmpty(outdatadata.getStringNoNull("position")) && !TextUtils.isEmpty(outdatadata.getStringNoNull("companyName"))) {
                    Vline.setVisibility(View.GONE);
                    userCompany.setText(outdatadata.getStringNoNull("companyName"));
                }

                if (!TextUtils.isEmpty(outdatadata.getStringNoNull("position")) && !TextUtils.isEmpty(outdatadata.getStringNoNull("companyName"))) {
                    Vline.setVisibility(View.VISIBLE);
                    userPosition.setText(outdatadata.getStringNoNull("position"));
                    userCompany.setText(outdatadata.getStringNoNull("companyName"));
                    bianji.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(outdatadata.getStringNoNull("position")) && TextUtils.isEmpty(outdatadata.getStringNoNull("companyName"))) {
                    Vline.setVisibility(View.GONE);
                    userCompany.setText("请编辑您的个人资料");
                }

                // Shows the edit icon for either of the two statuses, whichever branch ran above.
                bianji.setVisibility(View.VISIBLE);
            } else {
                bianji.setVisibility(View.GONE);
                userCompany.setText("去认证，展现您真正的实力");
            }

            // An empty trustValue shows 0 rather than a blank.
            if (data.getStringNoNull("trustValue") != null && data.getStringNoNull("trustValue").length() > 0) {
                userOrangesNum.setText(data.getStringNoNull("trustValue"));
            } else {
                userOrangesNum.setText("0");
            }
            // A scoreTrend of -1 puts the down arrow after the value and 1 puts the up arrow. Any
            // other value, including a missing one read as 0, clears the arrow.
            if (data.getInt("scoreTrend", 0) == -1) {
                userOrangesNum.setCompoundDrawables(null, null, down, null);
            } else if (data.getInt("scoreTrend", 0) == 1) {
                userOrangesNum.setCompoundDrawables(null, null, up, null);
            } else {
                userOrangesNum.setCompoundDrawables(null, null, null, null);
            }

            // Picks the badge image for statuses 1 to 4. Any other value keeps whatever image is
            // already set.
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

            // resumeCount and postFavCount fall back to "0" through the default argument; postNum
            // and subscribeNum have no default.
            subscribeNum.setText("我的简历数：" + data.getStringNoNull("resumeCount", "0"));
            postFavCount.setText("我关注的岗位数：" + data.getStringNoNull("postFavCount", "0"));
            user_state.setText("已投递：" + outdatadata.getStringNoNull("postNum"));
            matchmaker.setText("红娘岗位数：" + outdatadata.getStringNoNull("subscribeNum"));

            if (!TextUtils.isEmpty(data.getStringNoNull("balancePtCashAva"))) {
                walletnum.setText(data.getStringNoNull("balancePtCashAva"));
            } else {
                walletnum.setText("0");
            }


            // Stores the name and id through InfoUtils on every reply, the name as received even
            // when it is empty.
            InfoUtils.saveUserName(context, data.getStringNoNull("userName"));
            userId = data.getStringNoNull("userId");
            InfoUtils.saveUserId(context, userId);

            // Loads the avatar from fileUrl with the application's default display options.
            loader.displayImage(data.getStringNoNull("fileUrl"), userIcon, MyApplication.getDefaultOption());
        }
    }

    /**
     * One handler for every tappable view, including the two rows of the chooser dialog,
     * dispatched on view id. The three entries gated by verifyStatus share one rule: status 2 only
     * shows a toast, 4 opens the feature, and any other value opens GradeImportResumeActivity with
     * the status attached.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_scan:
                    // A null or empty mobile or email is replaced by a fixed label before it goes
                    // to SettingActivity. That screen's result, under request code 100, has no
                    // case in onActivityResult.
                    String m = outdatadata.getStringNoNull("mobile");
                    String e = outdatadata.getStringNoNull("email");
                    Intent setin = new Intent(context, SettingActivity.class);
                    if (m != null && !m.equals("")) {
                        setin.putExtra("mobile", outdatadata.getStringNoNull("mobile"));
                    } else {
                        setin.putExtra("mobile", "未绑定");
                    }
                    if (e != null && !e.equals("")){
                        setin.putExtra("email",outdatadata.getStringNoNull("email"));
                    }else{
                        setin.putExtra("email","未绑定");
                    }
                    startActivityForResult(setin, 100);
                    break;
                // The chooser rows start the camera or the gallery picker, and each result comes
                // back under its own request code.
                case R.id.courenao_takephone:
                    startCamera(select_camera_requestcode);
                    break;
                case R.id.courenao_choose:
                    Intent intent = CropImage.getImageIntent();
                    startActivityForResult(intent, select_local_requestcode);
                    break;
                case R.id.user_back:
                    finish();
                    break;
                case R.id.user_icon:
                    showpopupwindow();
                    break;
                case R.id.user_comfirm:
                    Intent intent1 = new Intent(context, CertificationActivity.class);
                    intent1.putExtra("verifyStatus", outdatadata.getInt("verifyStatus"));
                    startActivity(intent1);
                    break;
                case R.id.user_bianji:
                    Intent intentbianji = new Intent(context, EditorUserInfoActivity.class);
                    startActivity(intentbianji);
                    break;
                case R.id.user_integritycode:
                    if (outdatadata.getInt("verifyStatus") == 2) {
                        ToastUtils.showToastShort(context, "信息认证中...");

                    } else if (outdatadata.getInt("verifyStatus") == 4) {
                        startActivity(new Intent(context, MyIntegrityCodeActivity.class));
                    } else {
                        Intent intent2 = new Intent(context, GradeImportResumeActivity.class);
                        intent2.putExtra("verifyStatus", outdatadata.getInt("verifyStatus"));
                        startActivity(intent2);
                    }

                    break;
                case R.id.user_oranges:
                    if (outdatadata.getInt("verifyStatus") == 2) {
                        ToastUtils.showToastShort(context, "信息认证中...");

                    } else if (outdatadata.getInt("verifyStatus") == 4) {
                        startActivity(new Intent(context, CreditAccountActivity.class));
                    } else {
                        Intent intent2 = new Intent(context, GradeImportResumeActivity.class);
                        intent2.putExtra("verifyStatus", outdatadata.getInt("verifyStatus"));
                        startActivity(intent2);
                    }

                    break;
                case R.id.user_wallet:
                    if (outdatadata.getInt("verifyStatus") == 2) {
                        ToastUtils.showToastShort(context, "信息认证中...");

                    } else if (outdatadata.getInt("verifyStatus") == 4) {
                        Intent verintent = new Intent(context, MyOrangesActivity.class);
                        verintent.putExtra("verifyStatus", outdatadata.getInt("verifyStatus"));
                        startActivity(verintent);
                    } else {
                        Intent intent2 = new Intent(context, GradeImportResumeActivity.class);
                        intent2.putExtra("verifyStatus", outdatadata.getInt("verifyStatus"));
                        startActivity(intent2);
                    }
                    break;
                case R.id.mine_resume:
                    startActivity(new Intent(context, MyResumeActivity.class));
                    break;
                case R.id.collect_job:
                    startActivity(new Intent(context, FocusOnResumeActivity.class));
                    break;
                case R.id.mine_putresume:
                    startActivity(new Intent(context, AlreadyPutResumeActivity.class));
                    break;
                case R.id.mine_resumeway:
                    startActivity(new Intent(context, MatchmakerInterviewActivity.class));
                    break;
                case R.id.mine_peixun:
                    startActivity(new Intent(context, TrainActivity.class).putExtra("isMine", true));
                    break;
                case R.id.i_am_hr:
                    // isHR picks the HR screen; otherwise the user is sent to the enterprise
                    // binding screen.
                    if (outdatadata.getBoolean("isHR")) {
                        Intent intentHr = new Intent(context, IamHrActivity.class);
                        startActivity(intentHr);
                    } else {
                        Intent intentHr = new Intent(context, BindingEnterpriseActivity.class);
                        startActivity(intentHr);
                    }

                    break;
            }

        }
    };
    /**
     * Request codes matched in onActivityResult. The camera code reaches startActivityForResult
     * through startCamera's position argument.
     */
    private final int select_local_requestcode = 1, select_camera_requestcode = 3, crop_requestcode = 4;

    /**
     * Any activity that returns first closes the chooser dialog. Only RESULT_OK is handled, so a
     * cancelled pick does nothing. Each branch resizes the picture to 480 by 854 and keeps the
     * bitmap in btmlist for onDestroy. It then compresses it into a cache file, passing 2 * 1024 *
     * 1024 = 2,097,152 as the size argument, and uploads that file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (alertDialog != null)
            alertDialog.cancel();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case select_local_requestcode:
                    // The gallery returns a URI, which PicHelper turns into a file path. The cache
                    // file reuses that file's name.
                    Uri selectedImage = data.getData();
                    String imagePath = PicHelper.getPath(context, selectedImage);
                    // 获取选中的图片
                    try {
                        Bitmap bitmap = BitmapHelper.resizeImage(imagePath, 480, 854);
                        btmlist.add(bitmap);
                        String cahPicPath = BitmapHelper.compressBitmapWithStoreCache(bitmap, 2 * 1024 * 1024,
                                new File(imagePath).getName());
                        upLoadUserPic(cahPicPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToastShort(context, "上传头像失败！");
                    }
                    break;
                case select_camera_requestcode:
                    try {
                        // The camera wrote to the file passed as EXTRA_OUTPUT in startCamera, so
                        // the result intent is not read. A screen made anew meanwhile finds it
                        // by the same path.
                        if (image == null) {
                            image = new File(Confing.productPath + "/MyPhoto", "myphoto.jpg");
                        }
                        Bitmap bitmap = BitmapHelper.resizeImage(image.getAbsolutePath(), 480, 854);
                        btmlist.add(bitmap);
                        String cahPicPath = BitmapHelper.compressBitmapWithStoreCache(bitmap, 2 * 1024 * 1024,
                                image.getName());
                        upLoadUserPic(cahPicPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToastShort(context, "上传头像失败！");
                    }
                    break;
                case crop_requestcode:
                    try {
                        // This branch reads the bitmap from the data extra and passes an empty
                        // cache name. Its failures are swallowed without a toast.
                        Bitmap bitmap = BitmapHelper.resizeImage((Bitmap) data.getParcelableExtra("data"), 480, 854);
                        btmlist.add(bitmap);
                        String cahPicPath = BitmapHelper.compressBitmapWithStoreCache(bitmap, 2 * 1024 * 1024, "");
                        upLoadUserPic(cahPicPath);
                    } catch (Exception e) {
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Builds a new chooser dialog on each avatar tap and keeps it in alertDialog so
     * onActivityResult can cancel it. Both rows go to the shared listener.
     */
    private void showpopupwindow() {
        View takephonepop = LayoutInflater.from(context).inflate(R.layout.courenao_popupwindow_layout, null);
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(takephonepop);
        courenaoTakephone = (TextView) takephonepop.findViewById(R.id.courenao_takephone);
        courenaoTakephone.setOnClickListener(listener);
        courenaoChoose = (TextView) takephonepop.findViewById(R.id.courenao_choose);
        courenaoChoose.setOnClickListener(listener);
        alertDialog.show();
    }

    /**
     * Starts the camera only when external storage is mounted; otherwise the tap does nothing.
     * Every shot goes to the same myphoto.jpg, replacing the last one, and position becomes the
     * request code.
     */
    private void startCamera(int position) {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Confing.productPath+"/MyPhoto");
            if (!file.exists()) {
                file.mkdirs();
            }
            image = new File(file, "myphoto.jpg");
            // EXTRA_OUTPUT makes the camera write the full picture to image, which is why the
            // camera branch in onActivityResult reads the file and not the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
            startActivityForResult(intent, position);
        }

    }

    /**
     * Shows a loading dialog that only UpPicCallback dismisses, then posts the file as a body
     * parameter to uploadicon. The same session value is sent in both cookie entries, and the
     * token goes as a query parameter.
     */
    private void upLoadUserPic(String picPah) {

        dialog = DialogUtils.showLoadingDialog(context);

        RequestParams pa = new RequestParams();
        try {
            pa.setHeader("Cookie", "sid=" + InfoUtils.getUserSession(context) + "; JSESSIONID="
                    + InfoUtils.getUserSession(context));
            // One stream is opened on the file: it is sent as the body and also supplies the
            // length through available(). If the file can't be opened, GetImageStr
            // returns null and available() throws. The catch below logs it, and the request is
            // still sent with the parameters set so far.
            InputStream in = GetImageStr(new File(picPah));
            pa.addBodyParameter("fileStream", in,
                    in.available());
            pa.addBodyParameter("format", ".jpg");
            pa.addBodyParameter("uploadType", "1");
            pa.addQueryStringParameter("_appid", "1001");
            pa.addQueryStringParameter("_ts", "1212");
            pa.addQueryStringParameter("_token", InfoUtils.getUserToke(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        UpPicCallback upPicCallback = new UpPicCallback();
        httpUtils.send(HttpRequest.HttpMethod.POST, GetDataConfing.uploadicon, pa, upPicCallback);

    }

    /**
     * Both outcomes dismiss the loading dialog from upLoadUserPic. onSuccess updates the avatar
     * only when the text of data is longer than 10 characters.
     */
    class UpPicCallback extends RequestCallBack<String> {

        @Override
        public void onFailure(HttpException exception, String message) {
            dialog.dismiss();
            ToastUtils.showToastShort(context, "上传头像失败！");
            LogUtils.logD("UpPicCallback", exception.getMessage() + "===" + message);
        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {
            dialog.dismiss();
            LogUtils.logD("icondata", response.result);
            if (response.result != null && response.result.length() > 0) {
                JsonMap<String, Object> pp = JsonParseHelper.getJsonMap(response.result);
                Object list = pp.get("data");
                if (list != null && list.toString().length() > 10) {

                    // Example: a data text of ["x\/y.jpg"] (12 characters) becomes x\/y.jpg after
                    // substr, and removing the backslashes gives x/y.jpg.
                    String imgurl = substr(list.toString());
                    imgurl = imgurl.replace("\\", "");

                    addPicView(imgurl);
                }
            }
        }
    }

    /**
     * Drops the first two and the last two characters. Input shorter than 4 characters would throw
     * StringIndexOutOfBoundsException, and the length check in onSuccess keeps such input away.
     */
    public String substr(String strId) {
        String substrId = strId.substring(2);
        return substrId.substring(0, substrId.length() - 2);

    }

    /**
     * Stores the new address, then displays it. Only when the image has fully loaded is the bitmap
     * turned into PNG bytes and sent to DemoHelper's user profile manager, and an empty byte array
     * is not sent.
     */
    private void addPicView(String picPath) {

        InfoUtils.saveUserIconUrl(context, picPath);
        loader.displayImage(picPath, userIcon, MyApplication.getDefaultOption(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                userICon = new byte[bitmap.getByteCount()];
                userICon = Bitmap2Bytes(bitmap);
                if (userICon != null && userICon.length > 0) {
                    DemoHelper.getInstance().getUserProfileManager().uploadUserAvatar(userICon);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }


    /**
     * PNG is lossless, so the quality value of 100 has no effect on the bytes produced.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);

        return baos.toByteArray();

    }

    /**
     * Views are unbound first so that late replies skip setData_UserInfo. Then the queue from the
     * last onResume stops, and each non-null bitmap kept by onActivityResult is recycled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        getDataQueue.requestQueue.stop();
        for (int i = 0; i < btmlist.size(); i++) {
            if (btmlist.get(i) != null) {
                btmlist.get(i).recycle();
            }
        }
        System.gc();
    }

    /**
     * Reloading here refreshes the page each time the screen comes back to the front, not only on
     * first launch.
     */
    @Override
    public void onResume() {
        super.onResume();
        initTitleView();
    }

    /**
     * Returns an open stream for the caller to use, or null if the file cannot be opened. The
     * stream is not closed here.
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
