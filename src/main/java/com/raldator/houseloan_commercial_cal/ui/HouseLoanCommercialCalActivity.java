/*
 * Hosts the calculator entry view. It keeps the screen on, finds the view, and hands it this
 * activity together with the "security" string from the launching intent.
 */
package com.raldator.houseloan_commercial_cal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.loan.commercial.util.CommercialTouchUtil;

public class HouseLoanCommercialCalActivity extends BFYBaseActivity {
    public HouseLoanCommercialCalView calView;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_house_loan_com_cal;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        calView = findViewById(R.id.educationOfficialDocView);
        // bindActivity must run before any tap, since the view's back and start handlers use the
        // activity it stores.
        calView.bindActivity(this, getIntent().getStringExtra("security"));
        setBarForWhite();
        CommercialTouchUtil.isRapidTap();
    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * Launch helper that stores security under the same "security" key that initBaseView reads.
     */
    public static void startActivity(Context context, String security) {
        Intent intent = new Intent(context, HouseLoanCommercialCalActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }
}
