/*
 * Walks the car-loan flow with the Screens helpers. The launcher opens the landing screen, which
 * leads to the input screen and then to a result screen with two tabs. One test follows the whole
 * path and checks both tabs' figures. Another checks which toast each wrong input gives and the
 * order in which fields are checked. The last checks a zero rate.
 */
package com.raldator.carloan.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldator.toolbox.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.raldator.Screens.idle;
import static com.raldator.Screens.next;
import static com.raldator.Screens.pick;
import static com.raldator.Screens.tap;
import static com.raldator.Screens.text;
import static com.raldator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CarLoanTest {

    @Test
    public void launcherToBothResultTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.raldator.toolbox.R.id.tv_car_loan).performClick();
        CarLoanActivity landing = next(main, CarLoanActivity.class);
        assertEquals(View.VISIBLE, landing.findViewById(R.id.tvSecurity).getVisibility());
        tap(landing, R.id.tv_start);
        StartCarLoanActivity start = next(landing, StartCarLoanActivity.class);

        type(start, R.id.et_amount, "10000");
        // Zero rows keeps the wheel's first entry, which reads 1年(12期).
        pick(start, R.id.tv_term, R.id.wv_show_data, R.id.tv_save, 0);
        assertEquals("1年(12期)", text(start, R.id.tv_term));
        type(start, R.id.et_rate, "6");
        // No toast means every check passed and the result screen was started.
        assertNull(tap(start, R.id.tv_start));
        ResultCartLoanActivity result = next(start, ResultCartLoanActivity.class);

        // 10000 at 6% a year over 12 months uses 0.5% a month: 10000 × 0.005 × 1.005^12 /
        // (1.005^12 − 1) ≈ 860.664. Then 12 × 860.664 ≈ 10327.97, so the total comes from the
        // unrounded payment, and 327.97 / 12 ≈ 27.33.
        assertEquals("860.66", text(result, R.id.tv_monthly_payment));
        assertEquals("10327.97", text(result, R.id.tv_total_repayment));
        assertEquals("27.33", text(result, R.id.tv_average_interest));
        assertEquals("327.97", text(result, R.id.tv_total_interest));

        ViewGroup tabs = result.findViewById(R.id.tl_title);
        // The second tab shows the second fragment and sets the first to GONE; tapping the first
        // tab swaps them back.
        tabs.getChildAt(1).performClick();
        idle(10);
        View principal = result.secondFragment.getView();
        assertTrue(principal.isShown());
        assertEquals(View.GONE, result.firstFragment.getView().getVisibility());
        // Interest here equals 10000 × 0.005 × (12 + 1) / 2 = 325.00, less than the 327.97 on the
        // first tab.
        assertEquals("325.00", ((TextView) principal.findViewById(R.id.tv_total_interest)).getText().toString());
        assertEquals("10325.00", ((TextView) principal.findViewById(R.id.tv_total_repayment)).getText().toString());
        tabs.getChildAt(0).performClick();
        idle(10);
        assertTrue(result.firstFragment.getView().isShown());
        assertEquals(View.GONE, principal.getVisibility());

        landing.findViewById(R.id.iv_back).performClick();
        assertTrue(landing.isFinishing());
    }

    @Test
    public void termWheelAndValidationOrder() {
        StartCarLoanActivity start = Robolectric.buildActivity(StartCarLoanActivity.class).setup().get();
        // With every field empty, the amount is reported first. With amount and rate filled but no
        // term, the term is reported before the malformed rate.
        assertEquals("请输入贷款金额（元）", tap(start, R.id.tv_start));
        type(start, R.id.et_amount, "10000");
        type(start, R.id.et_rate, "5.");
        assertEquals("请选择贷款期限", tap(start, R.id.tv_start));

        // The arrow opens the same wheel; four rows down from the first entry gives 5年(60期).
        pick(start, R.id.iv_term_down, R.id.wv_show_data, R.id.tv_save, 4);
        assertEquals("5年(60期)", text(start, R.id.tv_term));
        // '5.' and an empty rate give different messages, while '.' as an amount counts as no
        // amount.
        assertEquals("请输入正确的贷款年利率", tap(start, R.id.tv_start));
        type(start, R.id.et_rate, "");
        assertEquals("请输入贷款年利率", tap(start, R.id.tv_start));
        type(start, R.id.et_rate, "6");
        type(start, R.id.et_amount, ".");
        assertEquals("请输入贷款金额（元）", tap(start, R.id.tv_start));
        type(start, R.id.et_amount, "10000");
        assertNull(tap(start, R.id.tv_start));
        next(start, ResultCartLoanActivity.class);
    }

    @Test
    public void zeroRateRepaysPrincipalOnly() {
        StartCarLoanActivity start = Robolectric.buildActivity(StartCarLoanActivity.class).setup().get();
        type(start, R.id.et_amount, "10000");
        pick(start, R.id.tv_term, R.id.wv_show_data, R.id.tv_save, 0);
        type(start, R.id.et_rate, "0");
        assertNull(tap(start, R.id.tv_start));
        ResultCartLoanActivity result = next(start, ResultCartLoanActivity.class);
        // With no interest, the payment is 10000 / 12 = 833.33.
        assertEquals("833.33", text(result, R.id.tv_monthly_payment));
        assertEquals("10000.00", text(result, R.id.tv_total_repayment));
        assertEquals("0.00", text(result, R.id.tv_total_interest));
    }
}
