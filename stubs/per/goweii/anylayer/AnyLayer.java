// Stand-in for the AnyLayer library (per.goweii.anylayer): a dialog layer drawn inside the
// Activity's android.R.id.content, with a dim background, gravity placement, back/outside
// cancel, data binding, click wiring and fade animations.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AnyLayer {
    private final Activity activity;
    private int layoutRes;
    private int gravity = Gravity.CENTER;
    private int backgroundColor = Color.TRANSPARENT;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private long animDuration = 300;
    private boolean animDurationSet;
    private LayerManager.IAnim contentAnim;
    private LayerManager.IDataBinder binder;
    private final List<Click> clicks = new ArrayList<>();
    private FrameLayout container;
    private View content;
    private boolean dismissed;

    private static final class Click {
        final int id; final LayerManager.OnLayerClickListener listener; final boolean dismiss;
        Click(int id, LayerManager.OnLayerClickListener listener, boolean dismiss) {
            this.id = id; this.listener = listener; this.dismiss = dismiss;
        }
    }

    private AnyLayer(Activity activity) { this.activity = activity; }

    public static AnyLayer with(Activity activity) { return new AnyLayer(activity); }

    public AnyLayer contentView(int layoutRes) { this.layoutRes = layoutRes; return this; }
    public AnyLayer gravity(int gravity) { this.gravity = gravity; return this; }
    public AnyLayer backgroundColorInt(int color) { this.backgroundColor = color; return this; }
    public AnyLayer cancelableOnTouchOutside(boolean b) { this.cancelableOnTouchOutside = b; return this; }
    public AnyLayer cancelableOnClickKeyBack(boolean b) { this.cancelableOnClickKeyBack = b; return this; }
    public AnyLayer defaultContentAnimDuration(long ms) { animDuration = ms; animDurationSet = true; return this; }
    public AnyLayer contentAnim(LayerManager.IAnim anim) { this.contentAnim = anim; return this; }
    public AnyLayer bindData(LayerManager.IDataBinder binder) { this.binder = binder; return this; }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener l) {
        clicks.add(new Click(viewId, l, false));
        return this;
    }

    public AnyLayer onClickToDismiss(LayerManager.OnLayerClickListener l, int... viewIds) {
        for (int id : viewIds) clicks.add(new Click(id, l, true));
        return this;
    }

    public AnyLayer onClickToDismiss(int... viewIds) { return onClickToDismiss(null, viewIds); }

    public void show() {
        if (container != null) return;
        ViewGroup root = activity.findViewById(android.R.id.content);
        container = new FrameLayout(activity);
        container.setBackgroundColor(backgroundColor);
        container.setClickable(true);
        container.setOnClickListener(v -> { if (cancelableOnTouchOutside) dismiss(); });
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
        container.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK || !cancelableOnClickKeyBack) return false;
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        });

        content = LayoutInflater.from(activity).inflate(layoutRes, container, false);
        ViewGroup.LayoutParams own = content.getLayoutParams();
        int width = own != null ? own.width : ViewGroup.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        if (own instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) own;
            lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        content.setClickable(true);
        container.addView(content, lp);
        root.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.requestFocus();

        if (binder != null) binder.bind(this);
        for (Click c : clicks) {
            View v = content.findViewById(c.id);
            if (v == null) continue;
            v.setOnClickListener(view -> {
                if (c.listener != null) c.listener.onClick(this, view);
                if (c.dismiss) dismiss();
            });
        }
        // Only the content view is animated here. The dim background appears and disappears at
        // once, whereas the library also fades the background by default.
        Animator in = contentAnim != null ? contentAnim.inAnim(content) : AnimHelper.createAlphaInAnim(content);
        start(in, null);
    }

    public void dismiss() {
        if (container == null || dismissed) return;
        dismissed = true;
        final FrameLayout c = container;
        Animator out = contentAnim != null ? contentAnim.outAnim(content) : AnimHelper.createAlphaOutAnim(content);
        start(out, () -> {
            ViewGroup parent = (ViewGroup) c.getParent();
            if (parent != null) parent.removeView(c);
        });
    }

    private void start(Animator anim, Runnable end) {
        if (anim == null) { if (end != null) end.run(); return; }
        if (contentAnim == null || animDurationSet) anim.setDuration(animDuration);
        if (end != null) anim.addListener(new AnimatorListenerAdapter() {
            private boolean done;
            @Override public void onAnimationEnd(Animator animation) {
                if (!done) { done = true; end.run(); }
            }
        });
        anim.start();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return content == null ? null : (V) content.findViewById(id);
    }
}
