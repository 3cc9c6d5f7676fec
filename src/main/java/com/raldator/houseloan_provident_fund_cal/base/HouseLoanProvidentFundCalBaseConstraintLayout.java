/*
 * Base view group that inflates a subclass-chosen layout into itself and binds ButterKnife fields.
 * It also offers two touch helpers: a click debounce shared by the whole process and a
 * press-shrink animation. Subclasses supply getLayout and can use findViewById or bound fields as
 * soon as the super constructor returns.
 */
package com.raldator.houseloan_provident_fund_cal.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class HouseLoanProvidentFundCalBaseConstraintLayout extends ConstraintLayout {

    /**
     * Called from the constructor before subclass fields are initialised, so it must return a
     * constant and must not read instance state.
     */
    @LayoutRes
    public abstract int getLayout();

    public HouseLoanProvidentFundCalBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 根据子类提供的ID加载布局
        LayoutInflater.from(context).inflate(getLayout(), this);
        // 初始化 ButterKnife
        ButterKnife.bind(this);
    }

    /**
     * Shared by every instance and both isFastClick overloads, so an accepted click on one view
     * also throttles clicks on any other view using this class.
     */
    public static long lastClickTime;

    public synchronized static boolean isFastClick() {
        return isFastClick(500);
    }

    /**
     * Returns true when fewer than delayTime ms have passed since the last accepted click, and
     * leaves the timestamp unchanged. For example, after a click accepted at 1000, a call at 1300
     * is rejected and a call at 1600 is accepted and stores 1600.
     */
    public synchronized static boolean isFastClick(int delayTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < delayTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }



    public void addScaleTouch(final View v) {
        v.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                // Returns false so the touch is not consumed and the view's click listener still
                // runs. ACTION_DOWN shrinks the view to 95%, and the delayed restore after 500 ms
                // brings it back even when no ACTION_UP arrives, for example on cancel.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                        Handler handler = new Handler();
                        final View v = view;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (v != null)
                                    v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                            }
                        }, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }

}
