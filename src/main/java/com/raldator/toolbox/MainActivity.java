/*
 * Wires each entry of the launcher screen to one tool. Six entries go through the tool's own
 * static startActivity, while the diary is opened with a plain intent. HouseLoanCalculatorsTest
 * starts from here and expects each landing screen it reaches to show its security notice.
 */
package com.raldator.toolbox;

import android.content.Intent;
import android.os.Bundle;

import com.raldator.annual_bonus.AnnualBonusActivity;
import com.raldator.carloan.ui.CarLoanActivity;
import com.raldator.houseloan_commercial_cal.ui.HouseLoanCommercialCalActivity;
import com.raldator.houseloan_portfolio_cal.ui.HouseLoanPortfolioCalActivity;
import com.raldator.houseloan_provident_fund_cal.ui.HouseLoanProvidentFundCalActivity;
import com.raldator.lovediary.ui.LoveDiaryAddActivity;
import com.raldator.tax.ui.TaxAvtivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import helper.common.carloan.util.CarLoanData;

/**
 * Launcher: one entry per tool. No security key exists, so each tool gets null.
 */
public class MainActivity extends BFYBaseActivity {

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Works here because BFYBaseActivity.onCreate creates mImmersionBar before it calls
        // initBaseView.
        setBarForWhite();
        // Each tap builds a new CarLoanData, so every launch of the car loan tool gets its own
        // instance.
        findViewById(R.id.tv_car_loan).setOnClickListener(v -> CarLoanActivity.startActivity(this, null, new CarLoanData()));
        findViewById(R.id.tv_commercial).setOnClickListener(v -> HouseLoanCommercialCalActivity.startActivity(this, null));
        findViewById(R.id.tv_portfolio).setOnClickListener(v -> HouseLoanPortfolioCalActivity.startActivity(this, null));
        findViewById(R.id.tv_provident_fund).setOnClickListener(v -> HouseLoanProvidentFundCalActivity.startActivity(this, null));
        findViewById(R.id.tv_tax).setOnClickListener(v -> TaxAvtivity.startActivity(this, null));
        findViewById(R.id.tv_annual_bonus).setOnClickListener(v -> AnnualBonusActivity.startActivity(this, null));
        findViewById(R.id.tv_love_diary).setOnClickListener(v -> startActivity(new Intent(this, LoveDiaryAddActivity.class)));
    }

    @Override
    public void initAnylayerShow() {

    }
}
