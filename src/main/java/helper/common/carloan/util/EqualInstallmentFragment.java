package helper.common.carloan.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldator.carloan.ui.R;

/**
 * Equal-instalment tab: the "interest" argument holds monthly payment, total repayment, average
 * monthly interest and total interest, shown in that order of fields.
 */
public class EqualInstallmentFragment extends Fragment {

    public int layout = R.layout.fragment_equal_installment;
    public String argument = "interest";
    /**
     * fields and the argument array line up by index. The array needs at least as many entries as
     * fields, and the fragment must be created with arguments.
     */
    public int[] fields = {R.id.tv_monthly_payment, R.id.tv_total_repayment, R.id.tv_average_interest, R.id.tv_total_interest};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layout, argument and fields are read only here, so a subclass constructor can replace
        // them first.
        View view = inflater.inflate(layout, container, false);
        String[] values = getArguments().getStringArray(argument);
        for (int i = 0; i < fields.length; i++) {
            ((TextView) view.findViewById(fields[i])).setText(values[i]);
        }
        return view;
    }
}
