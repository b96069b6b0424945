/*
 * Hosts three list pages in a ViewPager under a three-button RadioGroup and keeps the two in step.
 * onCreateView inflates and binds the layout, then creates the invite, wait and already fragments.
 * It hands them to the pager adapter in that order, so page indexes 0, 1 and 2 match radiobutton1,
 * 2 and 3. Checking a button moves the pager and shows only that button's underline view. Swiping
 * selects a page and checks the matching button, which also updates the underline. The view fields
 * are valid only between ButterKnife.bind in onCreateView and unbind in onDestroyView.
 */
package com.selnozo.cxp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnozo.cxp.R;
import com.selnozo.cxp.adapter.MyFragmentPagerAdapter;
import com.selnozo.cxp.utils.FragmentCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试Fragment，三个子页面通过RadioGroup与ViewPager联动切换
 */
public class ChildInterviewFragment extends BaseFragment {
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.radiobutton1)
    RadioButton radiobutton1;
    @Bind(R.id.radiobutton2)
    RadioButton radiobutton2;
    @Bind(R.id.radiobutton3)
    RadioButton radiobutton3;
    @Bind(R.id.tv_line1)
    TextView tvLine1;
    @Bind(R.id.tv_line2)
    TextView tvLine2;
    @Bind(R.id.tv_line3)
    TextView tvLine3;
    /**
     * The three child pages, created again each time this fragment's view is created.
     */
    private ChildInviteFragment childInviteFragment;//邀约
    private WaitFragment waitFragment;//待邀
    private AlreadyFragment alreadyFragment;//已约


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_interview, null);

        // Binding must come before the listener setup below, which reads rg, viewpager and the
        // tvLine fields.
        ButterKnife.bind(this, view);

        childInviteFragment = new ChildInviteFragment();
        waitFragment = new WaitFragment();
        alreadyFragment = new AlreadyFragment();
        // Only the invite and already pages are registered with FragmentCollector; the wait page
        // is not.
        FragmentCollector.addFragment(childInviteFragment);
        FragmentCollector.addFragment(alreadyFragment);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than the three buttons leaves both the pager and the
                // underlines unchanged.
                if (checkedId == R.id.radiobutton1) {
                    viewpager.setCurrentItem(0);
                    tvLine1.setVisibility(View.VISIBLE);
                    tvLine2.setVisibility(View.INVISIBLE);
                    tvLine3.setVisibility(View.INVISIBLE);
                } else if (checkedId == R.id.radiobutton2) {
                    viewpager.setCurrentItem(1);
                    tvLine1.setVisibility(View.INVISIBLE);
                    tvLine2.setVisibility(View.VISIBLE);
                    tvLine3.setVisibility(View.INVISIBLE);
                } else if (checkedId == R.id.radiobutton3) {
                    viewpager.setCurrentItem(2);
                    tvLine1.setVisibility(View.INVISIBLE);
                    tvLine2.setVisibility(View.INVISIBLE);
                    tvLine3.setVisibility(View.VISIBLE);
                }
            }
        });

        List<Fragment> list = new ArrayList<Fragment>();
        list.add(childInviteFragment);
        list.add(waitFragment);
        list.add(alreadyFragment);

        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), list);
        viewpager.setAdapter(myFragmentPagerAdapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // setChecked fires the RadioGroup listener above, which shows the matching
                    // underline and calls setCurrentItem on the page that is already showing.
                    radiobutton1.setChecked(true);
                } else if (position == 1) {
                    radiobutton2.setChecked(true);
                } else if (position == 2) {
                    radiobutton3.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With a limit of 3, every page on either side of the current one stays created, so none
        // of the three child fragments is torn down while swiping.
        viewpager.setOffscreenPageLimit(list.size());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
