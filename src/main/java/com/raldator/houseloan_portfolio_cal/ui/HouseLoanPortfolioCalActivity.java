/*
 * Hosts the start screen. startActivity puts a security string into the intent. initBaseView keeps
 * the screen on, finds the calculator view and passes it this activity plus that string, which the
 * view uses to decide whether its notice shows and to launch the input screen.
 */
package com.raldator.houseloan_portfolio_cal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.raldator.houseloan_portfolio_cal.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.loan.portfolio.util.PortfolioTouchUtil;

public class HouseLoanPortfolioCalActivity extends BFYBaseActivity {
    public static void startActivity(Context context, String security) {
        Intent intent = new Intent(context, HouseLoanPortfolioCalActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    public HouseLoanPortfolioCalView calView;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_house_loan_portfolio_cal;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // setupSecurity must run here, before the user can tap, because the view's back and start
        // handlers use the activity field it sets.
        calView = findViewById(R.id.educationOfficialDocView);
        calView.setupSecurity(this, getIntent().getStringExtra("security"));

        setBarForWhite();

        PortfolioTouchUtil.isRapidTap();
    }

    @Override
    public void initAnylayerShow() {

    }

}
