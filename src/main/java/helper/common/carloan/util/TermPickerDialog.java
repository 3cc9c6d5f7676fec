/*
 * Shows a bottom dialog whose wheel lists five loan terms. The wheel's listener records the chosen
 * index in the static selectedTerm, and the save button writes that item's label into the calling
 * StartCarLoanActivity's term label and then closes. Save casts the activity, so the dialog must
 * be opened from a StartCarLoanActivity.
 */
package helper.common.carloan.util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.carloan.ui.R;
import com.raldator.carloan.ui.StartCarLoanActivity;
import com.raldator.houseloan_commercial_cal.wheelview.WheelPicker;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;

/**
 * Picker dialog for the car-loan term, one to five years.
 */
public class TermPickerDialog {

    /**
     * Index of the wheel item last selected; reset on every show.
     */
    public static int selectedTerm = 0;

    public static void show(Activity activity, OnTermSelectListener listener) {
        // The wheel reports only changes, so a save without scrolling has to mean index 0;
        // resetting also drops any index left over from an earlier dialog.
        selectedTerm = 0;
        final List<String> data = new ArrayList<>();
        for (int i = 1; i < 6; i++) {
            // Labels run from 1年(12期) to 5年(60期), with months equal to years × 12.
            data.add(i + "年(" + (i * 12) + "期)");
        }
        AnyLayer.with(activity)
                .contentView(R.layout.popwindow_terms_car_loan)
                .gravity(Gravity.BOTTOM)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.update_bg))
                .bindData(layer -> {
                    WheelPicker wheel_view = layer.getView(R.id.wv_show_data);
                    wheel_view.setData(data);
                    wheel_view.setOnItemSelectedListener((wheelPicker, o, i) -> selectedTerm = i);
                })
                .onClick(R.id.tv_save, (layer, view) -> {
                    // Writes the chosen term into the calculator screen's label.
                    TextView termText = ((StartCarLoanActivity) activity).termText;
                    if (termText != null) {
                        // The index fits data because the wheel's range is built from this same
                        // five-item list.
                        termText.setText(data.get(selectedTerm));
                    }
                    layer.dismiss();
                })
                .cancelableOnClickKeyBack(true)
                .cancelableOnTouchOutside(true)
                .show();
    }

    public interface OnTermSelectListener {
    }
}
