/*
 * Shows a list of picture addresses as full-screen pages the user can swipe through, starting at a
 * chosen index. onCreate reads the extras and builds an inline pager adapter that creates one
 * image view per page only when the pager asks for it and loads the picture into it through the
 * shared image loader. A page-change listener and one direct call both go through showPage, which
 * titles the screen "page/total". The back icon and a tap on any picture both finish the activity.
 */
package com.selnozo.cxp.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnozo.cxp.R;
import com.selnozo.cxp.application.MyApplication;

import java.util.ArrayList;

/**
 * Pictures to page through: extras "urls" (the list) and "current" (the index shown first).
 * The title shows the page number; a tap on a picture closes the screen.
 */
public class PictureActivity extends BaseActivity {

    /**
     * The addresses shown, one per page. The adapter's count, its loading and the title total all
     * read this one list.
     */
    private ArrayList<String> urls;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // A missing extra becomes an empty list, so getCount returns 0 and the title reads "1/0"
        // rather than failing on null.
        urls = getIntent().getStringArrayListExtra("urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the image view itself as the page key, so a page matches
                // only its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh view is built for every page the pager asks for, and destroyItem drops
                // it again once it leaves the pager's kept range.
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The loader fills the view asynchronously, so the page appears at once and the
                // picture arrives later.
                ImageLoader.getInstance().displayImage(urls.get(position), imageView,
                        MyApplication.getDefaultCerTOption());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The pager fires onPageSelected only when the item actually changes, so opening at index
        // 0 would leave the title blank. The direct showPage call covers that case.
        int current = getIntent().getIntExtra("current", 0);
        pager.setCurrentItem(current, false);
        showPage(current);
    }

    private void showPage(int position) {
        // The title counts from 1, so position 2 of a 5-item list reads "3/5".
        tvTitle.setText((position + 1) + "/" + urls.size());
    }
}
