// Stand-in for a notch (display cutout) helper library, minified names: callback and result type.
// In result b: a = a display cutout exists, b = its bounding rects.
package g.l.a;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public interface a {
    void a(b result);

    class b {
        public boolean a;
        public List<Rect> b = new ArrayList<>();
    }
}
