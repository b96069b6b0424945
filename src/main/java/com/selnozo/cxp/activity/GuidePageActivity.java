/*
 * Decides at launch whether to show the swipe-through guide or a short splash, then moves on to
 * the next screen. init reads the "isFirstIn" flag from the "first_pref" preferences. When the
 * flag is false or absent, the pager is shown and a GO_GUIDE message makes mHandler build the
 * three guide pages. When it is true, the splash image is shown and GO_HOME fires after two
 * seconds, opening the main screen if a user token exists and the login screen otherwise. Leaving
 * the guide, by tapping the last page or by dragging past it, stores the flag as true, so later
 * launches take the splash path.
 */
package com.selnozo.cxp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.GuidePageAdapter;
import com.selnozo.cxp.utils.InfoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 引导页
 */
public class GuidePageActivity extends BaseActivity {

	@ViewInject(R.id.guidepage_qidong)
	private ImageView guidepage_qidong;

	// 引导页
	@ViewInject(R.id.guidepage_vp_view)
	private ViewPager guidepage_vp;
	// 新建list数组，用来装载view图片，放入list进行循环
	private ArrayList<ImageView> views = new ArrayList<ImageView>();

    /**
     * Hold the pager's own edge-glow objects, read by reflection in setAdapter; they stay null if
     * that lookup fails.
     */
    private EdgeEffectCompat leftEdge;
    private EdgeEffectCompat rightEdge;

	private boolean isFirstIn = true;

    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    /**
     * What codes for mHandler: GO_HOME leaves the splash for the next screen, and GO_GUIDE fills
     * the pager.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;

    private static final long SPLASH_DELAY_MILLIS = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidepage_layout);
		ViewUtils.inject(this);
		init();
	}

	@Override
	protected void onDestroy() {
		// Drops a still-pending delayed GO_HOME, so the handler does not start another activity
		// and finish this one after it has been destroyed.
		mHandler.removeMessages(GO_HOME);
		super.onDestroy();
	}

	private void init() {
		SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		// A missing key reads as false, so a fresh install follows the guide branch.
		isFirstIn = preferences.getBoolean("isFirstIn", false);
        if (false == isFirstIn) {
            guidepage_qidong.setVisibility(View.GONE);
            guidepage_vp.setVisibility(View.VISIBLE);
            // The message is queued rather than handled here, so setAdapter runs on a later pass
            // of the main looper, after onCreate has returned.
            mHandler.sendEmptyMessage(GO_GUIDE);

        } else {
            guidepage_qidong.setVisibility(View.VISIBLE);
            guidepage_vp.setVisibility(View.GONE);
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        }
	}

	/**
	 * 初始化引导页数据
	 */
	protected void setAdapter() {

		try {

			// getDeclaredField looks only at the exact runtime class and throws
			// NoSuchFieldException instead of returning null, so a pager class without these
			// private fields lands in the catch and leaves both edges null.
			Field leftEdgeField = guidepage_vp.getClass().getDeclaredField("mLeftEdge");

			Field rightEdgeField = guidepage_vp.getClass().getDeclaredField("mRightEdge");

			if (leftEdgeField != null && rightEdgeField != null) {

				leftEdgeField.setAccessible(true);
				rightEdgeField.setAccessible(true);

				leftEdge = (EdgeEffectCompat) leftEdgeField.get(guidepage_vp);
				rightEdge = (EdgeEffectCompat) rightEdgeField.get(guidepage_vp);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		// Builds exactly three pages; the index picks the image, and only the last page (i == 2)
		// gets a click handler that ends the guide.
		for (int i = 0; i < 3; i++) {
            // Inflated with no parent, so the layout's root view is returned as is, and it must be
            // an ImageView for the cast to succeed.
            ImageView img = (ImageView) LayoutInflater.from(context)
					.inflate(R.layout.item_guidepage_layout, null);

			switch (i) {
			case 0:
				img.setImageResource(R.mipmap.guidepage_a);
				break;
			case 1:
				img.setImageResource(R.mipmap.guidepage_b);
				break;
			case 2:
                img.setImageResource(R.mipmap.guidepage_c);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 记录引导页已看过，下次不再显示引导页
                        getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).edit().putBoolean("isFirstIn", true).commit();
                        // 第一次登录，进入登陆界面
                        startActivity(new Intent(context, LoginActivity.class));
                        context.finish();
                    }
                });
				break;

			default:
				break;
			}
			views.add(img);
		}

		GuidePageAdapter adapter = new GuidePageAdapter(views);
        guidepage_vp.setAdapter(adapter);
		// Its scroll-state callback is the second way out of the guide, besides tapping the last
		// page.
		guidepage_vp.addOnPageChangeListener(changeListener);
	}

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case GO_HOME:
                // A null or empty token counts as not logged in.
                String toke = InfoUtils.getUserToke(context);
                if (toke != null && !toke.equals("")) {
                    // 如果有Token进入主界面
                    startActivity(new Intent(context, MainActivity.class));
                    context.finish();
                } else {
                    // 如果没有Token进入登陆界面
                    startActivity(new Intent(context, LoginActivity.class));
                    context.finish();
                }
                break;

            case GO_GUIDE:
                setAdapter();
                break;
            }

            super.handleMessage(msg);
        }
    };

	private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            /**
             * 假如给整个ViewPager滑动时间，整个viewPager滑动完就交给onPageScrolled这个回调方法了
             * 所以扩大EdgeEffect的显示效果，让ViewPager滑动整个完成后，keep住右滑的EdgeEffect,
             * 监听EdgeEffectCompat.isFinished()这个finish就能够实现出现到达最右端的操作了
             */
            if (leftEdge != null && !rightEdge.isFinished()) {
                // Reached only while the right edge glow is still running, after a drag past the
                // last page. It records the guide as seen and goes to login, the same as tapping
                // the last page. If reflection failed, leftEdge is null and this exit is disabled.
                SharedPreferences preferences = context
                        .getSharedPreferences(SHAREDPREFERENCES_NAME,
                                context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isFirstIn", true); // 记录引导页已看过，下次不再显示引导页
                editor.commit(); // 提交修改

                // 第一次登录，进入登陆界面
                startActivity(new Intent(context, LoginActivity.class));
                context.finish();

            }
        }
    };
}
