/*
 * Hosts the calculator's entry view and keeps the screen awake. startActivity passes a "security"
 * string as an extra, and initBaseView reads it back and passes it, with this activity, to the
 * view's setup, which decides whether the security notice is shown.
 */
package com.raldator.houseloan_provident_fund_cal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.ui.helper.ViewUtils;

public  class HouseLoanProvidentFundCalActivity extends BFYBaseActivity {
    public static void startActivity(Context context, String security) {
        Intent intent = new Intent(context, HouseLoanProvidentFundCalActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    public HouseLoanProvidentFundCalView view;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_house_loan_pro_fund_cal;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setup must run before the view's back button can finish this activity, because that
        // click uses the activity stored there.
        view = findViewById(R.id.educationOfficialDocView);
        String security = getIntent().getStringExtra("security");
        view.setup(HouseLoanProvidentFundCalActivity.this, security);
        setBarForWhite();
        ViewUtils.isRepeatClick();
    }


    @Override
    public void initAnylayerShow() {

    }
}
