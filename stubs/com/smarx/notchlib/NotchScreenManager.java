// Stand-in for a notch (display cutout) helper library (com.smarx.notchlib): lets the window draw
// into the cutout area and reports the cutout's bounding rects from the decor view's window insets.
package com.smarx.notchlib;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.List;

public class NotchScreenManager {
    private static final NotchScreenManager INSTANCE = new NotchScreenManager();

    public static NotchScreenManager getInstance() { return INSTANCE; }

    public void setDisplayInNotch(Activity activity) {
        // Below API 28 this stub does nothing, and getNotchInfo reports no notch. The library also
        // checks vendor-specific notch APIs on older Android versions.
        if (Build.VERSION.SDK_INT < 28) return;
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
    }

    public void getNotchInfo(Activity activity, final INotchScreen.NotchScreenCallback callback) {
        final View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
            if (Build.VERSION.SDK_INT >= 28) {
                WindowInsets insets = decor.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                List<Rect> rects = cutout == null ? null : cutout.getBoundingRects();
                if (rects != null) info.notchRects.addAll(rects);
                info.hasNotch = cutout != null && !info.notchRects.isEmpty();
            }
            if (callback != null) callback.onResult(info);
        });
    }
}
