/*
 * Shows loan results in two tabs, each a fragment that gets this activity's intent extras as
 * arguments. setupContent creates both fragments, shows the first and wires the tab bar so a tab
 * position indexes the fragment list. switchFragment adds a fragment to the container on its first
 * showing and afterwards only hides and shows, so no fragment is added twice.
 */
package com.raldator.carloan.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import app.ui.helper.ViewUtils;
import helper.common.carloan.util.EqualInstallmentFragment;
import helper.common.carloan.util.EqualPrincipalFragment;

import java.util.ArrayList;
import java.util.List;

public class ResultCartLoanActivity extends BFYBaseActivity {
    public ImageView backButton;
    public SegmentTabLayout tabLayout;

    /**
     * The fragment now showing; null until the first switch.
     */
    public Fragment currentFragment;

    public List<Fragment> fragments;
    public EqualPrincipalFragment secondFragment;
    public EqualInstallmentFragment firstFragment;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_result_cart_loan;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        ViewUtils.fitHeightToInset(this, findViewById(R.id.iv_screen));
        tabLayout = findViewById(R.id.tl_title);
        backButton = findViewById(R.id.iv_back);
        ViewUtils.addPressScaleEffect(backButton);
        // Runs after tabLayout and backButton are found, since setupContent uses both.
        setupContent();//初始化展示内容
    }

    @Override
    public void initAnylayerShow() {

    }


    /**
     * 切换fragment
     */
    public final void switchFragment(Fragment nowFragment, Fragment fragment) {
        // currentFragment is updated before the null check, so passing null records null without
        // changing the screen.
        if (currentFragment != fragment) {
            currentFragment = fragment;
            if (fragment != null) {
                // One transaction hides the old fragment and adds or shows the new one, committed
                // together.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                //判断当前fragment是否已经被加入到FragmentTransaction中
                if (!fragment.isAdded()) {
                    //没有被add的话,将当前fragment隐藏
                    if (nowFragment != null) {
                        transaction.hide(nowFragment);
                    }
                    //将新的fragment添加
                    transaction.add(R.id.fl_result, fragment, "tagFragment").commit();
                } else {
                    if (nowFragment != null) {
                        //隐藏原先的fragment
                        transaction.hide(nowFragment);
                    }
                    transaction.show(fragment).commit();
                }
            }
        }
    }



    public final void setupContent() {
        fragments = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        secondFragment = new EqualPrincipalFragment();
        firstFragment = new EqualInstallmentFragment();
        // Both fragments get the same extras, which carry the "interest" and "principal" arrays
        // built by StartCarLoanActivity.
        secondFragment.setArguments(extras);
        firstFragment.setArguments(extras);
        // List order must match the titles: index 0 is the equal-installment fragment, index 1
        // equal-principal. Example: tapping tab 1 hides the first and adds the second; tapping tab
        // 0 then hides the second and shows the first.
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        switchFragment(currentFragment, fragments.get(0));
        backButton.setOnClickListener(this::onBackClick);
        String[] titles = {"等额本息", "等额本金"};
        tabLayout.setTabData(titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(currentFragment, fragments.get(position));
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onPrepareCreate() {

    }
}
