// Stand-in for the AnyLayer library (per.goweii.anylayer): builds simple alpha fade animators.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimHelper {
    public static Animator createAlphaInAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f);
    }

    public static Animator createAlphaOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, target.getAlpha(), 0f);
    }
}
