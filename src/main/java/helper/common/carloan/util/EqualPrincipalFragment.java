package helper.common.carloan.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldator.carloan.ui.R;

/**
 * Equal-principal tab: the "principal" argument holds total interest and total repayment.
 */
public class EqualPrincipalFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equal_principal, container, false);
        String[] principal = getArguments().getStringArray("principal");
        ((TextView) view.findViewById(R.id.tv_total_interest)).setText(principal[0]);
        ((TextView) view.findViewById(R.id.tv_total_repayment)).setText(principal[1]);
        return view;
    }
}
