/*
 * Drives the three house-loan calculators through their screens with the Screens helpers: tap
 * presses a view and gives back the toast it raised or null, type fills a field, pick chooses a
 * wheel row in a dialog, text reads a label, and next gets the activity a screen started. The
 * tests check the order of validation toasts, the wheel term labels, and the result figures for
 * equal instalments and equal principal, including rates of 0 and a loan that combines commercial
 * and provident fund parts.
 */
package com.raldator;

import android.app.Activity;
import android.view.View;

import com.raldator.houseloan_commercial_cal.ui.HouseLoanCommercialCalActivity;
import com.raldator.houseloan_commercial_cal.ui.R;
import com.raldator.houseloan_commercial_cal.ui.ResultHouseLoanCommercialCalActivity;
import com.raldator.houseloan_commercial_cal.ui.StartHouseLoanCommercialCalActivity;
import com.raldator.houseloan_portfolio_cal.ui.HouseLoanPortfolioCalActivity;
import com.raldator.houseloan_portfolio_cal.ui.ResultHouseLoanPortfolioCalActivity;
import com.raldator.houseloan_portfolio_cal.ui.StartHouseLoanPortfolioCalActivity;
import com.raldator.houseloan_provident_fund_cal.ui.HouseLoanProvidentFundCalActivity;
import com.raldator.houseloan_provident_fund_cal.ui.ResultHouseLoanProvidentFundCalActivity;
import com.raldator.houseloan_provident_fund_cal.ui.StartHouseLoanProvidentFundCalActivity;
import com.raldator.toolbox.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.raldator.Screens.next;
import static com.raldator.Screens.pick;
import static com.raldator.Screens.tap;
import static com.raldator.Screens.text;
import static com.raldator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The three house-loan calculators share resource ids, so one R serves all of them. */
@RunWith(RobolectricTestRunner.class)
public class HouseLoanCalculatorsTest {

