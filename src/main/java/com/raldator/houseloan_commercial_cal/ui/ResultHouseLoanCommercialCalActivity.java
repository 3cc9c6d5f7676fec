/*
 * Shows the result of a loan calculation passed in as the "calculationResult" string array: total
 * interest, total repayment, an optional monthly payment and the number of months, each with its
 * unit appended. The back button only closes the screen.
 */
package com.raldator.houseloan_commercial_cal.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.loan.commercial.util.CommercialTouchUtil;

public class ResultHouseLoanCommercialCalActivity extends BFYBaseActivity {
    public ImageView backButton;
    public TextView totalInterestText;
    public TextView totalRepaymentText;
    public ConstraintLayout monthlyPaymentsLayout;
    public TextView monthlyPaymentsText;
    public TextView loanMonthsText;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {

        return R.layout.activity_result_house_loan_com_cal;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        CommercialTouchUtil.adjustHeightToInsets(this, findViewById(R.id.iv_screen));
        totalInterestText = findViewById(R.id.tv_total_interest);
        totalRepaymentText = findViewById(R.id.tv_total_repayment);
        monthlyPaymentsLayout =  findViewById(R.id.cl_monthly_payments);
        monthlyPaymentsText =  findViewById(R.id.tv_monthly_payments);
        loanMonthsText = findViewById(R.id.tv_loan_months);
        backButton = findViewById(R.id.iv_back);
        CommercialTouchUtil.addPressScaleEffect(backButton); // 给返回键添加按下缩小效果
        backButton.setOnClickListener(this::onBackClick);

        // The intent must carry the array with at least five entries; indexes 0, 1 and 4 are shown
        // as given, and index 2 is not displayed here.
        Bundle bundle = getIntent().getExtras();
        String[] calculationResult = bundle.getStringArray("calculationResult");
        totalInterestText.setText(calculationResult[0] + "元");
        totalRepaymentText.setText(calculationResult[1] + "元");
        // The row is hidden first and shown only when index 3 holds a value; the calculator's
        // non-等额本息 branch leaves that slot null, so the row disappears for that method.
        monthlyPaymentsLayout.setVisibility(View.GONE);
        if(calculationResult[3] != null){
            monthlyPaymentsLayout.setVisibility(View.VISIBLE);
            monthlyPaymentsText.setText(calculationResult[3] + "元");
        }
        loanMonthsText.setText(calculationResult[4] + "月");
    }

    @Override
    public void initAnylayerShow() {

    }

    private void onBackClick(View view) {
        // Ignores the tap when CommercialTouchUtil reports a rapid repeat.
        if (CommercialTouchUtil.isRapidTap()) return; // 防止快速重复点击的自定义检查方法
        finish();
    }
}
