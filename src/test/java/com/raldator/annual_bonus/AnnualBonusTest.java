/*
 * Drives the annual-bonus calculator the way a user reaches it. Each test first opens the
 * launcher, taps its entry, checks that the started intent names AnnualBonusActivity, and builds
 * that screen from the intent. calculate types a bonus, taps calculate, drains the main looper and
 * reads back the result text. With it, the tests check the tax at a bracket edge, refused input,
 * and the back arrow's debounce.
 */
package com.raldator.annual_bonus;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldator.toolbox.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.touch.ClickDebounce;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnnualBonusTest {

    private AnnualBonusActivity screen;

    @Before
    public void openFromLauncher() {
        // Cleared so the launcher tap below is not taken as a rapid repeat of an earlier tap.
        ClickDebounce.lastClickTime = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.raldator.toolbox.R.id.tv_annual_bonus).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AnnualBonusActivity.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(AnnualBonusActivity.class, started).setup().get();
    }

    private String calculate(String bonus) {
        ((EditText) screen.findViewById(R.id.et_bonus)).setText(bonus);
        screen.findViewById(R.id.tv_calculate).performClick();
        // Runs posted main-thread work so the result text is settled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) screen.findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void bonusTaxAndAfterTaxAreShown() {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvSecurity).getVisibility());
        assertEquals("应缴个税：5790.00元\n税后年终奖：54210.00元", calculate("60000"));
    }

    @Test
    public void bracketEdgeAtMonthly3000() {
        // The bonus is divided by 12 to pick the rate. 36000 / 12 = 3000 stays at 3%, giving 36000
        // × 3% = 1080. One step up, 36012 / 12 = 3001 gives 36012 × 10% − 210 = 3391.20.
        assertEquals("应缴个税：1080.00元\n税后年终奖：34920.00元", calculate("36000"));  // monthly 3000 -> 3%
        assertEquals("应缴个税：3391.20元\n税后年终奖：32620.80元", calculate("36012"));  // monthly 3001 -> 10% - 210
    }

    @Test
    public void badInputShowsToastAndKeepsLastResult() {
        String before = calculate("36000");
        for (String bad : new String[]{"", "."}) {
            ShadowToast.reset();
            // The result still shows the 36000 figures, so a refused input leaves the last result
            // in place.
            assertEquals(before, calculate(bad));
            assertEquals("请输入正确的年终奖金额（元）", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void backArrowClosesScreenOutsideDebounceWindow() {
        ClickDebounce.isRapidClick(); // another tap just happened
        screen.findViewById(R.id.iv_poster_back_annual_bonus).performClick();
        // This tap is still inside the window that isRapidClick just opened, so it is ignored.
        assertFalse(screen.isFinishing());
        ClickDebounce.lastClickTime -= 600; // that tap is now 600 ms old (the debounce reads the wall clock)
        screen.findViewById(R.id.iv_poster_back_annual_bonus).performClick();
        assertTrue(screen.isFinishing());
    }
}
