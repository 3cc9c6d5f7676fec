/*
 * Start-screen panel with a security notice, a back icon and a start button, both buttons given
 * the press-shrink effect from the base layout. The constructor wires the click listeners, but
 * those handlers act through the activity field, which only setupSecurity assigns. The host must
 * therefore call setupSecurity before the user can tap. The start button opens the input screen.
 */
package com.raldator.houseloan_portfolio_cal.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldator.houseloan_portfolio_cal.R;
import com.raldator.houseloan_portfolio_cal.base.HouseLoanPortfolioCalBaseConstraintLayout;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.loan.portfolio.util.PortfolioTouchUtil;

public class HouseLoanPortfolioCalView extends HouseLoanPortfolioCalBaseConstraintLayout {
    public BFYBaseActivity activity;
    public ImageView backIcon;
    public TextView startButton;

    @Override
    public int getLayout() {
        return R.layout.view_house_loan_portfolio_cal;
    }

    public HouseLoanPortfolioCalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The notice starts visible; setupSecurity later hides it only when the package check
        // passes.
        findViewById(R.id.tvSecurity).setVisibility(View.VISIBLE);
        // Casts the context to Activity, so inflating this view with a non-Activity context throws
        // ClassCastException.
        PortfolioTouchUtil.adjustHeightToInsets((Activity) context,findViewById(R.id.iv_screen));

        backIcon = findViewById(R.id.iv_back);
        startButton = findViewById(R.id.tv_start);
        addScaleTouch(startButton);
        addScaleTouch(backIcon);
        // The back icon is shown and wired only when hosted by HouseLoanPortfolioCalActivity;
        // otherwise it keeps the visibility set in the layout.
        if (context instanceof HouseLoanPortfolioCalActivity) {
            backIcon.setVisibility(View.VISIBLE);
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
        }
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the static base-class guard, so a start tap within 500 ms of any accepted
                // isFastClick call is ignored.
                if (isFastClick()) {
                    return;
                }
                launchStartActivity();
            }
        });
    }

    public void setupSecurity(BFYBaseActivity activity, String security) {
        this.activity = activity;
        // GONE when SecurityVerify accepts this package name with the given string, VISIBLE
        // otherwise.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(activity.getPackageName(), security) ? View.GONE : View.VISIBLE);
    }

    public final void launchStartActivity() {
        // Built from the view's context but started through the stored activity.
        Intent intent = new Intent(getContext(), StartHouseLoanPortfolioCalActivity.class);
        activity.startActivity(intent);
    }
}
