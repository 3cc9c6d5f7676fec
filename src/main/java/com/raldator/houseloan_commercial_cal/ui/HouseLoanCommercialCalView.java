/*
 * Entry screen view for the calculator. It wires a back button and a start button, both with the
 * press-shrink effect, and opens the input activity when start is tapped. The host must call
 * bindActivity before any tap, because both handlers use the stored activity. That call also
 * decides whether the tvSecurity notice stays visible.
 */
package com.raldator.houseloan_commercial_cal.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldator.houseloan_commercial_cal.base.HouseLoanCommercialCalBaseConstraintLayout;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.loan.commercial.util.CommercialTouchUtil;

public class HouseLoanCommercialCalView extends HouseLoanCommercialCalBaseConstraintLayout {
    public BFYBaseActivity activity;
    public ImageView backButton;
    public TextView startButton;

    public HouseLoanCommercialCalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The notice starts visible, and only bindActivity can hide it, which happens when
        // SecurityVerify accepts the package name and security value.
        findViewById(R.id.tvSecurity).setVisibility(VISIBLE);
        // The cast requires the view to be inflated with an Activity context; any other Context
        // throws ClassCastException here.
        CommercialTouchUtil.adjustHeightToInsets((Activity) context, findViewById(R.id.iv_screen));
        backButton = findViewById(R.id.iv_back);
        startButton = findViewById(R.id.tv_start);
        addScaleTouch(startButton);
        addScaleTouch(backButton);
        // The back button is made visible only inside HouseLoanCommercialCalActivity; in any other
        // host it keeps its layout visibility and gets no click handler.
        if (context instanceof HouseLoanCommercialCalActivity) {
            backButton.setVisibility(VISIBLE);
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the base class's shared 500 ms throttle, so a tap soon after any tap
                // accepted by isFastClick elsewhere in the process is dropped.
                if (isFastClick()) {
                    return;
                }
                openStartActivity();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.view_house_loan_com_cal;
    }

    public void bindActivity(BFYBaseActivity baseActivity, String security) {
        this.activity = baseActivity;
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(baseActivity.getPackageName(), security) ? GONE : VISIBLE);
    }

    public final void openStartActivity() {
        Intent intent = new Intent(getContext(), StartHouseLoanCommercialCalActivity.class);
        activity.startActivity(intent);
    }

}
