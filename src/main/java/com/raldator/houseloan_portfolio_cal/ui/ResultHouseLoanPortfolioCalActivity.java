/*
 * Shows the merged loan figures that the input screen passes as a five-slot string array under the
 * key calculationResult. Slots 0 and 1 hold total interest and total repayment, slot 3 the monthly
 * payment and slot 4 the month count. The monthly row appears only when slot 3 is non-null; the
 * equal-principal path leaves it null, so the row appears only for equal installment.
 */
package com.raldator.houseloan_portfolio_cal.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.houseloan_portfolio_cal.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.loan.portfolio.util.PortfolioTouchUtil;

public class ResultHouseLoanPortfolioCalActivity extends BFYBaseActivity {

    // 按钮
    public ImageView backButton;

    // 页面表格部分
    public TextView totalInterestText;
    public TextView totalRepaymentText;
    public ConstraintLayout monthlyPaymentsArea;
    public TextView monthlyPaymentsText;
    public TextView loanMonthsText;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_result_house_loan_portfolio_cal;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        PortfolioTouchUtil.adjustHeightToInsets(this, findViewById(R.id.iv_screen));
        // 加载页面元素
        totalInterestText = findViewById(R.id.tv_total_interest);
        totalRepaymentText = findViewById(R.id.tv_total_repayment);
        monthlyPaymentsArea = findViewById(R.id.cl_monthly_payments);
        monthlyPaymentsText = findViewById(R.id.tv_monthly_payments);
        loanMonthsText = findViewById(R.id.tv_loan_months);

        backButton = findViewById(R.id.iv_back);
        PortfolioTouchUtil.addPressScaleEffect(backButton);
        backButton.setOnClickListener(this::onBackClick);

        // 获取传来的计算结果并显示
        Bundle transmittedData = getIntent().getExtras();
        // Requires the launching intent to carry the calculationResult array with at least five
        // slots; otherwise these lookups throw.
        String[] calculationResult = transmittedData.getStringArray("calculationResult");
        // Values arrive already rounded to two decimals; only the currency suffix is added.
        totalInterestText.setText(calculationResult[0] + "元");
        totalRepaymentText.setText(calculationResult[1] + "元");
        // Hidden first, so whether the row shows depends only on slot 3 of this result.
        monthlyPaymentsArea.setVisibility(View.GONE);
        if (calculationResult[3] != null) { // 等额本息时显示
            monthlyPaymentsArea.setVisibility(View.VISIBLE);
            monthlyPaymentsText.setText(calculationResult[3] + "元");
        }
        // Index 4 holds the number of months.
        loanMonthsText.setText(calculationResult[4] + "月");
    }

    /**
     * 返回按钮点击事件
     */
    private void onBackClick(View v) {
        // A back tap that PortfolioTouchUtil reports as a rapid repeat is ignored.
        if (PortfolioTouchUtil.isRapidTap()) {
            return;
        }
        finish();
    }

    @Override
    public void initAnylayerShow() {

    }
}
