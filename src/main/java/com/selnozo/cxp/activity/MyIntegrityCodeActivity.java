/*
 * Fetches the user's code image from the server and shows it, with a back button that closes the
 * screen. onCreate sets the layout, binds the views, and then initView starts the request, which
 * puts up a loading dialog. The callback dismisses that dialog, takes the first entry of the
 * response's data list and passes its bigQrcodeUrl to the image loader. When a bitmap arrives it
 * is shown, its container is made visible, and the bitmap is kept in btmlist. onDestroy stops the
 * request queue and recycles each kept bitmap.
 */
package com.selnozo.cxp.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyIntegrityCodeActivity extends BaseActivity {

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
     * Request tag passed to loadData and matched against getWhat in the callback, so a response is
     * handled only when both places use this same value.
     */
    private static final int Trustgetscore = 122;


    /**
     * Bitmaps delivered by the image loader, kept so that onDestroy can recycle them.
     */
    private List<Bitmap> btmlist = new ArrayList<>();


    private String imgcode1 = "integritycode1.jpg";


    /**
     * Handle returned by loadData, which onDestroy uses to stop the queue; it stays null until a
     * request is made.
     */
    private GetDataQueue getDataQueue;

    private JsonMap<String, Object> o = new JsonMap<>();

    private ImageLoader loader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integrity_value);
        // Binding must come after setContentView so the ids resolve, and before initView, which
        // reads the bound views.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        ivBack.setImageResource(R.drawable.pressed_back);
        tvTitle.setText("我的诚信码");
        loader = ImageLoader.getInstance();
        // The request starts during view setup, so the loading dialog appears as soon as the
        // screen opens.
        getData_Trustgetscore();
    }


    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void getData_Trustgetscore() {
        // The dialog is kept in a field because onFinish dismisses it without a null check, so it
        // must be set before any response can arrive.
        dialog = DialogUtils.showLoadingDialog(context);
        Map<String, String> map = BaseMapUtils.getMap(context);
        // The returned queue is stored so onDestroy can stop it; responses come back through
        // responseDataCallback tagged with Trustgetscore.
        getDataQueue = DataUtils.loadData(context, GetDataConfing.Trustgetscore, map, Trustgetscore, responseDataCallback);
    }

    private ResponseDataCallback responseDataCallback = new ResponseDataCallback() {
        @Override
        public void onFinish(DataRequest dataRequest) {
            // Dismissed first so the loading dialog closes on every outcome, including network
            // errors and empty bodies.
            dialog.dismiss();
            LogUtils.logD("MyIntegrityCodeActivity", dataRequest.getResponseData());
            if (dataRequest.isNetError()) {
                ShowGetDataError.showNetError(context);
            } else {
                String json = dataRequest.getResponseData();
                // A missing or empty body ends handling with no error shown and no image loaded.
                if (json == null || json.length() <= 0) {
                    return;
                }

                switch (dataRequest.getWhat()) {
                    case Trustgetscore:
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap(json).getList_JsonMap("data");
                        // Only the first element of data is used; a null or empty list leaves the
                        // screen unchanged.
                        if (data != null && data.size() > 0) {
                            JsonMap<String, Object> json1 = data.get(0);

                            // loadImage runs asynchronously, and of the four listener methods only
                            // onLoadingComplete acts, so a failed or cancelled load leaves the
                            // screen unchanged.
                            loader.loadImage(json1.getStringNoNull("bigQrcodeUrl"), MyApplication.getDefaultCerTOption(), new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    // A null bitmap is ignored; a non-null one is kept for
                                    // recycling, drawn into the image view, and its container is
                                    // made visible.
                                    if (!(bitmap == null)) {
                                        btmlist.add(bitmap);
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
            // Stopping the queue halts dispatch of pending requests once the screen is gone.
            getDataQueue.requestQueue.stop();
        }
        // Each kept bitmap is recycled here, after the screen is destroyed, so its pixels cannot
        // be drawn again by any view.
        for (int i = 0; i < btmlist.size(); i++) {
            if (btmlist.get(i) != null) {
                btmlist.get(i).recycle();
            }
        }
        System.gc();
    }
}
