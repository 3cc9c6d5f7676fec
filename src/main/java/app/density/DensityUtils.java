/*
 * Converts between dp, sp and pixels using the system display metrics, and defers a callback until
 * a view has been laid out. Each conversion adds 0.5 before the int cast, which rounds a positive
 * result to the nearest whole number. The scale comes from Resources.getSystem(), so it is the
 * device-wide value rather than one read from a particular context.
 */
package app.density;

import android.content.res.Resources;
import android.view.View;

/**
 * 单位转换
 */
public final class DensityUtils {

    /**
     * dp转px
     *
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, which casts to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp
     *
     * @param pxValue px值
     * @return dp值
     */
    public static int pxToDp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * sp转px
     *
     * @param spValue sp值
     * @return px值
     */
    public static int spToPx(float spValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's system font size setting, so the same sp value yields
        // more pixels when the font is enlarged.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * View添加绘制完成监听器
     * 在view.onLayout后获取宽高等数据
     */
    public static void postWithListener(View view, final OnViewPostedListener listener) {
        // view.post runs the runnable on the UI thread after messages already queued, such as a
        // pending layout pass, so width and height are usually set by then; a null listener is
        // skipped silently.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onViewPosted(view);
                }
            }
        });
    }

    public interface OnViewPostedListener {
        /**
         * View绘制完成回调
         */
        void onViewPosted(View view);
    }
}
