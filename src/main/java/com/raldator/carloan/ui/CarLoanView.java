/*
 * Entry screen of the car-loan flow: the constructor wires a back button and a start button, and
 * setup later supplies the host activity, copies the loan data to StartCarLoanActivity's static
 * field and decides whether the tvSecurity notice shows. The start button opens
 * StartCarLoanActivity through that host.
 */
package com.raldator.carloan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldator.carloan.base.CarLoanBaseConstraintLayout;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import helper.common.carloan.util.CarLoanData;
import app.ui.helper.ViewUtils;

public class CarLoanView extends CarLoanBaseConstraintLayout {


    /**
     * Null until setup runs; the back and start handlers both call through it, so setup must come
     * before any click.
     */
    public BFYBaseActivity activity;
    public ImageView backButton;

    public TextView startButton;

    public CarLoanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        findViewById(R.id.tvSecurity).setVisibility(VISIBLE);
        // The cast requires an Activity context.
        ViewUtils.fitHeightToInset((Activity) context, findViewById(R.id.iv_screen));
        backButton = findViewById(R.id.iv_back);
        startButton = findViewById(R.id.tv_start);
        addScaleTouch(startButton);
        addScaleTouch(backButton);
        // Only a CarLoanActivity host gets a visible back button with a handler.
        if (context instanceof CarLoanActivity) {
            backButton.setVisibility(VISIBLE);
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                   activity.finish();
                }
            });
        }


        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Uses the base class's shared 500 ms throttle.
                 if (CarLoanBaseConstraintLayout.isFastClick()) {
                      return;
                 }
                launchCalculator();
            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.view_car_loan;
    }


    public void setup(BFYBaseActivity baseActivity, String sdk, CarLoanData loanData) {
        this.activity = baseActivity;
        StartCarLoanActivity.loanData = loanData;
        // The notice made visible in the constructor is hidden only when
        // SecurityVerify.securityPackageName accepts this package name with the given value.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(baseActivity.getPackageName(), sdk) ? GONE : VISIBLE);
    }


    public final void launchCalculator() {
        Intent intent = new Intent(getContext(), StartCarLoanActivity.class);
        activity.startActivity(intent);

    }

}
