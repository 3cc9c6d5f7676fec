// Stand-in for the AnyLayer library (per.goweii.anylayer): callback interfaces used by AnyLayer.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public class LayerManager {
    public interface IDataBinder { void bind(AnyLayer anyLayer); }

    public interface IAnim {
        Animator inAnim(View target);
        Animator outAnim(View target);
    }

    public interface OnLayerClickListener { void onClick(AnyLayer anyLayer, View v); }
}
