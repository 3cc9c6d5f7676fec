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
 * monthly interest and total interest.
 */
public class EqualInstallmentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equal_installment, container, false);
        String[] interest = getArguments().getStringArray("interest");
        ((TextView) view.findViewById(R.id.tv_monthly_payment)).setText(interest[0]);
        ((TextView) view.findViewById(R.id.tv_total_repayment)).setText(interest[1]);
        ((TextView) view.findViewById(R.id.tv_average_interest)).setText(interest[2]);
        ((TextView) view.findViewById(R.id.tv_total_interest)).setText(interest[3]);
        return view;
    }
}
