/*
 * Gives AnyLayer fade-in and fade-out animators for a layer's content by passing the target view
 * to AnimHelper's alpha factories in both directions.
 */
package app.dialog;

import android.animation.Animator;
import android.view.View;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.LayerManager;

public final class AlphaLayerAnimator implements LayerManager.IAnim {
    @Override
    public Animator inAnim(View target) {
        return AnimHelper.createAlphaInAnim(target);
    }

    @Override
    public Animator outAnim(View target) {
        return AnimHelper.createAlphaOutAnim(target);
    }
}
