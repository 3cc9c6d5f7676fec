/*
 * Static helpers for the calculator screens: sizing a top spacer to the display cut-out, filtering
 * repeated taps by time, and giving a view a shrink-on-press effect. The two tap filters keep
 * separate timestamps, so calls to one never affect the other; all three filter methods are
 * synchronized on the class.
 */
package app.loan.portfolio.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.smarx.notchlib.NotchScreenManager;

/**
 * Utility class for touch interactions and anti-duplicate-click logic.
 */
public class PortfolioTouchUtil {

    /**
     * Starts at 0, so the first check returns false because the current time is far more than the
     * interval past it.
     */
    public static long lastClickTime = 0;
    public static long lastFastClickTime = 0;

    /**
     * Sets the view's height to the bottom of the first reported cut-out rectangle,
     * or to 20dp when none is reported.
     */
    public static void adjustHeightToInsets(Activity activity, final View target) {
        NotchScreenManager.getInstance().setDisplayInNotch(activity);
        NotchScreenManager.getInstance().getNotchInfo(activity, insets -> {
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            if (insets.hasNotch && insets.notchRects.size() > 0) {
                lp.height = insets.notchRects.get(0).bottom;
            } else {
                // Converts 20dp to pixels, rounded to nearest: e.g. a density of 1.33 gives 26.6,
                // plus 0.5 is 27.1, truncated to 27px.
                lp.height = (int) (Resources.getSystem().getDisplayMetrics().density * 20 + 0.5f);
            }
            target.setLayoutParams(lp);
        });
    }

    /**
     * Math.abs makes a clock set back by less than 500ms also count as a repeat. The timestamp
     * moves only on accepted taps, so taps at 0, 300 and 600ms return false, true, false.
     */
    public static synchronized boolean isFastRepeatTap() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastFastClickTime) < 500) {
            return true;
        } else {
            lastFastClickTime = now;
            return false;
        }
    }

    public static synchronized boolean isRapidTap() {
        return isRapidTap(500);
    }

    public static synchronized boolean isRapidTap(int intervalMs) {
        long now = System.currentTimeMillis();
        // Without abs, a clock set backward makes the difference negative, so taps count as rapid
        // until the clock passes the stored time.
        if (now - lastClickTime < intervalMs) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }
    }

    public static void addPressScaleEffect(View target) {
        target.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                        // Restores full size after 500ms even when no ACTION_UP arrives, such as
                        // on ACTION_CANCEL, which the switch does not handle.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (v != null) {
                                    v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                                }
                            }
                        }, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
    }
}
