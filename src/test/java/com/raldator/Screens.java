package com.raldator;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.loan.commercial.util.CommercialTouchUtil;
import app.loan.portfolio.util.PortfolioTouchUtil;
import app.midatro.TaxRefundDialogUtils;
import app.ui.helper.ViewUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes through the screens: tap, type, pick on a wheel, follow to the next screen. */
public final class Screens {

    /**
     * Runs main-looper tasks due within the next ms of looper time, so posted and delayed UI work
     * finishes before the next assertion.
     */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The debounce windows run on the real clock: let them go so the next tap counts. */
    public static void releaseDebounces() {
        // Every static tap timestamp the screens check goes here. A debounce left out here drops
        // the second tap in a test.
        TaxRefundDialogUtils.lastClickTime = 0;
        ViewUtils.lastActionTime = 0;
        ViewUtils.lastClickTime = 0;
        CommercialTouchUtil.lastFastClickTime = 0;
        PortfolioTouchUtil.lastFastClickTime = 0;
        com.raldator.carloan.base.CarLoanBaseConstraintLayout.lastClickTime = 0;
        com.raldator.houseloan_commercial_cal.base.HouseLoanCommercialCalBaseConstraintLayout.lastClickTime = 0;
        com.raldator.houseloan_portfolio_cal.base.HouseLoanPortfolioCalBaseConstraintLayout.lastClickTime = 0;
        com.raldator.houseloan_provident_fund_cal.base.HouseLoanProvidentFundCalBaseConstraintLayout.lastClickTime = 0;
    }

    /** Taps the view and returns the toast it shows, or null. */
    public static String tap(Activity activity, int id) {
        releaseDebounces();
        // Clears earlier toasts so a tap that shows none returns null, not an older message.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // Gives the click handler's posted work time to run and show its toast.
        idle(10);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            // ToastUtils shows its text in its own view.
            return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
        }
        // A plain text toast is read here. Null means the tap raised no message.
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Expects an activity to have been started, or the intent is null. The screen is built from
     * that intent so its extras arrive.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Opens the wheel dialog, moves the wheel down by rows as a drag does, saves, and sees it close. */
    public static void pick(Activity activity, int opener, int wheelId, int saveId, int rows) {
        activity.findViewById(opener).performClick();
        idle(400);
        NumberPicker wheel = activity.findViewById(wheelId);
        // The target is fixed from the starting value. Each 1px upward scroll can move the wheel
        // down a row. rows 0 saves the wheel's first entry unchanged.
        for (int target = wheel.getValue() + rows; wheel.getValue() < target; ) {
            wheel.scrollBy(0, -1);
        }
        activity.findViewById(saveId).performClick();
        idle(400);
        // Once the dialog closes, its wheel is gone from the view tree.
        assertNull(activity.findViewById(wheelId));
    }
}
