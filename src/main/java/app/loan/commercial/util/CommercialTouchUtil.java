package app.loan.commercial.util;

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
public class CommercialTouchUtil {

    /**
     * Shared by both isRapidTap overloads, so any caller of either resets the window for all of
     * them.
     */
    public static long lastClickTime = 0;
    /**
     * Used only by isFastRepeatTap and kept apart from lastClickTime, so the two checks never
     * affect each other.
     */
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
                // 20dp rounded to the nearest pixel, e.g. density 2.75 gives 55.5, which truncates
                // to 55.
                lp.height = (int) (Resources.getSystem().getDisplayMetrics().density * 20 + 0.5f);
            }
            target.setLayoutParams(lp);
        });
    }

    /**
     * Returns true if this tap happened within 500ms of the last tap.
     */
    public static synchronized boolean isFastRepeatTap() {
        long now = System.currentTimeMillis();
        // Math.abs also treats a clock that moved backwards by under 500ms as a repeat tap.
        if (Math.abs(now - lastFastClickTime) < 500) {
            // A repeat tap does not move the timestamp, so steady tapping faster than 500ms lets
            // one tap through about every 500ms.
            return true;
        } else {
            lastFastClickTime = now;
            return false;
        }
    }

    /**
     * Returns true if this tap happened within 500ms of the last tap.
     */
    public static synchronized boolean isRapidTap() {
        return isRapidTap(500);
    }

    /**
     * Returns true if this tap happened within the given interval of the last tap.
     */
    public static synchronized boolean isRapidTap(int intervalMs) {
        long now = System.currentTimeMillis();
        // Without abs, a clock set backwards gives a negative difference and the tap counts as
        // rapid until the clock passes the stored time again.
        if (now - lastClickTime < intervalMs) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }
    }

    /**
     * Adds a scale down/up press effect to the given view.
     */
    public static void addPressScaleEffect(View target) {
        target.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The 500ms delayed restore covers the case where ACTION_UP never arrives,
                        // such as a cancelled gesture.
                        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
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
