/*
 * Base class for custom ConstraintLayout views. Its constructor inflates the layout resource that
 * the subclass names into this view and binds ButterKnife fields; subclasses then wire their own
 * widgets. It also offers a tap throttle held in one static timestamp, shared by every caller in
 * the process, and a touch listener that shrinks a view while it is pressed.
 */
package com.raldator.houseloan_commercial_cal.base;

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

public abstract class HouseLoanCommercialCalBaseConstraintLayout extends ConstraintLayout {
    public HouseLoanCommercialCalBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getLayout runs inside the super constructor, before any subclass field initialisers, so
        // it must return a constant and not read instance state; inflation must come before
        // ButterKnife.bind so the bound ids exist.
        LayoutInflater.from(context).inflate(getLayout(), this);
        ButterKnife.bind(this);
    }

    @LayoutRes
    public abstract int getLayout();

    public static long lastClickTime;

    /**
     * 判断是否为快速点击
     *
     * @return boolean
     */
    public static synchronized boolean isFastClick() {
        return isFastClick(500);
    }

    /**
     * A tap within time ms of the last accepted tap returns true and leaves lastClickTime
     * unchanged; otherwise the time is recorded. Example with 500: accepted at 1000, a tap at 1300
     * is rejected, a tap at 1600 is accepted.
     */
    public static synchronized boolean isFastClick(int time) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < time) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    public void addScaleTouch(View v) {
        v.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                        // The delayed restore returns the view to full size even if no ACTION_UP
                        // arrives, for example when the gesture is cancelled.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                                }
                            }
                        }, 500);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click listener
                // still fires.
                return false;
            }
        });
    }
}
