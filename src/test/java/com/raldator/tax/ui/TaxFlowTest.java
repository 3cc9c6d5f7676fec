/*
 * Runs the income tax estimate across its three screens, starting from the launcher. run types
 * salary, remuneration and royalty on the first screen, then deduction and donation on the second,
 * taps next on each, and returns the result screen. estimate parses the tax figure out of that
 * screen's text. Static input fields of TaxRefundDialogUtils, its tap debounce and
 * TaxAvtivity.securityCode are cleared before every test. Other tests cover the next button's
 * look, the order of input checks, and the refund dialog opened by the back arrow or back key.
 */
package com.raldator.tax.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldator.toolbox.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.midatro.TaxRefundDialogUtils;

import static com.raldator.Screens.idle;
import static com.raldator.Screens.next;
import static com.raldator.Screens.tap;
import static com.raldator.Screens.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaxFlowTest {

    @Before
    public void resetStatics() {
        TaxRefundDialogUtils.lastClickTime = 0;
        // Zeroed so every test starts with these stored figures at zero.
        TaxRefundDialogUtils.salary = TaxRefundDialogUtils.remuneration = TaxRefundDialogUtils.royalty = 0;
        TaxRefundDialogUtils.monthlyDeduction = TaxRefundDialogUtils.donation = 0;
        TaxAvtivity.securityCode = null;
    }

    private static TaxAvtivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.raldator.toolbox.R.id.tv_tax).performClick();
        return next(main, TaxAvtivity.class);
    }

    /** Runs the three screens with the given inputs and returns the result screen. */
    private static TaxDoneAvtivity run(String salary, String rem, String roy, String deduct, String donation) {
        TaxAvtivity first = launch();
        type(first, R.id.et_salary, salary);
        type(first, R.id.et_remuneration, rem);
        type(first, R.id.et_royalty, roy);
        tap(first, R.id.tv_next);
        // Each screen finishes as it starts the next one.
        assertTrue(first.isFinishing());
        TaxSecondAvtivity second = next(first, TaxSecondAvtivity.class);
        type(second, R.id.et_deduct, deduct);
        type(second, R.id.et_donation, donation);
        tap(second, R.id.tv_next);
        assertTrue(second.isFinishing());
        return next(second, TaxDoneAvtivity.class);
    }

    private static long estimate(String salary, String rem, String roy, String deduct, String donation) {
        String text = ((TextView) run(salary, rem, roy, deduct, donation).findViewById(R.id.tv_result)).getText().toString();
        // Takes the digits between the full-width colon and 元, so '…税额为：19080元' gives 19080.
        return Long.parseLong(text.substring(text.indexOf('：') + 1, text.indexOf('元')));
    }

    @Test
    public void salaryOnlyGivesEstimateAndDoneButtonsClose() {
        TaxDoneAvtivity done = run("20000", "", "", "", "");
        // For 20000 a month: 20000 × 12 − 60000 = 180000, which falls in the 20% band, so 36000 −
        // 16920 = 19080.
        assertEquals("预估您2022年度需要缴纳的\n税额为：19080元",
                ((TextView) done.findViewById(R.id.tv_result)).getText().toString());
        assertEquals(View.VISIBLE, done.findViewById(R.id.tvSecurity).getVisibility());
        for (int button : new int[]{R.id.tv_pop, R.id.tv_done}) {
            TaxDoneAvtivity screen = Robolectric.buildActivity(TaxDoneAvtivity.class).setup().get();
            assertFalse(screen.isFinishing());
            tap(screen, button);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void bracketEdgesAndAllInputsCount() {
        // total = (salary - deduction)*12 + remuneration + royalty - donation - 60000
        assertEquals(0, estimate("5000", "", "", "", ""));          // total 0
        assertEquals(1080, estimate("8000", "", "", "", ""));       // 36000 -> 3%
        // Each edge gives the same whole number from both sides: 36001 × 10% − 2520 = 1080.1 shows
        // as 1080, and 144001 × 20% − 16920 = 11880.2 shows as 11880.
        assertEquals(1080, estimate("8000", "1", "", "", ""));      // 36001 -> 10% - 2520
        assertEquals(11880, estimate("17000", "", "", "", ""));     // 144000 -> 10% - 2520
        assertEquals(11880, estimate("17000", "", "1", "", ""));    // 144001 -> 20% - 16920
        // (8000 − 50) × 12 + 600 + 400 − 400 − 60000 = 36000, which is 1080 at 3%.
        assertEquals(1080, estimate("8000", "600", "400", "50", "400")); // deduction is monthly: back to 36000
    }

    @Test
    public void nextButtonLookFollowsSalaryField() {
        TaxAvtivity first = launch();
        TextView nextButton = first.findViewById(R.id.tv_next);
        int off = first.getColor(R.color.color_a3a3a3_100), on = first.getColor(R.color.color_ffffff_100);
        assertNotEquals(off, on);
        // getCreatedFromResId names the drawable resource behind the background, so the look is
        // checked by resource.
        assertEquals(R.mipmap.bg_tax_next_no, shadowOf(nextButton.getBackground()).getCreatedFromResId());
        assertEquals(off, nextButton.getCurrentTextColor());
        // Only the salary field switches the look: remuneration alone leaves it off, and clearing
        // salary turns it off again.
        type(first, R.id.et_remuneration, "5");
        assertEquals(R.mipmap.bg_tax_next_no, shadowOf(nextButton.getBackground()).getCreatedFromResId());
        type(first, R.id.et_salary, "1");
        assertEquals(R.mipmap.bg_tax_next, shadowOf(nextButton.getBackground()).getCreatedFromResId());
        assertEquals(on, nextButton.getCurrentTextColor());
        type(first, R.id.et_salary, "");
        assertEquals(R.mipmap.bg_tax_next_no, shadowOf(nextButton.getBackground()).getCreatedFromResId());
        assertEquals(off, nextButton.getCurrentTextColor());
    }

    /**
     * A refusal means the expected toast, the screen still open, and no screen started.
     */
    private static void assertRefused(Activity a, String toast) {
        assertEquals(toast, tap(a, R.id.tv_next));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void inputChecksStopAtFirstBadFieldInOrder() {
        TaxAvtivity first = launch();
        // Bad remuneration and royalty are typed first, yet salary is reported until it is valid.
        // Empty, '1a' and '.' are all refused for salary, then remuneration is checked, then
        // royalty; '1.5' passes as a remuneration.
        type(first, R.id.et_remuneration, "x");
        type(first, R.id.et_royalty, "y");
        assertRefused(first, "请输入【月薪】");
        type(first, R.id.et_salary, "1a");
        assertRefused(first, "【月薪】格式输入有误，请重新输入");
        type(first, R.id.et_salary, ".");
        assertRefused(first, "【月薪】格式输入有误，请重新输入");
        type(first, R.id.et_salary, "8000");
        assertRefused(first, "【稿酬】格式输入有误，请重新输入");
        type(first, R.id.et_remuneration, "1.5");
        assertRefused(first, "【特许权使用费】格式输入有误，请重新输入");

        TaxSecondAvtivity second = Robolectric.buildActivity(TaxSecondAvtivity.class).setup().get();
        type(second, R.id.et_deduct, "x");
        type(second, R.id.et_donation, "y");
        assertRefused(second, "【每月合计扣除】格式输入有误，请重新输入");
        // 'x' and '1.2.3' are refused for the deduction, while an empty one passes on to the
        // donation check.
        type(second, R.id.et_deduct, "1.2.3");
        assertRefused(second, "【每月合计扣除】格式输入有误，请重新输入");
        type(second, R.id.et_deduct, "");
        assertRefused(second, "【捐赠】格式输入有误，请重新输入");
    }

    private static ViewGroup openDialog(Activity a, boolean backKey) {
        // Cleared so opening the dialog is not swallowed by the debounce; the 1500 ms idle then
        // lets it appear.
        TaxRefundDialogUtils.lastClickTime = 0;
        if (backKey) a.onBackPressed(); else a.findViewById(R.id.ivBack).performClick();
        idle(1500);
        ViewGroup content = a.findViewById(android.R.id.content);
        View pop = a.findViewById(R.id.tv_pop);
        assertNotNull("refund dialog not shown", pop);
        // The dialog layer is taken as the last child of the content view, so lookups go to it
        // rather than to the screen beneath.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void backArrowAndBackKeyOpenRefundDialog() {
        // Covers both input screens, each with the back arrow and the back key, for four runs in
        // all.
        for (int screen = 0; screen < 2; screen++) {
            for (boolean backKey : new boolean[]{false, true}) {
                Activity a = screen == 0 ? launch() : Robolectric.buildActivity(TaxSecondAvtivity.class).setup().get();
                ViewGroup layer = openDialog(a, backKey);
                assertFalse(a.isFinishing());
                assertEquals(View.VISIBLE, layer.findViewById(R.id.tvSecurity).getVisibility());
                String title = ((TextView) layer.findViewById(R.id.tv_title)).getText().toString();
                assertTrue(title, title.matches("全国已有\\d{7}人，参与年度申报\\n人均退款："));
                // The title's seven digits are read as one number, which must fall between 1000000
                // and 3999999.
                int people = Integer.parseInt(title.replaceAll("\\D", ""));
                assertTrue(title, people >= 1000000 && people < 4000000);
                // A comma decimal separator is turned into a point before parsing.
                double refund = Double.parseDouble(((TextView) layer.findViewById(R.id.tv_result)).getText().toString().replace(',', '.'));
                assertTrue("refund " + refund, refund >= 600 && refund < 1900);

                // tv_done and iv_back close only the dialog; tv_pop closes the screen.
                for (int close : new int[]{R.id.tv_done, R.id.iv_back}) {
                    // tv_done closed the dialog in the previous round, so it is opened again
                    // before iv_back is tried.
                    if (close == R.id.iv_back) openDialog(a, backKey);
                    a.findViewById(close).performClick();
                    idle(1500);
                    assertNull(a.findViewById(R.id.tv_pop));
                    assertFalse(a.isFinishing());
                }
                openDialog(a, backKey);
                a.findViewById(R.id.tv_pop).performClick();
                // Unlike the other two buttons, tv_pop finishes the screen itself.
                assertTrue(a.isFinishing());
            }
        }
    }
}
