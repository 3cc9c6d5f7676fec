/*
 * Shows the loan results passed in the "calculationResult" string array: total interest, total
 * repayment, an optional monthly payment and the number of months, each with its unit suffix
 * appended. Index 2 is not read here. The back button finishes the activity unless ViewUtils
 * reports a repeat click.
 */
package com.raldator.houseloan_provident_fund_cal.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.ui.helper.ViewUtils;

public class ResultHouseLoanProvidentFundCalActivity extends BFYBaseActivity {


    @Override
    public int getBaseLayout() {
        return R.layout.activity_result_house_loan_pro_fund_cal;
    }

    public ImageView backButton;
    public TextView totalInterestText;
    public TextView totalRepaymentText;
    public ConstraintLayout monthlyPaymentsLayout;
    public TextView monthlyPaymentsText;
    public TextView loanMonthsText;

    private void onBackClick(View view) {
        if (ViewUtils.isRepeatClick()) {
            return;
        }
        finish();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        ViewUtils.fitHeightToInset(this, findViewById(R.id.iv_screen));
        totalInterestText = findViewById(R.id.tv_total_interest);
        totalRepaymentText = findViewById(R.id.tv_total_repayment);
        monthlyPaymentsLayout = findViewById(R.id.cl_monthly_payments);
        monthlyPaymentsText = findViewById(R.id.tv_monthly_payments);
        loanMonthsText = findViewById(R.id.tv_loan_months);
        backButton = findViewById(R.id.iv_back);
        ViewUtils.addPressScaleEffect(backButton);
        backButton.setOnClickListener(this::onBackClick);
        Bundle extras = getIntent().getExtras();
        // Requires this extra with at least five entries; a missing extra or a shorter array
        // throws here.
        String[] calculationResult = extras.getStringArray("calculationResult");
        totalInterestText.setText(calculationResult[0]+"元");
        totalRepaymentText.setText(calculationResult[1] +"元");
        monthlyPaymentsLayout.setVisibility(View.GONE);
        // Index 3 is null for the equal-principal method, whose payment changes every month, so
        // the row stays hidden; the equal-installment method fills it.
        if (calculationResult[3]!=null){
            monthlyPaymentsLayout.setVisibility(View.VISIBLE);
            monthlyPaymentsText.setText(calculationResult[3] +"元");
        }

        loanMonthsText.setText(calculationResult[4] +"月");
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initAnylayerShow() {

    }
}
