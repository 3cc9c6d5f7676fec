package helper.common.carloan.util;

import com.raldator.carloan.ui.R;

/**
 * Equal-principal tab: the "principal" argument holds total interest and total repayment.
 */
public class EqualPrincipalFragment extends EqualInstallmentFragment {

    /**
     * Runs after the parent's field initialisers, so these values override the equal-instalment
     * ones.
     */
    public EqualPrincipalFragment() {
        layout = R.layout.fragment_equal_principal;
        argument = "principal";
        fields = new int[]{R.id.tv_total_interest, R.id.tv_total_repayment};
    }
}
