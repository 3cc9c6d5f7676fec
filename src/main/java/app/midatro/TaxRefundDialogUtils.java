/*
 * Static helpers for the tax screens, whose only state is static: lastClickTime for the debounce
 * and the amount fields. showRefundDialog first hides the keyboard. It then builds an AnyLayer
 * whose data binder fills in the texts. In that layer, one button dismisses and finishes the
 * activity, and the others only dismiss.
 */
package app.midatro;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.security.SecurityVerify;
import com.raldator.tax.ui.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.density.DensityUtils;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

import java.util.Random;
import java.util.regex.Pattern;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class TaxRefundDialogUtils {
    public static long lastClickTime;
    //防止快速点击
    public synchronized static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        if(Math.abs(time - lastClickTime) < 500){
            return true;
        }
        lastClickTime = time;
        return false;
    }
    /**
     * 根据刘海高度调整headerLayout的高
     */
    public static void fitHeightToCutout(Activity activity, View headerLayout) {
        NotchScreenManager.getInstance().setDisplayInNotch(activity);
        // applyCutoutHeight runs in the notch callback, so the header may still have its old
        // height when fitHeightToCutout returns.
        NotchScreenManager.getInstance().getNotchInfo(activity, result -> {
            applyCutoutHeight(headerLayout, result);
        });
    }

    /**
     * 应用刘海屏高度到视图
     */
    public static void applyCutoutHeight(View headerLayout, INotchScreen.NotchScreenInfo result) {
        ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
        // The size check guards get(0) when a device reports a notch without rects; the fallback
        // is 10 dp, for example 10 × 3.0 + 0.5 = 30 px at density 3.
        if (result.hasNotch && result.notchRects.size() > 0) {
            layoutParams.height = result.notchRects.get(0).bottom;
        } else {
            layoutParams.height = (int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        }
        headerLayout.setLayoutParams(layoutParams);
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional sign and a number with at most one point and a digit, such as "-5",
        // "1.5", "5." or ".5", so Float.parseFloat succeeds on every string it accepts.
        Pattern pattern = Pattern.compile("^[-+]?(\\d+\\.?\\d*|\\.\\d+)$");
        // A null str makes matcher throw NullPointerException, and surrounding whitespace fails
        // the anchors.
        return pattern.matcher(str).matches();
    }

    /**
     * The tax screens' amounts, read by TaxDoneAvtivity; this class does not use them.
     */
    public static float remuneration;
    public static float salary;
    public static float royalty;
    public static float monthlyDeduction;
    public static float donation;
    public static void showRefundDialog(BFYBaseActivity activity, String securityCode) {
        // Hides the soft keyboard from whichever view holds focus so it does not cover the dialog;
        // with nothing focused this step is skipped.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Touching outside closes the dialog but the back key does not; the content fades over
        // 1000 ms.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_tax_back)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.black_60))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .bindData(l -> {
                    TextView tvSecurity = l.getView(R.id.tvSecurity);
                    // tvSecurity is shown only when SecurityVerify rejects the package name for
                    // securityCode, and hidden when the check passes.
                    boolean securityPackageName = SecurityVerify.securityPackageName(activity.getPackageName(), securityCode);
                    tvSecurity.setVisibility(securityPackageName?View.GONE:View.VISIBLE);

                    TextView tv_title = l.getView(R.id.tv_title);
                    TextView tv_result = l.getView(R.id.tv_result);

                    Random random = new Random();
                    // nextInt(3000000) returns 0 to 2999999, so the count runs from 1000000 to
                    // 3999999 and changes each time the dialog is built; both spans cover the
                    // whole number, colouring it and sizing it to 18 sp in pixels.
                    String s = ""+(1000000 + random.nextInt(3000000));
                    SpannableString spannableString = new SpannableString(s);
                    spannableString.setSpan(new ForegroundColorSpan(
                                    ContextCompat.getColor(activity,R.color.color_ff4747_100)),
                            0, spannableString.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(18)),
                            0, spannableString.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    stringBuilder.append("全国已有")
                            .append(spannableString)
                            .append("人，参与年度申报\n人均退款：");
                    tv_title.setText(stringBuilder);
                    // nextDouble is in [0, 1), so the amount runs from 600.00 up to just under
                    // 1900.00, formatted in the default locale; for example, 0.5 gives 600 + 650 =
                    // 1250.00.
                    tv_result.setText(String.format("%.2f", 600 + random.nextDouble()*(1900-600)));
                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .onClickToDismiss((l, v) ->{activity.finish();}, R.id.tv_pop)
                .onClickToDismiss(R.id.tv_done, R.id.iv_back)
                .show();
    }

}
