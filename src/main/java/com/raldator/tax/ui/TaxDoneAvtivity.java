/*
 * Last screen: it computes an annual tax estimate from the values the first two screens stored in
 * TaxRefundDialogUtils and shows it as a styled number inside a fixed sentence. The calculation
 * runs once in initBaseView, so it reflects the static values as they stand when this screen is
 * created. TaxSecondAvtivity sets the static securityCode before launching it. Both buttons just
 * close the screen.
 */
package com.raldator.tax.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.density.DensityUtils;
import app.midatro.TaxRefundDialogUtils;

public class TaxDoneAvtivity extends BFYBaseActivity {

    public static String securityCode;

    public TextView resultText;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_tax_done;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        TaxRefundDialogUtils.fitHeightToCutout(this, findViewById(R.id.ivNotch));
        resultText = findViewById(R.id.tv_result);
        // Annual taxable income after the monthly deduction and the 60000 basic deduction, taxed
        // at its bracket's rate
        float total = TaxRefundDialogUtils.salary * 12f + TaxRefundDialogUtils.remuneration + TaxRefundDialogUtils.royalty - TaxRefundDialogUtils.monthlyDeduction * 12f - TaxRefundDialogUtils.donation - 60000f;
        // Stays 0 when total is zero or negative; for example salary 5000 with no other inputs
        // gives 60000 - 60000 = 0, so 0 is shown.
        long amount = 0;
        if (total > 0) {
            // The whole amount is taxed at the rate of its bracket, less the bracket's quick
            // deduction. Example: total 50000 falls in the 144000 band, giving (long)(50000 *
            // 0.1 - 2520) = 2480.
            if (total <= 36000) {
                // The (long) cast drops any fraction toward zero.
                amount = (long) (total * 0.03f);
            } else if (total <= 144000) {
                // Salary 10000 with no other inputs gives total 120000 - 60000 = 60000, so
                // (long)(6000 - 2520) = 3480.
                amount = (long) (total * 0.1f - 2520);
            } else if (total <= 300000) {
                amount = (long) (total * 0.2f - 16920);
            } else if (total <= 420000) {
                amount = (long) (total * 0.25f - 31920);
            } else if (total <= 660000) {
                amount = (long) (total * 0.3f - 52920);
            } else if (total <= 900000) {
                amount = (long) (total * 0.35f - 85920);
            } else {
                amount = (long) (total * 0.45f - 181920);
            }
        }
        SpannableString resultSpan = new SpannableString(amount + "");
        resultSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_000000_100)), 0, resultSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the number gets black 18sp text; the surrounding sentence keeps the TextView's own
        // style.
        resultSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.spToPx(18.0f)), 0, resultSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        textBuilder.append("预估您2022年度需要缴纳的\n税额为：").append(resultSpan).append("元");
        resultText.setText(textBuilder);
        findViewById(R.id.tv_pop).setOnClickListener(this::onPopClick);
        findViewById(R.id.tv_done).setOnClickListener(this::onDoneClick);
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), securityCode)? View.GONE : View.VISIBLE);
    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * Both buttons only finish this screen after the rapid-click guard; the two earlier tax
     * screens already finished themselves when they moved on.
     */
    private void onPopClick(View view) {
        if (TaxRefundDialogUtils.isRapidClick()) {
            return;
        }
        finish();
    }

    private void onDoneClick(View view) {
        if (TaxRefundDialogUtils.isRapidClick()) {
            return;
        }
        finish();
    }
}
