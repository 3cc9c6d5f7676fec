package com.raldator.zh.bafenyilib.base;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of every screen: onCreate runs onPrepareCreate, sets the layout of getBaseLayout, then
 * initBaseView and initAnylayerShow.
 */
public abstract class BFYBaseActivity extends FragmentActivity {

    public ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any hook runs, so setBarForWhite can be called from initBaseView.
        mImmersionBar = ImmersionBar.with(this);
        onPrepareCreate();
        // The layout is set before initBaseView, so findViewById works there.
        setContentView(getBaseLayout());
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    public abstract void onPrepareCreate();

    @LayoutRes
    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    public abstract void initAnylayerShow();

    /**
     * White status bar with dark icons.
     */
    public void setBarForWhite() {
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
        // Set after init() so that white is the last status bar colour applied to the window.
        getWindow().setStatusBarColor(Color.WHITE);
    }

    /**
     * The app has no swipe-back gesture, so there is nothing to turn on or off.
     */
    public void setSwipeBackEnable(boolean enable) {
    }
}
