/*
 * Loan input screen: it reads an amount, a term chosen through TermPickerDialog and an annual rate
 * percent, validates them, and computes two repayment plans with BigDecimal. The equal-installment
 * plan yields four strings and the equal-principal plan two; both arrays travel in a Bundle to
 * ResultCartLoanActivity. One shared click listener routes each tap by view id, and invalid input
 * ends in a Toast naming the first missing or malformed field.
 */
package com.raldator.carloan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import helper.common.carloan.util.CarLoanData;
import app.ui.helper.ViewUtils;
import helper.common.carloan.util.TermPickerDialog;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartCarLoanActivity extends BFYBaseActivity {

    /**
     * Written by CarLoanView.setup; static, so it is shared across instances.
     */
    public static CarLoanData loanData;
    public ImageView backButton;
    public TextView startButton;
    public EditText amountEdit;
    public TextView termText;
    public EditText rateEdit;
    public ImageView termDownButton;


    @Override
    public int getBaseLayout() {
        return R.layout.activity_start_car_loan;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        ViewUtils.fitHeightToInset(this, findViewById(R.id.iv_screen));
        backButton = findViewById(R.id.iv_back);
        startButton = findViewById(R.id.tv_start);
        amountEdit = findViewById(R.id.et_amount);
        termText = findViewById(R.id.tv_term);
        rateEdit = findViewById(R.id.et_rate);
        termDownButton = findViewById(R.id.iv_term_down);

        ViewUtils.addPressScaleEffect(startButton);

        ViewUtils.addPressScaleEffect(backButton);
        bindListeners();

        ViewUtils.isRepeatClick();
    }

    @Override
    public void initAnylayerShow() {

    }

    public final void bindListeners() {
        // The shared listener set at the end replaces this one; both end in finish().
        backButton.setOnClickListener(this::onBackClick);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.et_amount) {
                    // Tapping an input moves the cursor to the end of its text; empty text is
                    // skipped.
                    int n = amountEdit.getText().length();
                    if (n > 0)
                        amountEdit.setSelection(n);
                } else if (id == R.id.tv_term || id == R.id.iv_term_down) {
                    amountEdit.clearFocus();
                    InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Clears focus and hides the keyboard, using tv_term's window token, before
                    // the picker opens.
                    methodManager.hideSoftInputFromWindow(findViewById(R.id.tv_term).getWindowToken(), 0);
                    TermPickerDialog.show(StartCarLoanActivity.this, new TermPickerDialog.OnTermSelectListener() {});
                } else if (id == R.id.et_rate) {
                    int n = rateEdit.getText().length();
                    if (n > 0)
                        rateEdit.setSelection(n);
                } else if (id == R.id.tv_start) {
                    // Taps that ViewUtils.isRepeatClick flags are dropped before any parsing.
                    if (ViewUtils.isRepeatClick()) {
                        return;
                    }
                    // The amount and rate formats are checked before parsing, so new BigDecimal
                    // never sees signs, letters or a lone point in them.
                    if (isValidRate(amountEdit.getText().toString()) && termText.getText().length() != 0 && rateEdit.getText().length() != 0 && isValidRate(rateEdit.getText().toString())) {
                        // The term count is read between "(" and "期": for the text "x(36期)", s is
                        // 2 and e is 4, giving "36".
                        String strTerm = termText.getText().toString();
                        int s = strTerm.indexOf("(") + 1;
                        int e = strTerm.indexOf("期");
                        BigDecimal bdCapital = new BigDecimal(String.valueOf(amountEdit.getText()));
                        BigDecimal bdMonth = new BigDecimal(strTerm.substring(s, e));
                        // Annual percent is converted to a monthly rate in per mille, rounded half
                        // up at 12 decimals. For example, 6 becomes 6 × 10 / 12 = 5.
                        BigDecimal bdRate = new BigDecimal(String.valueOf(rateEdit.getText())).multiply(new BigDecimal(10)).divide(new BigDecimal(12), 12, BigDecimal.ROUND_HALF_UP);
                        // bdRateX is the monthly rate as a fraction: a rate of 5 per mille becomes
                        // 0.005.
                        BigDecimal bdRateX = bdRate.multiply(new BigDecimal(0.001));
                        // compound is (1 + monthly rate) raised to the number of months; p1 and p2
                        // are it and it minus 1, both at 12 decimals.
                        BigDecimal compound = bdRateX.add(new BigDecimal(1)).pow(bdMonth.intValue());
                        BigDecimal p1 = compound.setScale(12, BigDecimal.ROUND_HALF_UP);
                        BigDecimal p2 = compound.subtract(new BigDecimal(1)).setScale(12, BigDecimal.ROUND_HALF_UP);
                        // 等额本息：每月还款、还款总额、月均利息、利息总额. At a rate of 0, p2 is 0 and
                        // each month repays capital / months.
                        BigDecimal monthlyPayment = p2.signum() == 0 ? bdCapital.divide(bdMonth, 12, BigDecimal.ROUND_HALF_UP) : bdCapital.multiply(bdRate).multiply(new BigDecimal(0.001)).setScale(12, BigDecimal.ROUND_HALF_UP).multiply(p1.divide(p2, 12, BigDecimal.ROUND_HALF_UP));
                        // Example: 1200 over 12 months at 6% gives a monthly rate of 0.005 and p1
                        // / p2 of about 17.2133, so 1200 × 0.005 × 17.2133 is about 103.28 a
                        // month, 1239.36 in total and 39.36 interest.
                        BigDecimal totalRepayment = monthlyPayment.multiply(bdMonth);
                        BigDecimal totalInterest = totalRepayment.subtract(bdCapital);
                        BigDecimal monthlyInterest = totalInterest.divide(bdMonth, 12, BigDecimal.ROUND_HALF_UP);
                        // Values are rounded half up to 2 decimals only here, after all the
                        // arithmetic at 12.
                        String[] interest = {monthlyPayment.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), totalRepayment.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), monthlyInterest.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), totalInterest.setScale(2, BigDecimal.ROUND_HALF_UP).toString()};
                        // 等额本金：利息总额、还款总额
                        int cycle = bdMonth.intValue();
                        BigDecimal interestMonth;
                        BigDecimal interestCount = new BigDecimal(0);
                        BigDecimal bdCapitalCost;
                        // Month i still owes capital × (1 − (i−1)/cycle) and pays that times the
                        // monthly rate. Example: 1200 over 12 months at 0.005 owes 1200, 1100 …
                        // 100, which sum to 7800, so interest is 39 and the total 1239.
                        for (int i = 1; i < cycle + 1; i++) {
                            bdCapitalCost = bdCapital.multiply(new BigDecimal(i - 1)).divide(new BigDecimal(cycle), 12, BigDecimal.ROUND_HALF_UP);
                            interestMonth = bdCapital.subtract(bdCapitalCost).multiply(bdRateX);
                            interestCount = interestCount.add(interestMonth);
                        }
                        // totalRepayment is reused here, now for the equal-principal plan.
                        totalRepayment = bdCapital.add(interestCount);
                        // Only indexes 0 and 1 are filled; the others stay null.
                        String[] principal = new String[4];
                        principal[0] = interestCount.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                        principal[1] = totalRepayment.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                        Intent intent = new Intent(StartCarLoanActivity.this, ResultCartLoanActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("interest", interest);
                        bundle.putStringArray("principal", principal);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // Checks repeat the condition above in the same order, so the message
                        // names the first failing field; an empty amount fails isValidRate, while
                        // an empty rate is caught by the length check before the format check.
                        String error = "";
                        if (!isValidRate(amountEdit.getText().toString())) {
                            error = "请输入贷款金额（元）";
                        } else if (termText.getText().length() == 0) {
                            error = "请选择贷款期限";
                        } else if (rateEdit.getText().length() == 0) {
                            error = "请输入贷款年利率";
                        } else {
                            if (!isValidRate(rateEdit.getText().toString())) {
                                error = "请输入正确的贷款年利率";
                            }
                        }
                        Toast.makeText(StartCarLoanActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                } else if (id == R.id.iv_back) {
                    finish();
                } else {
                    amountEdit.clearFocus();
                    rateEdit.clearFocus();
                }
            }
        };
        backButton.setOnClickListener(click);
        amountEdit.setOnClickListener(click);
        termText.setOnClickListener(click);
        rateEdit.setOnClickListener(click);
        startButton.setOnClickListener(click);
        termDownButton.setOnClickListener(click);
    }
    /**
     * Accepts one or more digits, optionally followed by a point and more digits: "12" and "12.5"
     * pass, while "", ".5", "12." and "-3" fail. The anchors make find() test the whole string.
     */
    public final boolean isValidRate(String rate) {
        String regex = "^[0-9]+(\\.[0-9]+)?$";
        Pattern pattern = Pattern.compile(regex);
        Matcher match = pattern.matcher(rate);
        if (match.find())
            return true;
        return false;
    }
    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onPrepareCreate() {

    }
}
