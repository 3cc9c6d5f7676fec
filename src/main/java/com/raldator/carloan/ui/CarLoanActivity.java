/*
 * Shows a CarLoanView: startActivity stores the loan data in a static field and the "security"
 * value in the intent, and initBaseView passes both to the view's setup while keeping the screen
 * on.
 */
package com.raldator.carloan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import helper.common.carloan.util.CarLoanData;
import app.ui.helper.ViewUtils;

public class CarLoanActivity extends BFYBaseActivity {

    /**
     * Set by startActivity before launch and read in initBaseView; as a static field rather than
     * an intent extra, it is shared by every instance.
     */
    public static CarLoanData loanData;

    public CarLoanView carLoanView;

    public static void startActivity(Context context, String sdk, CarLoanData loanData) {
        CarLoanActivity.loanData = loanData;
        Intent intent = new Intent(context, CarLoanActivity.class);
        intent.putExtra("security", sdk);
        context.startActivity(intent);
    }


    @Override
    public int getBaseLayout() {
        return R.layout.activity_car_loan;

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        carLoanView = findViewById(R.id.educationOfficialDocView);
        carLoanView.setup(CarLoanActivity.this, getIntent().getStringExtra("security"), loanData);
        setBarForWhite();
        ViewUtils.isRepeatClick();

    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPrepareCreate() {

    }
}
