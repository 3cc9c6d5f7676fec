// Stand-in for a notch (display cutout) helper library (com.smarx.notchlib): callback and result type.
// In NotchScreenInfo: hasNotch = a display cutout exists, notchRects = its bounding rects.
package com.smarx.notchlib;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public interface INotchScreen {
    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }

    class NotchScreenInfo {
        public boolean hasNotch;
        public List<Rect> notchRects = new ArrayList<>();
    }
}
