/*
 * Shows the same two bottom-sheet wheel pickers as the commercial calculator, for repayment method
 * and loan term, but hands the chosen label to a caller-supplied callback instead of writing into
 * a view. Each show resets a static index to 0, and the wheel's listener overwrites it on
 * selection. The save button turns that index into a label, passes the label to the callback, and
 * dismisses the layer.
 */
package app.loan.portfolio.util;

import android.app.Activity;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.raldator.houseloan_portfolio_cal.ui.R;
import com.raldator.houseloan_commercial_cal.wheelview.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Picker dialogs for repayment means and loan terms.
 */
public class PortfolioPickerDialogs {

    /**
     * Shared by all calls; if the wheel is never moved, a save reports the first entry.
     */
    public static int selectedMeans = 0;
    public static int selectedTerms = 0;

    public static void showMeansPicker(Activity activity, MeansCallback callback) {
        selectedMeans = 0;
        final List<String> data = Arrays.asList("等额本息", "等额本金");

        AnyLayer.with(activity)
                .contentView(R.layout.popwindow_means_house_load_portfolio_cal)
                .gravity(Gravity.BOTTOM)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer layer) {
                        WheelPicker wheel_view = layer.getView(R.id.wv_show_data);
                        wheel_view.setData(data);
                        wheel_view.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                                selectedMeans = i;
                            }
                        });
                    }
                })
                .onClick(R.id.tv_save, (layer, view) -> {
                    // The callback must be non-null, or this handler throws NullPointerException
                    // on save.
                    int means = selectedMeans;
                    // Writes the chosen repayment method into the calculator screen's label.
                    callback.onPicked(means == 0 ? "等额本息" : "等额本金");
                    layer.dismiss();
                })
                .cancelableOnClickKeyBack(true)
                .cancelableOnTouchOutside(true)
                .show();
    }

    public static void showTermsPicker(Activity activity, TermsCallback callback) {
        selectedTerms = 0;
        // Starts empty and receives its 31 entries in bind, when the layer builds its content
        // view.
        final List<String> data = new ArrayList<>();

        AnyLayer.with(activity)
                .contentView(R.layout.popwindow_terms_house_load_portfolio_cal)
                .gravity(Gravity.BOTTOM)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer layer) {
                        data.add("半年(6期)");
                        // Indexes 1 to 30 become i years of i*12 periods, e.g. index 20 is
                        // "20年(240期)".
                        for (int i = 1; i < 31; i++) {
                            data.add(i + "年(" + (i * 12) + "期)");
                        }
                        WheelPicker wheel_view = layer.getView(R.id.wv_show_data);
                        wheel_view.setData(data);
                        wheel_view.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                                selectedTerms = i;
                            }
                        });
                    }
                })
                .onClick(R.id.tv_save, (layer, view) -> {
                    int terms = selectedTerms;
                    // Writes the chosen loan term into the calculator screen's label.
                    // Rebuilds the label from the index with the same rule as the list; this
                    // only works while index equals years for 1 to 30.
                    callback.onPicked(terms == 0 ? "半年(6期)" : terms + "年(" + terms * 12 + "期)");
                    // Dismissal comes after the callback, so the caller has the label before the
                    // layer closes.
                    layer.dismiss();
                })
                .cancelableOnClickKeyBack(true)
                .cancelableOnTouchOutside(true)
                .show();
    }

    /**
     * Receives the chosen label; the calculator screen writes it into its own label.
     */
    public interface TermsCallback {
        /**
         * Receives the label text itself, not the wheel index.
         */
        void onPicked(String selectedValue);
    }

    /**
     * Same contract as TermsCallback, for the repayment method label.
     */
    public interface MeansCallback {
        void onPicked(String selectedValue);
    }
}
