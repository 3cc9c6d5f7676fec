/*
 * Robolectric tests of shared helpers: click debouncers, a string-to-int parser, grid spacing,
 * dp/px conversions, notch height fitters, an EventBus post and press-scale touch effects. Each
 * test works on a fresh plain activity whose content is one FrameLayout, adds its views there at
 * 100×100 px, and advances the main looper by hand with idle.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.carloan.base.CarLoanBaseConstraintLayout;
import com.raldator.carloan.ui.CarLoanView;
import com.raldator.houseloan_commercial_cal.base.HouseLoanCommercialCalBaseConstraintLayout;
import com.raldator.houseloan_portfolio_cal.base.HouseLoanPortfolioCalBaseConstraintLayout;
import com.raldator.houseloan_provident_fund_cal.base.HouseLoanProvidentFundCalBaseConstraintLayout;
import com.raldator.wage_calculator.base.BaseWageCalculatorConstraintLayout;
import com.smarx.notchlib.INotchScreen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.dialog.ClickUtils;
import app.dialog.GridSpacingItemDecoration;
import app.dialog.SpanHolder;
import app.density.DensityUtils;
import app.loan.commercial.util.CommercialTouchUtil;
import app.loan.portfolio.util.PortfolioTouchUtil;
import app.midatro.TaxRefundDialogUtils;
import app.touch.BounceTouchListener;
import app.touch.ClickDebounce;
import app.ui.helper.ViewUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/**
 * 420dpi gives a density of 420/160 = 2.625, which the density and notch tests depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "420dpi")
public class HelpersTest {

    private Activity host;
    private FrameLayout root;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(host);
        host.setContentView(root);
        // Runs any tasks already due on the main looper before a test begins.
        idle(0);
    }

    @Test
    public void debounceWindowsRejectRepeatsUntilTheirWindowHasPassed() throws Exception {
        // Each row holds the check, the class that keeps its public static time stamp, that
        // field's name, and the window in ms the check should enforce.
        Object[][] windows = {
                {(BooleanSupplier) ClickUtils::isRapidClick, ClickUtils.class, "lastClickTime", 500},
                {(BooleanSupplier) ViewUtils::isDoubleClick, ViewUtils.class, "lastClickTime", 500},
                {(BooleanSupplier) ViewUtils::isRepeatClick, ViewUtils.class, "lastActionTime", 500},
                {(BooleanSupplier) () -> ViewUtils.isRepeatClickWithin(1000), ViewUtils.class, "lastActionTime", 1000},
                {(BooleanSupplier) ClickDebounce::isRapidClick, ClickDebounce.class, "lastClickTime", 500},
                {(BooleanSupplier) CommercialTouchUtil::isFastRepeatTap, CommercialTouchUtil.class, "lastFastClickTime", 500},
                {(BooleanSupplier) CommercialTouchUtil::isRapidTap, CommercialTouchUtil.class, "lastClickTime", 500},
                {(BooleanSupplier) PortfolioTouchUtil::isFastRepeatTap, PortfolioTouchUtil.class, "lastFastClickTime", 500},
                {(BooleanSupplier) PortfolioTouchUtil::isRapidTap, PortfolioTouchUtil.class, "lastClickTime", 500},
                {(BooleanSupplier) CarLoanBaseConstraintLayout::isFastClick, CarLoanBaseConstraintLayout.class, "lastClickTime", 500},
                {(BooleanSupplier) HouseLoanCommercialCalBaseConstraintLayout::isFastClick, HouseLoanCommercialCalBaseConstraintLayout.class, "lastClickTime", 500},
                {(BooleanSupplier) HouseLoanPortfolioCalBaseConstraintLayout::isFastClick, HouseLoanPortfolioCalBaseConstraintLayout.class, "lastClickTime", 500},
                {(BooleanSupplier) HouseLoanProvidentFundCalBaseConstraintLayout::isFastClick, HouseLoanProvidentFundCalBaseConstraintLayout.class, "lastClickTime", 500},
        };
        for (Object[] w : windows) {
            BooleanSupplier rejected = (BooleanSupplier) w[0];
            Field stamp = ((Class<?>) w[1]).getField((String) w[2]);
            int window = (int) w[3];
            String name = w[1] + "." + w[2] + "/" + window;
            // The helpers read the real wall clock, so time passing is simulated by moving the stored stamp back.
            // Accepted; rejected at 60% and 90% of the window (rejections don't move it); accepted at the window; then rejected.
            stamp.setLong(null, 0);
            // The stamp of 0 set just above lies far in the past, so this first call is accepted
            // and stores the current time.
            assertEquals(name, false, rejected.getAsBoolean());
            // With a 500 ms window the stamp moves back 300 and then 150, giving 300 and 450 ms
            // elapsed, both rejected; a further 50 reaches 500 ms, which is accepted and restamps;
            // the final 0 step checks that the fresh stamp rejects at once. Integer math gives
            // 600, 300 and 100 for the 1000 ms row.
            for (int[] step : new int[][]{{60, 1}, {30, 1}, {10, 0}, {0, 1}}) {
                stamp.setLong(null, stamp.getLong(null) - window * step[0] / 100);
                assertEquals(name + " +" + step[0], step[1] == 1, rejected.getAsBoolean());
            }
        }
    }

    @Test
    public void parseIntOrNegativeDropsTheLastCharacter() {
        // Only the last character is dropped before parsing: 12天 gives 12, 5 leaves nothing and
        // gives -1, and ab天 leaves letters, which throw.
        assertEquals(12, ClickUtils.parseIntOrNegative("12天"));
        assertEquals(-1, ClickUtils.parseIntOrNegative("5"));
        assertThrows(NumberFormatException.class, () -> ClickUtils.parseIntOrNegative("ab天"));
    }

    /** A list whose children report the adapter position kept in their tag. */
    public static class PositionedList extends RecyclerView {
        public PositionedList(Context context) {
            super(context);
        }

        @Override
        public int getChildAdapterPosition(View child) {
            // The tag must be an Integer; this lets getItemOffsets find a position without an
            // adapter or a layout pass.
            return (int) child.getTag();
        }
    }

    @Test
    public void gridSpacingOffsetsWithAndWithoutEdges() {
        RecyclerView list = new PositionedList(host);
        // {left, top, right, bottom} for positions 0..4 with spacing 30 on 3 spans
        int[][] withEdge = {{30, 30, 10, 30}, {20, 30, 20, 30}, {10, 30, 30, 30}, {30, 0, 10, 30}, {20, 0, 20, 30}};
        int[][] withoutEdge = {{0, 0, 20, 0}, {10, 0, 10, 0}, {20, 0, 0, 0}, {0, 30, 20, 0}, {10, 30, 10, 0}};
        // With edges, column c = position % 3 gets left 30 − 10c and right 10(c + 1), only the
        // first row gets top 30, and every item gets bottom 30; without edges, left is 10c, right
        // is 20 − 10c, rows after the first get top 30, and bottom is 0.
        for (boolean edge : new boolean[]{true, false}) {
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 30, edge);
            for (int position = 0; position < 5; position++) {
                View child = new View(host);
                child.setTag(position);
                Rect r = new Rect();
                // Passing null for the state means the decoration must not read it.
                decoration.getItemOffsets(r, child, list, null);
                assertArrayEquals("edge=" + edge + " pos=" + position, (edge ? withEdge : withoutEdge)[position],
                        new int[]{r.left, r.top, r.right, r.bottom});
            }
        }
    }

    @Test
    public void densityConversionsRoundToNearest() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        float scaled = Resources.getSystem().getDisplayMetrics().scaledDensity;
        assertEquals(2.625f, density, 0.001f);
        // Expected values come from the live metrics: 1dp is round(2.625) = 3 px, and 4 px is
        // round(1.52) = 2 dp.
        assertEquals(Math.round(1 * density), DensityUtils.dpToPx(1));
        assertEquals(Math.round(4 / density), DensityUtils.pxToDp(4));
        assertEquals(Math.round(1 * scaled), DensityUtils.spToPx(1));
    }

    @Test
    public void notchFittersFallBackWithoutACutout() {
        // These four fall back to 20dp when there is no cutout, (int)(20 × 2.625 + 0.5) = 53 px,
        // while the tax dialog fitter falls back to 10dp, which is 26 px.
        List<BiConsumer<Activity, View>> twentyDp = new ArrayList<>();
        twentyDp.add(ClickUtils::fitHeightToCutout);
        twentyDp.add(ViewUtils::fitHeightToInset);
        twentyDp.add(CommercialTouchUtil::adjustHeightToInsets);
        twentyDp.add(PortfolioTouchUtil::adjustHeightToInsets);
        List<View> views = new ArrayList<>();
        for (BiConsumer<Activity, View> fitter : twentyDp) {
            views.add(addView());
            fitter.accept(host, views.get(views.size() - 1));
        }
        View tax = addView();
        TaxRefundDialogUtils.fitHeightToCutout(host, tax);
        // Gives any work the fitters posted 100 ms of looper time before the heights are read.
        idle(100);

        float density = Resources.getSystem().getDisplayMetrics().density;
        for (View v : views) {
            assertEquals((int) (20 * density + 0.5f), v.getLayoutParams().height);
        }
        assertEquals((int) (10 * density + 0.5f), tax.getLayoutParams().height);

        // Rects alone don't count: while hasNotch is false the 26 px fallback stays, and only once
        // it is set does the rect's height of 77 px apply.
        INotchScreen.NotchScreenInfo cutout = new INotchScreen.NotchScreenInfo();
        cutout.notchRects.add(new Rect(0, 0, 300, 77));
        TaxRefundDialogUtils.applyCutoutHeight(tax, cutout);
        assertEquals((int) (10 * density + 0.5f), tax.getLayoutParams().height);
        cutout.hasNotch = true;
        TaxRefundDialogUtils.applyCutoutHeight(tax, cutout);
        assertEquals(77, tax.getLayoutParams().height);
    }

    public static class SpanSubscriber {
        final List<Integer> spans = new ArrayList<>();

        /**
         * POSTING delivers on the posting thread, so the span is recorded before postMessage
         * returns and can be checked after unregistering.
         */
        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onSpan(SpanHolder holder) {
            spans.add(holder.spanCount);
        }
    }

    @Test
    public void postMessageReachesEventBusSubscribers() {
        SpanSubscriber subscriber = new SpanSubscriber();
        EventBus.getDefault().register(subscriber);
        // Unregistering in finally keeps this subscriber off the default bus even if the post
        // throws.
        try {
            ClickUtils.postMessage(4);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        // Exactly one event must arrive, carrying span count 4.
        assertEquals(List.of(4), subscriber.spans);
    }

    @Test
    public void pressEffectsShrinkOnDownRestoreOnUpAndKeepTheClick() {
        CarLoanView carLoan = new CarLoanView(host, null);
        BaseWageCalculatorConstraintLayout wage = new BaseWageCalculatorConstraintLayout(host, null);
        // Each row holds a label, the installer, and the scale expected while the view is pressed.
        Object[][] effects = {
                {"ClickUtils", (Consumer<View>) ClickUtils::addPressScaleEffect, 0.95f},
                {"ViewUtils", (Consumer<View>) ViewUtils::addPressScaleEffect, 0.95f},
                {"Bounce", (Consumer<View>) v -> v.setOnTouchListener(new BounceTouchListener()), 0.92f},
                {"PressScale", (Consumer<View>) wage::addScaleTouch, 0.95f},
                {"CarLoan", (Consumer<View>) carLoan::addScaleTouch, 0.95f},
        };
        for (Object[] e : effects) {
            String name = (String) e[0];
            View view = addView();
            int[] clicks = {0};
            // The click listener goes on first, so each effect must keep the click working after
            // it takes over touch handling.
            view.setOnClickListener(v -> clicks[0]++);
            ((Consumer<View>) e[1]).accept(view);
            idle(100);

            long t = SystemClock.uptimeMillis();
            // The down lands at (5,5), inside the 100 px view.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            idle(100);
            assertEquals(name, (float) e[2], view.getScaleX(), 0.001f);
            // The up reuses the down time, so the two events form one gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
            idle(100);
            assertEquals(name, 1f, view.getScaleX(), 0.001f);
            assertEquals(name, 1, clicks[0]);
        }
    }

    /**
     * Fixed 100×100 layout params give the height fitters a LayoutParams whose height they can
     * change.
     */
    private View addView() {
        View view = new View(host);
        root.addView(view, new FrameLayout.LayoutParams(100, 100));
        return view;
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due by then.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
