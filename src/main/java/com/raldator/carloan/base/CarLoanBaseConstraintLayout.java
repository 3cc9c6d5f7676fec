/*
 * Base for layouts that build their own content: the constructor inflates the subclass's layout
 * into this view, then binds it with ButterKnife. Static isFastClick throttles clicks across all
 * instances, and addScaleTouch shrinks a view while it is pressed.
 */
package com.raldator.carloan.base;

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

public abstract class CarLoanBaseConstraintLayout extends ConstraintLayout {

    /**
     * Shared by all callers in every subclass; starting at 0 lets the first click through.
     */
    public static long lastClickTime = 0L;
    public CarLoanBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getLayout runs here, before subclass fields are set, so it must return a constant;
        // binding must follow inflation so the views exist.
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    @LayoutRes
    public abstract int getLayout();

    public static synchronized boolean isFastClick() {
        return isFastClick(500);
    }

    /**
     * Only an accepted click moves lastClickTime: at 500 ms, clicks at 1000, 1300 and 1600 give
     * false, true, false, since 1600 is 600 ms after the accepted 1000.
     */
    public static synchronized boolean isFastClick(int time) {
        long currentTime = System.currentTimeMillis();  //得到当前系统的毫秒数
        if (currentTime - lastClickTime < time) { //小于某个值表示快速点击
            return true;
        }
        lastClickTime = currentTime; //重置点击时间
        return false;
    }
    public void addScaleTouch(View view) {
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so click listeners still fire; the
                // 500 ms delayed restore covers presses that never get ACTION_UP.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (v != null) {
                                    v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                                }
                            }
                        }, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

}
