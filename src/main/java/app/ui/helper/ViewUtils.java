/*
 * Helpers for views: sizing a status-bar spacer from notch info, time-based guards against
 * repeated taps, and a press-shrink animation. The tap guards keep their last accepted timestamps
 * in static fields, so every caller in the process shares one window per guard.
 */
package app.ui.helper;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.smarx.notchlib.NotchScreenManager;

public class ViewUtils
{

    public static void fitHeightToInset(Activity activity,View navigationBarView){
        NotchScreenManager.getInstance().setDisplayInNotch(activity);
        // The height is set asynchronously in the callback: the bottom edge of the first notch
        // rectangle if there is one, else 20dp converted to pixels, e.g. density 3.0 gives 60.5,
        // truncated to 60.
        NotchScreenManager.getInstance().getNotchInfo(activity, barInfos -> {
            ViewGroup.LayoutParams layoutParams =navigationBarView.getLayoutParams();
            if (barInfos.hasNotch && barInfos.notchRects.size() > 0) {
                layoutParams.height=barInfos.notchRects.get(0).bottom;
            }else {
                layoutParams.height=(int) ((20.0f * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
            }

            navigationBarView.setLayoutParams(layoutParams);
        });
    }



    public static long lastActionTime = 0L;
    public static long lastClickTime = 0L;

    /**
     * 是否重复点击(短时间点击多次)
     */
    public static synchronized boolean isDoubleClick() {
        boolean isDoubleClick = false;
        long currentClickTime = System.currentTimeMillis();
        // Only an accepted tap moves lastClickTime, so taps 300 ms and 600 ms after an accepted
        // tap give true then false, as both are measured from the accepted one.
        long elapsedTime = Math.abs(currentClickTime - lastClickTime);
        if (elapsedTime < 500) isDoubleClick = true;
        else lastClickTime = currentClickTime;
        return isDoubleClick;
    }

    /**
     * 是否重复操作(短时间内多次操作)
     */
    public static synchronized boolean isRepeatClick() {
        return isRepeatClickWithin(500);
    }

    /**
     * 是否在指定时间内重复操作(短时间内多次操作)
     */
    public static synchronized boolean isRepeatClickWithin(int time) {
        // Uses lastActionTime, separate from lastClickTime, and callers passing different windows
        // all share it.
        boolean isAction = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastActionTime < time)
            isAction = true;
        else
            lastActionTime = currentTime;
        return isAction;
    }

    /**
     * 给View添加点击效果（缩小）
     */
    public static void addPressScaleEffect( View v) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                            // Restores full size after 500 ms even if ACTION_UP never arrives, as
                            // ACTION_CANCEL falls to the default branch.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (v != null)
                                        v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                                }
                            }, 500);
                            break;
                        case MotionEvent.ACTION_UP:
                            v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the view's own click
                    // handling still runs.
                    return false;
                }
            });

    }

}
