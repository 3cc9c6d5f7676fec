/*
 * Base view that inflates the layout a subclass names in getLayout into itself and binds its views
 * with ButterKnife during construction. It also offers a fast-click guard and a press-shrink touch
 * effect that subclasses attach to their buttons. getLayout is called from this constructor before
 * the subclass constructor body runs, so it must not depend on subclass fields.
 */
package com.raldator.houseloan_portfolio_cal.base;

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

public abstract class HouseLoanPortfolioCalBaseConstraintLayout extends ConstraintLayout {

    public HouseLoanPortfolioCalBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    @LayoutRes
    public abstract int getLayout();

    /**
     * Static, so one timestamp is shared by every instance and every caller; an accepted tap on
     * one view can suppress a tap on another view within the window.
     */
    public static long lastClickTime;

    public synchronized static boolean isFastClick() {
        return isFastClick(500);
    }

    public synchronized static boolean isFastClick(int time) {
        long curClickTime = System.currentTimeMillis();
        // With the default 500 ms, a click 300 ms after the last accepted one returns true and
        // leaves lastClickTime unchanged, so the window is measured from the last accepted click,
        // not the last attempt.
        if ((curClickTime - lastClickTime) < time) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    public void addScaleTouch(View view) {
        // Effect 缩放
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchedView.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50L).start();
                        // 500ms 后恢复原始大小
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (touchedView != null) {
                                    touchedView.animate().scaleX(1f).scaleY(1f).setDuration(50L).start();
                                }
                            }
                        }, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        touchedView.animate().scaleX(1f).scaleY(1f).setDuration(50L).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click listener
                // still fires.
                return false;
            }
        });
    }
}
