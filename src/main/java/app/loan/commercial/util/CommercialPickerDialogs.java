/*
 * Shows two bottom-sheet wheel pickers for a loan calculator: one for the repayment method with
 * two entries, and one for the loan term with 31 entries. Each show resets a static index to 0,
 * and the wheel's selection listener overwrites it. The save button reads the index back, writes
 * the matching label straight into a TextView of the calling calculator activity, and dismisses
 * the layer. The static indexes are shared across every call of the same picker.
 */
package app.loan.commercial.util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.houseloan_commercial_cal.ui.R;
import com.raldator.houseloan_commercial_cal.ui.StartHouseLoanCommercialCalActivity;
import com.raldator.houseloan_commercial_cal.wheelview.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Picker dialogs for repayment means and loan terms.
 */
public class CommercialPickerDialogs {

    /**
     * Holds the index of the last wheel selection; because each show resets it to 0, saving
     * without moving the wheel uses the first entry.
     */
    public static int selectedMeans = 0;
    public static int selectedTerms = 0;

    public static void showMeansPicker(Activity activity, MeansCallback callback) {
        selectedMeans = 0;
        final List<String> data = Arrays.asList("等额本息", "等额本金");

        AnyLayer.with(activity)
                .contentView(R.layout.popwindow_means_house_load_com_cal)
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
                    // The activity must be a StartHouseLoanCommercialCalActivity, or the cast
                    // below throws ClassCastException; a null label is simply skipped.
                    int means = selectedMeans;
                    // Writes the chosen repayment method into the calculator screen's label.
                    TextView meansText = ((StartHouseLoanCommercialCalActivity) activity).meansText;
                    if (meansText != null) {
                        // Index 0 maps to the first list entry and any other index to the second,
                        // matching the two-entry list.
                        meansText.setText(means == 0 ? "等额本息" : "等额本金");
                    }
                    layer.dismiss();
                })
                .cancelableOnClickKeyBack(true)
                .cancelableOnTouchOutside(true)
                .show();
    }

    public static void showTermsPicker(Activity activity, TermsCallback callback) {
        selectedTerms = 0;
        // Stays empty until bind runs, when the layer builds its content view.
        final List<String> data = new ArrayList<>();

        AnyLayer.with(activity)
                .contentView(R.layout.popwindow_terms_house_load_com_cal)
                .gravity(Gravity.BOTTOM)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer layer) {
                        // Index 0 is the six-period entry, and the loop then adds indexes 1 to 30,
                        // where index i stands for i years and i*12 periods, e.g. index 5 gives
                        // "5年(60期)".
                        data.add("半年(6期)");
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
                    TextView termsText = ((StartHouseLoanCommercialCalActivity) activity).termText;
                    if (termsText != null) {
                        // Follows the same rule as the list: index 0 yields "半年(6期)" and index 12
                        // yields "12年(144期)".
                        termsText.setText(terms == 0 ? "半年(6期)" : terms + "年(" + terms * 12 + "期)");
                    }
                    layer.dismiss();
                })
                .cancelableOnClickKeyBack(true)
                .cancelableOnTouchOutside(true)
                .show();
    }

    /**
     * Marker type only; the save handler writes into the calculator activity's label.
     */
    public interface TermsCallback {
    }

    public interface MeansCallback {
    }
}
