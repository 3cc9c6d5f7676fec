// Stand-in for a notch (display cutout) helper library, minified names: lets the window draw into
// the cutout area and reports the cutout's bounding rects from the decor view's window insets.
package g.l.a;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.List;

public class b {
    private static final b INSTANCE = new b();

    public static b b() { return INSTANCE; }

    public void a(Activity activity) {
        if (Build.VERSION.SDK_INT < 28) return;
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
    }

    public void a(Activity activity, final a callback) {
        final View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            a.b result = new a.b();
            if (Build.VERSION.SDK_INT >= 28) {
                WindowInsets insets = decor.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                List<android.graphics.Rect> rects = cutout == null ? null : cutout.getBoundingRects();
                if (rects != null) result.b.addAll(rects);
                result.a = cutout != null && !result.b.isEmpty();
            }
            if (callback != null) callback.a(result);
        });
    }
}
