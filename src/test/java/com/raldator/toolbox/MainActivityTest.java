/*
 * Checks that each of the seven launcher entries starts its tool's screen, and that the screen can
 * be built and shown from the started intent. It then renders the launcher at 1080×1920 into a PNG
 * and prints where the file was written.
 */
package com.raldator.toolbox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.raldator.annual_bonus.AnnualBonusActivity;
import com.raldator.carloan.ui.CarLoanActivity;
import com.raldator.houseloan_commercial_cal.ui.HouseLoanCommercialCalActivity;
import com.raldator.houseloan_portfolio_cal.ui.HouseLoanPortfolioCalActivity;
import com.raldator.houseloan_provident_fund_cal.ui.HouseLoanProvidentFundCalActivity;
import com.raldator.lovediary.ui.LoveDiaryAddActivity;
import com.raldator.tax.ui.TaxAvtivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void eachEntryOpensItsToolAndTheScreenIsDrawn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The two arrays are paired by index: entry i must open screens[i].
        int[] entries = {R.id.tv_car_loan, R.id.tv_commercial, R.id.tv_portfolio, R.id.tv_provident_fund,
                R.id.tv_tax, R.id.tv_annual_bonus, R.id.tv_love_diary};
        Class<?>[] screens = {CarLoanActivity.class, HouseLoanCommercialCalActivity.class, HouseLoanPortfolioCalActivity.class,
                HouseLoanProvidentFundCalActivity.class, TaxAvtivity.class, AnnualBonusActivity.class, LoveDiaryAddActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // Each call takes the next started intent off the queue, so every round sees only the
            // intent from its own tap.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // asSubclass turns the wildcard class into an Activity class for buildActivity.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            assertTrue(screen.getWindow().getDecorView().isShown());
        }

        View decor = main.getWindow().getDecorView();
        // Measures and lays out with exact specs so the view fills the 1080×1920 bitmap it is
        // drawn into.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; a target folder must exist there, or the
        // stream throws.
        File png = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher screen: " + png.getAbsolutePath());
    }
}
