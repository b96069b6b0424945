/*
 * Loads the user's code image from the server and shows it, closing with a slide animation on the
 * back button or the back key. onCreate sets the layout, binds the views and calls initView, which
 * starts the request behind a loading dialog. The shared callback closes the dialog, reads the
 * first entry of the data list and hands its bigQrcodeUrl to the image loader. A delivered bitmap
 * is shown and its container made visible. Unlike the first code screen, no bitmaps are kept, and
 * onDestroy only stops the request queue.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnozo.cxp.volleyUtils.JsonMap;
import com.selnozo.cxp.volleyUtils.JsonParseHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.application.MyApplication;
import com.selnozo.cxp.utils.BaseMapUtils;
import com.selnozo.cxp.utils.DataUtils;
import com.selnozo.cxp.utils.DialogUtils;
import com.selnozo.cxp.utils.LogUtils;
import com.selnozo.cxp.volleyUtils.DataRequest;
import com.selnozo.cxp.volleyUtils.GetDataConfing;
import com.selnozo.cxp.volleyUtils.GetDataQueue;
import com.selnozo.cxp.volleyUtils.ResponseDataCallback;
import com.selnozo.cxp.volleyUtils.ShowGetDataError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;
import java.util.Map;

public class MyIntegrityCodeActivity2 extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.integrity_code)
    ImageView integrityCode;
    @Bind(R.id.integrity_layout)
    RelativeLayout integrityLayout;
    private Dialog dialog;
    /**
     * Tag given to loadData and compared with getWhat in the callback; both uses must match for
     * the response to be handled.
     */
    private static final int Trustgetscore = 122;


    /**
     * Set by loadData and stopped in onDestroy; it is null until the request starts.
     */
    private GetDataQueue getDataQueue;

    private JsonMap<String, Object> o = new JsonMap<>();

    private ImageLoader loader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integrity_value);
        // Must follow setContentView and precede initView, which uses the bound views straight
        // away.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("我的诚信码");
        loader = ImageLoader.getInstance();
        // Starting the request during view setup shows the loading dialog as the screen opens.
        getData_Trustgetscore();
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The transition is set right after finish so that closing plays these two
                // animations instead of the default.
                overridePendingTransition(R.anim.translate_top, R.anim.out_translate_top);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, finishes with the same transition as the back button; every key, back
        // included, is then passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.translate_top, R.anim.out_translate_top);

        }
        return super.onKeyDown(keyCode, event);
    }

    private void getData_Trustgetscore() {
        // Stored so onFinish can dismiss it, and onFinish has no null check, so this must run
        // before any response arrives.
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        getDataQueue = DataUtils.loadData(context, GetDataConfing.Trustgetscore, map, Trustgetscore, responseDataCallback);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // Closed before any other check, so the dialog goes away even on network errors or
            // empty bodies.
            dialog.dismiss();
            LogUtils.logD("MyIntegrityCodeActivity", dataRequest.getResponseData());
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String json = dataRequest.getResponseData();
                // A null or empty body stops handling with no message and no image.
                if (json == null || json.length() <= 0) {
                    return;
                }

                switch (dataRequest.getWhat()) {
                    case Trustgetscore:
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap(json).getList_JsonMap("data");
                        // Only the first element of data is read; if the list is null or empty
                        // nothing on screen changes.
                        if (data != null && data.size() > 0) {
                            JsonMap<String, Object> json1 = data.get(0);

                            // The image loads asynchronously, and only onLoadingComplete does
                            // anything, so failure or cancellation leaves the screen unchanged.
                            loader.loadImage(json1.getStringNoNull("bigQrcodeUrl"), MyApplication.getDefaultCerTOption(), new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    // A non-null bitmap is shown directly and its container made
                                    // visible; it is not stored anywhere else.
                                    if (!(bitmap == null)) {
                                        integrityCode.setImageBitmap(bitmap);
                                        integrityLayout.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });

                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getDataQueue != null) {
            // Stops the request queue so it no longer dispatches pending requests after the screen
            // is destroyed.
            getDataQueue.requestQueue.stop();
        }
    }
}