    /**
     * Starts at the launcher, so the landing screen must show its security notice when reached
     * that way; its start button then leads to the input screen that is returned.
     */
    static <T extends Activity> T fromLauncher(int entry, Class<? extends Activity> landingClass, Class<T> startClass) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, entry);
        Activity landing = next(main, landingClass);
        assertEquals(View.VISIBLE, landing.findViewById(R.id.tvSecurity).getVisibility());
        tap(landing, R.id.tv_start);
        return next(landing, startClass);
    }

    /**
     * Rows are wheel indexes: means row 0 is 等额本息 and row 1 is 等额本金; term row 0 is half a year and
     * any other row n is n years, as the asserted labels show.
     */
    static void pickMeansAndTerm(Activity start, int meansRows, int termRows) {
        pick(start, R.id.cl_select_means_area, R.id.wv_show_data, R.id.tv_save, meansRows);
        pick(start, R.id.cl_select_terms_area, R.id.wv_show_data, R.id.tv_save, termRows);
    }

    /**
     * Pass null as monthly for equal principal, whose result screen hides the monthly payment row.
     */
    static void assertResult(Activity result, String interest, String total, String monthly, String months) {
        assertEquals(interest, text(result, R.id.tv_total_interest));
        assertEquals(total, text(result, R.id.tv_total_repayment));
        assertEquals(monthly == null ? View.GONE : View.VISIBLE, result.findViewById(R.id.cl_monthly_payments).getVisibility());
        if (monthly != null) {
            assertEquals(monthly, text(result, R.id.tv_monthly_payments));
        }
        assertEquals(months, text(result, R.id.tv_loan_months));
    }

    /** Commercial and provident fund take the same inputs and give the same figures. */
    @Test
    public void commercialAndProvidentFundFromLauncher() {
        // Columns: launcher entry id, then the landing, input and result activity classes.
        Object[][] calculators = {
                {com.raldator.toolbox.R.id.tv_commercial, HouseLoanCommercialCalActivity.class,
                        StartHouseLoanCommercialCalActivity.class, ResultHouseLoanCommercialCalActivity.class},
                {com.raldator.toolbox.R.id.tv_provident_fund, HouseLoanProvidentFundCalActivity.class,
                        StartHouseLoanProvidentFundCalActivity.class, ResultHouseLoanProvidentFundCalActivity.class}};
        for (Object[] c : calculators) {
            @SuppressWarnings("unchecked") Class<? extends Activity> resultClass = (Class<? extends Activity>) c[3];
            @SuppressWarnings("unchecked") Activity start = fromLauncher((Integer) c[0], (Class<? extends Activity>) c[1], (Class<? extends Activity>) c[2]);
            type(start, R.id.et_amount, "100000");
            type(start, R.id.et_rate, "4.9");
            pickMeansAndTerm(start, 0, 1);
            assertEquals("等额本息", text(start, R.id.tv_select_mean));
            assertEquals("1年(12期)", text(start, R.id.tv_select_term));
            assertNull(tap(start, R.id.tv_start));
            // 100000 at 4.9% over 12 months uses a monthly rate of 0.049/12 ≈ 0.0040833 and gives
            // a payment of 8556.17. The total 102673.99 is below 12 × 8556.17 = 102674.04, so
            // totals come from the unrounded payment.
            assertResult(next(start, resultClass), "2673.99元", "102673.99元", "8556.17元", "12月");

            pickMeansAndTerm(start, 1, 1);
            assertEquals("等额本金", text(start, R.id.tv_select_mean));
            assertNull(tap(start, R.id.tv_start));
            Activity result = next(start, resultClass);
            // Equal-principal interest is amount × monthly rate × (n + 1)/2: 100000 × 0.049/12 ×
            // 6.5 = 2654.17.
            assertResult(result, "2654.17元", "102654.17元", null, "12月");
            tap(result, R.id.iv_back);
            // The back icon finishes the result screen.
            assertTrue(result.isFinishing());
        }
    }

    @Test
    public void portfolioSumsBothLoansFromLauncher() {
        StartHouseLoanPortfolioCalActivity start = fromLauncher(com.raldator.toolbox.R.id.tv_portfolio,
                HouseLoanPortfolioCalActivity.class, StartHouseLoanPortfolioCalActivity.class);
        type(start, R.id.et_com_amount, "300000");
        type(start, R.id.et_com_rate, "4.9");
        type(start, R.id.et_port_fund_amount, "200000");
        type(start, R.id.et_port_fund_rate, "3.25");
        pickMeansAndTerm(start, 0, 20);
        assertEquals("20年(240期)", text(start, R.id.tv_select_term));
        assertNull(tap(start, R.id.tv_start));
        // The result sums both loans: 500000 principal plus 243453.69 interest.
        assertResult(next(start, ResultHouseLoanPortfolioCalActivity.class), "243453.69元", "743453.69元", "3097.72元", "240月");

        pickMeansAndTerm(start, 1, 0);
        assertEquals("半年(6期)", text(start, R.id.tv_select_term));
        assertNull(tap(start, R.id.tv_start));
        // Each part uses the same formula over 6 months, 300000 × 0.049/12 × 3.5 = 4287.50 and
        // 200000 × 0.0325/12 × 3.5 = 1895.83, which sum to 6183.33.
        assertResult(next(start, ResultHouseLoanPortfolioCalActivity.class), "6183.33元", "506183.33元", null, "6月");
    }

    /** Each missing or malformed field gives its own toast, the first one in the code's order. */
    @Test
    public void validationOrderAndTermLabels() {
        Class<?>[] single = {StartHouseLoanCommercialCalActivity.class, StartHouseLoanProvidentFundCalActivity.class};
        for (Class<?> cls : single) {
            Activity start = Robolectric.buildActivity(cls.asSubclass(Activity.class)).setup().get();
            // Checks run amount, means, term, then rate, so a missing or bad rate is reported only
            // once means and term are chosen.
            assertEquals("请输入贷款金额（元）", tap(start, R.id.tv_start));
            type(start, R.id.et_amount, ".");
            // A lone dot gets the same toast as an empty amount.
            assertEquals("请输入贷款金额（元）", tap(start, R.id.tv_start));
            type(start, R.id.et_amount, "100000");
            assertEquals("请选择还款方式", tap(start, R.id.tv_start));
            pick(start, R.id.cl_select_means_area, R.id.wv_show_data, R.id.tv_save, 0);
            assertEquals("请选择按揭年数", tap(start, R.id.tv_start));
            pick(start, R.id.cl_select_terms_area, R.id.wv_show_data, R.id.tv_save, 30);
            assertEquals("30年(360期)", text(start, R.id.tv_select_term));
            assertEquals("请输入正确的贷款年利率", tap(start, R.id.tv_start));
            // A comma as the decimal separator is rejected.
            type(start, R.id.et_rate, "4,9");
            assertEquals("请输入正确的贷款年利率", tap(start, R.id.tv_start));
            type(start, R.id.et_rate, "4.9");
            assertNull(tap(start, R.id.tv_start));
        }

        StartHouseLoanPortfolioCalActivity start = Robolectric.buildActivity(StartHouseLoanPortfolioCalActivity.class).setup().get();
        // Portfolio order: commercial amount, fund amount, means, term, commercial rate, fund
        // rate.
        assertEquals("请输入商业性贷款金额（元）", tap(start, R.id.tv_start));
        type(start, R.id.et_com_amount, ".");
        assertEquals("请输入商业性贷款金额（元）", tap(start, R.id.tv_start));
        type(start, R.id.et_com_amount, "300000");
        assertEquals("请输入公积金贷款金额（元）", tap(start, R.id.tv_start));
        type(start, R.id.et_port_fund_amount, ".");
        assertEquals("请输入公积金贷款金额（元）", tap(start, R.id.tv_start));
        type(start, R.id.et_port_fund_amount, "200000");
        assertEquals("请选择还款方式", tap(start, R.id.tv_start));
        pick(start, R.id.cl_select_means_area, R.id.wv_show_data, R.id.tv_save, 1);
        assertEquals("请选择按揭年数", tap(start, R.id.tv_start));
        pick(start, R.id.cl_select_terms_area, R.id.wv_show_data, R.id.tv_save, 30);
        assertEquals("30年(360期)", text(start, R.id.tv_select_term));
        assertEquals("请输入正确的商业利率", tap(start, R.id.tv_start));
        type(start, R.id.et_com_rate, "4,9");
        assertEquals("请输入正确的商业利率", tap(start, R.id.tv_start));
        type(start, R.id.et_com_rate, "4.9");
        assertEquals("请输入正确的公积金利率", tap(start, R.id.tv_start));
        type(start, R.id.et_port_fund_rate, "3,25");
        assertEquals("请输入正确的公积金利率", tap(start, R.id.tv_start));
        // A negative fund rate gets the same toast as a malformed one.
        type(start, R.id.et_port_fund_rate, "-3");
        assertEquals("请输入正确的公积金利率", tap(start, R.id.tv_start));
        type(start, R.id.et_port_fund_rate, "3.25");
        assertNull(tap(start, R.id.tv_start));
    }

    /** At a rate of 0 equal instalments repay amount/months each month, with no interest. */
    @Test
    public void zeroRateEqualInstalment() {
        Class<?>[] single = {StartHouseLoanCommercialCalActivity.class, StartHouseLoanProvidentFundCalActivity.class};
        Class<?>[] results = {ResultHouseLoanCommercialCalActivity.class, ResultHouseLoanProvidentFundCalActivity.class};
        for (int i = 0; i < single.length; i++) {
            Activity start = Robolectric.buildActivity(single[i].asSubclass(Activity.class)).setup().get();
            type(start, R.id.et_amount, "120000");
            // A rate of 0 is accepted: 120000 over 12 months repays 10000.00 a month with 0.00
            // interest.
            type(start, R.id.et_rate, "0");
            pickMeansAndTerm(start, 0, 1);
            assertNull(tap(start, R.id.tv_start));
            assertResult(next(start, results[i].asSubclass(Activity.class)), "0.00元", "120000.00元", "10000.00元", "12月");
        }

        StartHouseLoanPortfolioCalActivity start = Robolectric.buildActivity(StartHouseLoanPortfolioCalActivity.class).setup().get();
        type(start, R.id.et_com_amount, "100000");
        type(start, R.id.et_com_rate, "4.9");
        type(start, R.id.et_port_fund_amount, "60000");
        type(start, R.id.et_port_fund_rate, "0");
        pickMeansAndTerm(start, 0, 1);
        assertNull(tap(start, R.id.tv_start));
        // Only the commercial part earns interest: 8556.17 + 60000/12 = 13556.17 a month, and the
        // interest equals the single commercial loan's 2673.99.
        assertResult(next(start, ResultHouseLoanPortfolioCalActivity.class), "2673.99元", "162673.99元", "13556.17元", "12月");
    }
}
