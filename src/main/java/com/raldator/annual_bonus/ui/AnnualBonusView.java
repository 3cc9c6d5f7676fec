/*
 * Reads a bonus in yuan from the text field when the calculate button is tapped, works out its tax
 * from the three bracket tables, and writes the tax payable and the after-tax bonus into the
 * result view. The security notice starts visible and stays so until setup is called with a
 * package name and key that SecurityVerify accepts.
 */
package com.raldator.annual_bonus.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.annual_bonus.R;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import java.math.BigDecimal;

/**
 * Tax on a one-off annual bonus, taxed apart from salary: bonus / 12 picks the bracket, and the
 * tax is bonus × rate − quick deduction.
 */
public class AnnualBonusView extends ConstraintLayout {

    /**
     * Upper bounds of the monthly figure, with each bracket's rate and quick deduction.
     */
    public static final int[] BRACKET_TOPS = {3000, 12000, 25000, 35000, 55000, 80000};
    /**
     * RATES and DEDUCTIONS need one entry more than BRACKET_TOPS: a monthly figure above every
     * top, over 80000, ends the search at index 6, the last rate and deduction.
     */
    public static final String[] RATES = {"0.03", "0.10", "0.20", "0.25", "0.30", "0.35", "0.45"};
    public static final int[] DEDUCTIONS = {0, 210, 1410, 2660, 4410, 7160, 15160};

    public EditText bonusEdit;
    public TextView resultText;

    public AnnualBonusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_annual_bonus, this);
        findViewById(R.id.tvSecurity).setVisibility(VISIBLE);
        bonusEdit = findViewById(R.id.et_bonus);
        resultText = findViewById(R.id.tv_result);
        findViewById(R.id.tv_calculate).setOnClickListener(v -> calculate());
    }

    public void setup(BFYBaseActivity activity, String security) {
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(activity.getPackageName(), security) ? GONE : VISIBLE);
    }

    public final void calculate() {
        BigDecimal bonus;
        try {
            // An empty or non-numeric field throws here, so only a toast asking for a correct
            // amount appears and the result view keeps its old text.
            bonus = new BigDecimal(bonusEdit.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), "请输入正确的年终奖金额（元）", Toast.LENGTH_SHORT).show();
            return;
        }
        BigDecimal tax = taxOf(bonus);
        resultText.setText("应缴个税：" + tax + "元\n税后年终奖：" + bonus.subtract(tax).setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
    }

    private static BigDecimal taxOf(BigDecimal bonus) {
        // Twelve decimal places with half-up rounding keep the division by 12 from throwing on
        // quotients that never terminate, such as 1/12.
        BigDecimal monthly = bonus.divide(new BigDecimal(12), 12, BigDecimal.ROUND_HALF_UP);
        int bracket = 0;
        // A figure equal to a top stays in that bracket, so the tax jumps at the edge: 36000 gives
        // 3000 a month, bracket 0, tax 36000 × 0.03 = 1080.00, while 36012 gives 3001, bracket 1,
        // tax 36012 × 0.10 − 210 = 3391.20.
        while (bracket < BRACKET_TOPS.length && monthly.compareTo(new BigDecimal(BRACKET_TOPS[bracket])) > 0) {
            bracket++;
        }
        return bonus.multiply(new BigDecimal(RATES[bracket])).subtract(new BigDecimal(DEDUCTIONS[bracket])).setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
