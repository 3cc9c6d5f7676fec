/*
 * Static helpers for activities and views. The only shared state is lastClickTime, which the
 * debounce check reads and writes under the class lock, so concurrent callers see one consistent
 * last accepted click. The cutout and touch helpers work through callbacks, so they change the
 * view later rather than before the method returns.
 */
package app.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.smarx.notchlib.NotchScreenManager;

import org.greenrobot.eventbus.EventBus;

public class ClickUtils {
    public static long lastClickTime;

    //防止快速点击
    public synchronized static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void fitHeightToCutout(Activity activity, View headerLayout) {
        NotchScreenManager.getInstance().setDisplayInNotch(activity);
        // The height is set inside the notch callback, so headerLayout must already have layout
        // params; with a notch it matches the bottom edge of the first cutout rect, and otherwise
        // it is 20 dp rounded to pixels.
        NotchScreenManager.getInstance().getNotchInfo(activity, result -> {
            ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
            if (result.hasNotch && result.notchRects.size() > 0) {
                layoutParams.height = result.notchRects.get(0).bottom;
            } else {
                layoutParams.height = (int) (20 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            }
            headerLayout.setLayoutParams(layoutParams);
        });
    }

    // 去掉最后一个字符后解析剩余部分，为空时返回 -1
    public static int parseIntOrNegative(String intString) {
        // split("") yields one-character strings, and the loop copies all but the last, skipping
        // empty ones, so "123;" becomes "123"; an empty or one-character input gives -1, and any
        // non-digit left in s makes Integer.parseInt throw.
        String[] split = intString.split("");
        String s = "";
        if (split.length > 1) {
            for (int i = 0; i < split.length - 1; i++) {
                if (!split[i].equals("")) {
                    s = s + split[i];
                }
            }
        }
        if (!s.equals("")) {
            return Integer.parseInt(s);
        } else {
            return -1;
        }
    }

    public static void postMessage(int spanCount) {
        // Posts to the default EventBus, where subscribers registered for SpanHolder events
        // receive the count.
        EventBus.getDefault().post(new SpanHolder(spanCount));
    }

    //全局点击效果
    public static void addPressScaleEffect(View view) {
        // Replaces any touch listener already set; returning false leaves the event unconsumed, so
        // the view's click handling still runs, and restoring on cancel keeps a press that is
        // dragged away from staying shrunk.
        view.setOnTouchListener((view1, event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view1.animate().scaleX(.95f).scaleY(.95f).setDuration(50).start();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    view1.animate().scaleX(1).scaleY(1).setDuration(50).start();
                    break;
            }
            return false;
        });
    }
}
