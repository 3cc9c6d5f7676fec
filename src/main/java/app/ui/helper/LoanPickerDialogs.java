/*
 * Shows two bottom-anchored AnyLayer pickers, one for repayment method and one for loan term, each
 * built around a WheelPicker. Each picker resets its static index, fills the wheel inside
 * bindData, records the scrolled position through the item-selected listener, and on the save
 * button reads that index back, writes the matching label into a text view of the host activity
 * and dismisses the layer. The two static indexes are the only state shared between the wheel
 * listener and the save handler, so they hold the last scrolled position until the next show call
 * resets them.
 */
package app.ui.helper;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.houseloan_provident_fund_cal.ui.R;
import com.raldator.houseloan_provident_fund_cal.ui.StartHouseLoanProvidentFundCalActivity;
import com.raldator.houseloan_commercial_cal.wheelview.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class LoanPickerDialogs {

    public interface LoanTypeCallback {}

    public interface LoanTermCallback {}

    public static int selectedTypeIndex = 0;
    public static int selectedTermIndex = 0;

    public static void showLoanTypePicker(Activity act, LoanTypeCallback host) {
        // Reset first so that saving without scrolling writes the first entry, not a position left
        // over from an earlier dialog.
        selectedTypeIndex = 0;
        List<String> data = Arrays.asList("等额本息", "等额本金");
        AnyLayer.with(act)
                .contentView(R.layout.popwindow_means_house_load_pro_fund_cal)
                .gravity(Gravity.BOTTOM)
                .backgroundColorInt(ContextCompat.getColor(act, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        WheelPicker wheelPicker = anyLayer.getView(R.id.wv_show_data);
                        wheelPicker.setData(data);
                        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                selectedTypeIndex = position;
                            }
                        });
                    }
                })
                .onClick(R.id.tv_save,(layer, view) -> {
                    // act must be a StartHouseLoanProvidentFundCalActivity because the cast below
                    // throws otherwise; a null text view only skips the write.
                    int index=selectedTypeIndex;
                    // write the choice into the activity's text view
                    TextView meansText = ((StartHouseLoanProvidentFundCalActivity) act).meansText;
                    if (meansText != null) {
                        // Index 0 maps back to the first list entry and any other position to the
                        // second, matching the two-item list above.
                        meansText.setText(index == 0 ? "等额本息" : "等额本金");
                    }

                    layer.dismiss();
                })
                .cancelableOnClickKeyBack(true)
                .cancelableOnTouchOutside(true)
                .show();
    }

    public static void showLoanTermPicker(Activity act, LoanTermCallback host) {
        selectedTermIndex = 0;
        List<String> data = new ArrayList<>();
        AnyLayer.with(act)
                .contentView(R.layout.popwindow_terms_house_load_pro_fund_cal)
                .gravity(Gravity.BOTTOM)
                .backgroundColorInt(ContextCompat.getColor(act, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        // Entry 0 is the half-year option, so entry i for i from 1 to 30 is i
                        // years, giving 31 entries in all.
                        data.add("半年(6期)");
                        for (int i = 1; i < 31; i++) {
                            data.add(i + "年(" + (i * 12) + "期)");
                        }

                        WheelPicker wheelPicker = anyLayer.getView(R.id.wv_show_data);
                        wheelPicker.setData(data);
                        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                selectedTermIndex = position;
                            }
                        });
                    }
                })
                .onClick(R.id.tv_save,(layer, view) -> {
                    int index=selectedTermIndex;

                    TextView termText = ((StartHouseLoanProvidentFundCalActivity) act).termText;
                    if (termText != null) {
                        // Rebuilds the label from the index with the same formula as the list,
                        // e.g. index 5 gives 5年(60期) and index 30 gives 30年(360期).
                        termText.setText(index == 0 ? "半年(6期)" : index + "年(" + (index * 12) + "期)");
                    }
                    layer.dismiss();
                })
                .cancelableOnClickKeyBack(true)
                .cancelableOnTouchOutside(true)
                .show();
    }
}
