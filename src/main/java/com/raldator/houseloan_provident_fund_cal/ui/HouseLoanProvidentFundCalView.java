/*
 * Entry screen view with a back button, a start button and a security notice; both buttons get the
 * press-shrink effect. The notice is visible from construction, and setup hides it only when
 * SecurityVerify accepts the package name with the given string. setup also stores the activity
 * used by the back and start clicks, so it must run before either button is tapped.
 */
package com.raldator.houseloan_provident_fund_cal.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldator.houseloan_provident_fund_cal.base.HouseLoanProvidentFundCalBaseConstraintLayout;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.ui.helper.ViewUtils;

public class HouseLoanProvidentFundCalView extends HouseLoanProvidentFundCalBaseConstraintLayout {
    public TextView bt;
    public BFYBaseActivity activity;
    public ImageView backButton;
    @Override
    public int getLayout() {
        return R.layout.view_house_loan_pro_fund_cal;
    }

    public void setup(BFYBaseActivity activity, String security) {
        this.activity = activity;
        boolean visibility = !SecurityVerify.securityPackageName(activity.getPackageName(), security);
        findViewById(R.id.tvSecurity).setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public HouseLoanProvidentFundCalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        findViewById(R.id.tvSecurity).setVisibility(VISIBLE);
        // The cast requires the view to be inflated with an Activity context; any other context
        // throws ClassCastException here.
        ViewUtils.fitHeightToInset((Activity) context,findViewById(R.id.iv_screen));
        backButton = findViewById(R.id.iv_back);
        bt = findViewById(R.id.tv_start);
        addScaleTouch(bt);
        addScaleTouch(backButton);
        // The back click is wired only inside that activity; in any other host the button keeps
        // the visibility set by the layout.
        if (context instanceof HouseLoanProvidentFundCalActivity) {
            backButton.setVisibility(VISIBLE);
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
        bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks within 500 ms of the previous accepted click are dropped, and that
                // includes clicks on any other view built on the same base class.
                if (isFastClick()) {
                    return;
                }
                // 点击启动按钮
                toStart();

            }
        });
    }

    public final void toStart() {
        Intent intent = new Intent(getContext(), StartHouseLoanProvidentFundCalActivity.class);
        activity.startActivity(intent);

    }
}
