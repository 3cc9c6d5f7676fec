/*
 * Second screen of the estimate: it collects an optional monthly deduction and an optional
 * donation. On Next it checks that each non-empty one is numeric, stores the parsed values in
 * TaxRefundDialogUtils and moves on to TaxDoneAvtivity. Its static securityCode must be set by the
 * launcher before start, as TaxAvtivity does, because initBaseView and the refund dialog read it.
 * Unlike the first screen, no field is required and the Next button's look never changes.
 */
package com.raldator.tax.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.ToastUtils;

import app.midatro.TaxRefundDialogUtils;

public class TaxSecondAvtivity extends BFYBaseActivity {

    /**
     * Read by the security notice check and the refund dialog and passed on to TaxDoneAvtivity;
     * being static, it keeps the last value a launcher assigned.
     */
    public static String securityCode;

    public TextView nextButton;
    public LinearLayout deductLayout, donationLayout;
    public EditText deductInput, donationInput;

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_tax_second;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        TaxRefundDialogUtils.fitHeightToCutout(this, findViewById(R.id.ivNotch));
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.init();
        deductLayout = findViewById(R.id.ll_deduct);
        donationLayout = findViewById(R.id.ll_donation);
        deductInput = findViewById(R.id.et_deduct);
        donationInput = findViewById(R.id.et_donation);
        nextButton = findViewById(R.id.tv_next);

        // Each watcher only highlights its own row while that field holds text.
        deductInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    deductLayout.setBackground(ContextCompat.getDrawable(TaxSecondAvtivity.this, R.drawable.bg_tax_inputing));
                } else {
                    deductLayout.setBackground(ContextCompat.getDrawable(TaxSecondAvtivity.this, R.drawable.bg_tax_input));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        donationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    donationLayout.setBackground(ContextCompat.getDrawable(TaxSecondAvtivity.this, R.drawable.bg_tax_inputing));
                } else {
                    donationLayout.setBackground(ContextCompat.getDrawable(TaxSecondAvtivity.this, R.drawable.bg_tax_input));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nextButton.setOnClickListener(this::onNextClick);
        findViewById(R.id.ivBack).setOnClickListener(this::goBack);
        // The security notice is hidden when SecurityVerify.securityPackageName accepts this
        // package name with securityCode, and shown otherwise.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), securityCode)? View.GONE : View.VISIBLE);
    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * Back arrow handler: a tap that isRapidClick flags is ignored, otherwise the refund dialog
     * opens instead of the screen closing.
     */
    private void goBack(View v) {
        if (TaxRefundDialogUtils.isRapidClick()) {
            return;
        }
        TaxRefundDialogUtils.showRefundDialog(this, securityCode);
    }

    public final void onNextClick(View view) {
        if (TaxRefundDialogUtils.isRapidClick()) {
            return;
        }
        // With both fields empty no check runs and both stored values become 0, so Next always
        // proceeds in that case.
        if (deductInput.length() > 0) {
            // Bad input toasts and returns before anything is stored, leaving any earlier
            // monthlyDeduction and donation values in place.
            if (TextUtils.isDigitsOnly(deductInput.getText()) || TaxRefundDialogUtils.isNumeric(deductInput.getText().toString())) {

            } else {
                ToastUtils.showShort("【每月合计扣除】格式输入有误，请重新输入");
                return;
            }
        }
        if (donationInput.length() > 0) {
            if (TextUtils.isDigitsOnly(donationInput.getText()) || TaxRefundDialogUtils.isNumeric(donationInput.getText().toString())) {

            } else {
                ToastUtils.showShort("【捐赠】格式输入有误，请重新输入");
                return;
            }
        }
        // TaxDoneAvtivity subtracts the monthly deduction twelve times and the donation once from
        // the annual total. An empty field stores 0.
        TaxRefundDialogUtils.monthlyDeduction = deductInput.getText().toString().length() > 0 ? Float.parseFloat(deductInput.getText().toString()) : 0.0f;
        TaxRefundDialogUtils.donation = donationInput.getText().toString().length() > 0 ? Float.parseFloat(donationInput.getText().toString()) : 0.0f;

        String security = securityCode;
        Intent intent = new Intent(this, TaxDoneAvtivity.class);
        intent.putExtra("security", security);
        // Set before starting so TaxDoneAvtivity's initBaseView finds the value.
        TaxDoneAvtivity.securityCode = security;
        startActivity(intent);
        // Finishing leaves no tax input screen beneath the result screen, since TaxAvtivity
        // already finished itself.
        finish();
    }

    /**
     * Overrides system back without calling super, so the key only opens the refund dialog.
     */
    @Override
    public void onBackPressed() {
        TaxRefundDialogUtils.showRefundDialog(this, securityCode);
    }
}
