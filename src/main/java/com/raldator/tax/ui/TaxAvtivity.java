/*
 * First screen of a three-step tax estimate. It collects a required monthly salary and optional
 * remuneration and royalty amounts, then checks them when Next is pressed. On success it writes
 * the parsed values into static fields of TaxRefundDialogUtils for the later screens. Callers
 * enter through startActivity(Context, String), which stores the security string in the static
 * securityCode before launching, so initBaseView and the back handlers can read it. Next then
 * copies securityCode into TaxSecondAvtivity's static field, starts that screen and finishes this
 * one, while back by arrow or key opens the refund dialog instead of leaving.
 */
package com.raldator.tax.ui;

import android.content.Context;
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

public class TaxAvtivity extends BFYBaseActivity {

    /**
     * Set by startActivity and read by the security notice check, the refund dialog and the
     * hand-off to TaxSecondAvtivity; being static, it holds whatever value was last passed to
     * startActivity.
     */
    public static String securityCode;

    public TextView nextButton;
    public LinearLayout salaryLayout, remunerationLayout, royaltyLayout;
    public EditText salaryInput, remunerationInput, royaltyInput;

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_tax;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        TaxRefundDialogUtils.fitHeightToCutout(this, findViewById(R.id.ivNotch));
        // mImmersionBar.statusBarDarkFont and init are called here and in TaxSecondAvtivity but not
        // in TaxDoneAvtivity.
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.init();
        salaryLayout = findViewById(R.id.ll_salary);
        remunerationLayout = findViewById(R.id.ll_remuneration);
        royaltyLayout = findViewById(R.id.ll_royalty);
        salaryInput = findViewById(R.id.et_salary);
        remunerationInput = findViewById(R.id.et_remuneration);
        royaltyInput = findViewById(R.id.et_royalty);
        nextButton = findViewById(R.id.tv_next);
        // Salary is the only required field, so its watcher also switches the Next button between
        // its active and greyed look; the button stays clickable either way, and onNextClick
        // reports an empty salary with a toast.
        salaryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    nextButton.setBackground(ContextCompat.getDrawable(TaxAvtivity.this, R.mipmap.bg_tax_next));
                    nextButton.setTextColor(ContextCompat.getColor(TaxAvtivity.this, R.color.color_ffffff_100));
                    salaryLayout.setBackground(ContextCompat.getDrawable(TaxAvtivity.this, R.drawable.bg_tax_inputing));
                } else {
                    nextButton.setBackground(ContextCompat.getDrawable(TaxAvtivity.this, R.mipmap.bg_tax_next_no));
                    nextButton.setTextColor(ContextCompat.getColor(TaxAvtivity.this, R.color.color_a3a3a3_100));
                    salaryLayout.setBackground(ContextCompat.getDrawable(TaxAvtivity.this, R.drawable.bg_tax_input));

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The two optional fields only toggle their own row highlight and leave the Next button
        // alone.
        remunerationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    remunerationLayout.setBackground(ContextCompat.getDrawable(TaxAvtivity.this, R.drawable.bg_tax_inputing));
                } else {
                    remunerationLayout.setBackground(ContextCompat.getDrawable(TaxAvtivity.this, R.drawable.bg_tax_input));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        royaltyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    royaltyLayout.setBackground(ContextCompat.getDrawable(TaxAvtivity.this, R.drawable.bg_tax_inputing));
                } else {
                    royaltyLayout.setBackground(ContextCompat.getDrawable(TaxAvtivity.this, R.drawable.bg_tax_input));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nextButton.setOnClickListener(this::onNextClick);
        findViewById(R.id.ivBack).setOnClickListener(this::goBack);
        // The security notice is hidden when SecurityVerify.securityPackageName accepts this
        // package name together with securityCode, and shown otherwise.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), securityCode)? View.GONE : View.VISIBLE);
    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * Back arrow handler: a tap that isRapidClick flags is ignored, otherwise the refund dialog
     * opens rather than the screen closing.
     */
    private void goBack(View v) {
        if (TaxRefundDialogUtils.isRapidClick()) {
            return;
        }
        TaxRefundDialogUtils.showRefundDialog(this, securityCode);
    }

    public static void startActivity(Context context, String security) {
        Intent intent = new Intent(context, TaxAvtivity.class);
        intent.putExtra("security", security);
        // Assigned before the launch so the value is already in place when the new instance runs
        // initBaseView.
        securityCode = security;
        context.startActivity(intent);
    }

    public final void onNextClick(View view) {
        if (TaxRefundDialogUtils.isRapidClick()) {
            return;
        }
        // Checks run in the order salary, remuneration, royalty; the first bad field shows its
        // toast and returns before any static value is written, so a failed attempt leaves the
        // previously stored values untouched.
        if (salaryInput.getText().length() > 0) {
            // A field passes if it is all digits or TaxRefundDialogUtils.isNumeric accepts it; for
            // example "8000" passes on the first test alone.
            if (TextUtils.isDigitsOnly(salaryInput.getText()) || TaxRefundDialogUtils.isNumeric(salaryInput.getText().toString())) {
                if (remunerationInput.length() > 0) {
                    if (TextUtils.isDigitsOnly(remunerationInput.getText()) || TaxRefundDialogUtils.isNumeric(remunerationInput.getText().toString())) {

                    } else {
                        ToastUtils.showShort("【稿酬】格式输入有误，请重新输入");
                        return;
                    }
                }
                if (royaltyInput.length() > 0) {
                    if (TextUtils.isDigitsOnly(royaltyInput.getText()) || TaxRefundDialogUtils.isNumeric(royaltyInput.getText().toString())) {

                    } else {
                        ToastUtils.showShort("【特许权使用费】格式输入有误，请重新输入");
                        return;
                    }
                }

                // TaxDoneAvtivity reads the parsed salary, remuneration and royalty.
                TaxRefundDialogUtils.salary = Float.parseFloat(salaryInput.getText().toString());
                // An empty optional field stores 0, so salary 8000 with both optional fields blank
                // contributes 96000 a year and nothing more to the later total.
                TaxRefundDialogUtils.remuneration = remunerationInput.getText().toString().length() > 0 ? Float.parseFloat(remunerationInput.getText().toString()) : 0.0f;
                TaxRefundDialogUtils.royalty = royaltyInput.getText().toString().length() > 0 ? Float.parseFloat(royaltyInput.getText().toString()) : 0.0f;
                String security = securityCode;
                Intent intent = new Intent(this, TaxSecondAvtivity.class);
                intent.putExtra("security", security);
                // Set on the target's static field before starting it, because TaxSecondAvtivity
                // reads securityCode from there in initBaseView.
                TaxSecondAvtivity.securityCode = security;
                startActivity(intent);
                // Finishing means this screen is not left beneath the next one.
                finish();
            } else {
                ToastUtils.showShort("【月薪】格式输入有误，请重新输入");
            }
        } else {
            ToastUtils.showShort("请输入【月薪】");
        }
    }

    /**
     * Overrides system back without calling super, so the key only opens the refund dialog.
     */
    @Override
    public void onBackPressed() {
        TaxRefundDialogUtils.showRefundDialog(this, securityCode);
    }
}
