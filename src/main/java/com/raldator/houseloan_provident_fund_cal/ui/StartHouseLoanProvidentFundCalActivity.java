/*
 * Input screen of the calculator, covering loan amount, repayment method, term and annual rate.
 * One shared click listener handles the two edit texts, the two picker areas, back and start.
 * Start checks the four inputs in order and toasts the first bad one; otherwise openResult
 * computes totals with BigDecimal for either the equal-installment or the equal-principal method.
 * It passes the results as a five-string array to ResultHouseLoanProvidentFundCalActivity. The
 * method and term are read back from their TextViews, so the calculation depends on their wording.
 */
package com.raldator.houseloan_provident_fund_cal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.ui.helper.LoanPickerDialogs;
import app.ui.helper.ViewUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartHouseLoanProvidentFundCalActivity extends BFYBaseActivity {

    public ImageView backButton;
    public TextView startButton;
    public EditText amountEdit;
    public EditText rateEdit;
    public TextView meansText;
    public TextView termText;
    public ConstraintLayout meansArea;
    public ConstraintLayout termsArea;


    @Override
    public int getBaseLayout() {
        return R.layout.activity_start_house_loan_pro_fund_cal;
    }

    private void onBackClick(View view) {
        if (ViewUtils.isDoubleClick()) {
            return;
        }
        finish();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        ViewUtils.fitHeightToInset(this, findViewById(R.id.iv_screen));
        backButton = findViewById(R.id.iv_back);
        startButton = findViewById(R.id.tv_start);
        amountEdit = findViewById(R.id.et_amount);
        rateEdit = findViewById(R.id.et_rate);
        meansText = findViewById(R.id.tv_select_mean);
        termText = findViewById(R.id.tv_select_term);
        meansArea = findViewById(R.id.cl_select_means_area);
        termsArea = findViewById(R.id.cl_select_terms_area);
        ViewUtils.addPressScaleEffect(startButton);
        ViewUtils.addPressScaleEffect(backButton);
        setupListeners();
    }

    /**
     * Accepts digits optionally followed by a point and more digits. An empty string fails,
     * which triggers the rate toast.
     */
    public final boolean isValidRate(String str) {
        // find with the ^ and $ anchors makes this a whole-string match; for example "4.9" and "5"
        // pass, while "4." and ".9" fail.
        Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
        Matcher isNum = pattern.matcher(str);
        return isNum.find();
    }

    @Override
    public void onPrepareCreate() {

    }

    public final void setupListeners() {
        // The shared listener assigned further down replaces this one, so back clicks end up in
        // its iv_back branch.
        backButton.setOnClickListener(this::onBackClick);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Tapping an edit text moves the cursor to the end of any text already in it.
                if (id == R.id.et_amount) {
                    int length = amountEdit.getText().length();
                    if (length > 0){
                        amountEdit.setSelection(length);
                    }
                } else if (id == R.id.cl_select_means_area) {
                    amountEdit.clearFocus();
                    // Hides the soft keyboard before the picker dialog opens, using this window's
                    // token.
                    InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    systemService.hideSoftInputFromWindow(findViewById(R.id.tv_select_mean).getWindowToken(), 0);
                    LoanPickerDialogs.showLoanTypePicker(StartHouseLoanProvidentFundCalActivity.this, new LoanPickerDialogs.LoanTypeCallback() {

                    });
                } else if (id == R.id.cl_select_terms_area) {
                    amountEdit.clearFocus();
                    InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    systemService.hideSoftInputFromWindow(findViewById(R.id.tv_select_mean).getWindowToken(), 0);
                    LoanPickerDialogs.showLoanTermPicker(StartHouseLoanProvidentFundCalActivity.this, new LoanPickerDialogs.LoanTermCallback() {

                    });
                } else if (id == R.id.et_rate) {
                    int length = rateEdit.getText().length();
                    if (length > 0){
                        rateEdit.setSelection(length);
                    }
                } else if (id == R.id.tv_start) {
                    if (ViewUtils.isDoubleClick()) {
                        return;
                    }
                    // isValidRate also checks the amount, so the amount must be a plain
                    // non-negative decimal such as 300000 or 300000.5; signs, commas and exponents
                    // fail.
                    if (!isValidRate(amountEdit.getText().toString()) || meansText.getText().length() == 0 || termText.getText().length() == 0 || !isValidRate(rateEdit.getText().toString())) {

                        String toastMsg = "";

                        // The branches repeat the checks in the order amount, method, term, rate,
                        // so only the first failing field is reported. For example, an empty
                        // amount together with an empty term toasts only the amount prompt.
                        if (!isValidRate(amountEdit.getText().toString())){
                            toastMsg = "请输入贷款金额（元）";
                        }else if (meansText.getText().length() == 0){
                            toastMsg = "请选择还款方式";
                        }else if (termText.getText().length() == 0){
                            toastMsg = "请选择按揭年数";
                        }else if (!isValidRate(rateEdit.getText().toString())){
                            toastMsg = "请输入正确的贷款年利率";

                        }
                        Toast.makeText(StartHouseLoanProvidentFundCalActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    openResult();
                } else if (id == R.id.iv_back) {
                    if (ViewUtils.isDoubleClick()) {
                        return;
                    }
                    finish();
                } else {
                    amountEdit.clearFocus();
                    rateEdit.clearFocus();
                }
            }
        };
        backButton.setOnClickListener(onClickListener);
        amountEdit.setOnClickListener(onClickListener);
        rateEdit.setOnClickListener(onClickListener);
        meansArea.setOnClickListener(onClickListener);
        termsArea.setOnClickListener(onClickListener);
        startButton.setOnClickListener(onClickListener);
    }

    public final void openResult(){
        Intent intent = new Intent(StartHouseLoanProvidentFundCalActivity.this, ResultHouseLoanProvidentFundCalActivity.class);
        Bundle bundle = new Bundle();
        //计算
        String s = termText.getText().toString();
        // Takes the month count between "(" and "期" in the term text; for example, a text ending
        // "(360期)" gives 360. Without a "(" the start index becomes 0, and without a "期" substring
        // throws.
        String sub = s.substring(s.indexOf("(") + 1,s.indexOf("期"));
        // The amount check above guarantees this text parses; without it, new BigDecimal would
        // throw NumberFormatException.
        BigDecimal p = new BigDecimal(String.valueOf(amountEdit.getText()));
        BigDecimal n = new BigDecimal(sub);
        // d is the annual rate in percent times 10/12, with scale 12, rounded half up. Multiplying
        // by 0.001 later gives the monthly rate, e.g. 4.9 gives d = 4.083333333333 and a monthly
        // rate of 0.004083333333.
        BigDecimal d = new BigDecimal(String.valueOf(rateEdit.getText())).multiply(new BigDecimal(10)).divide(new BigDecimal(12), 12, BigDecimal.ROUND_HALF_UP);
        String[]res;
        // Any method text other than the equal-installment label takes the equal-principal branch.
        if ("等额本息".equals(meansText.getText().toString())){
            //贷款本金数 * 月利率 * ( 1 + 月利率 )的 n 次方 / [ ( 1 + 月利率 )的 n 次方 - 1]
            BigDecimal monthlyRate = d.multiply(new BigDecimal(0.001));
            // x = (1+r)^n at 12 decimals. At a rate of 0, x-1 is zero and each month repays p/n.
            BigDecimal x = monthlyRate.add(new BigDecimal(1)).pow(n.intValue()).setScale(12,BigDecimal.ROUND_HALF_UP);
            // For example, 100000 at 4.9% over 360 months gives x ≈ 4.34 and a monthly payment of
            // about 530.7.
            BigDecimal monthlyPayment = x.compareTo(BigDecimal.ONE) == 0 ? p.divide(n, 12, BigDecimal.ROUND_HALF_UP) : p.multiply(d).multiply(new BigDecimal(0.001))
                    .setScale(12, BigDecimal.ROUND_HALF_UP)
                    .multiply(x.divide(x.subtract(new BigDecimal(1)).setScale(12, BigDecimal.ROUND_HALF_UP), 12, BigDecimal.ROUND_HALF_UP));



            // Total and interest are built from the unrounded payment, and only the final strings
            // are rounded to two places. The shown total can therefore differ by a few cents from
            // the shown payment times n.
            BigDecimal totalMoney = monthlyPayment.multiply(n);
            BigDecimal totalInterest = totalMoney.subtract(p);
            // The average monthly interest goes into index 2, which the result screen does not
            // show.
            BigDecimal monthInterest = totalInterest.divide(n, 12, BigDecimal.ROUND_HALF_UP);

            //总利息，还款总额，月均利息，月供，贷款月数
             res = new String[]{
                     totalInterest.setScale(2,BigDecimal.ROUND_HALF_UP).toString(),
                     totalMoney.setScale(2,BigDecimal.ROUND_HALF_UP).toString(),
                     monthInterest.setScale(2,BigDecimal.ROUND_HALF_UP).toString(),
                     monthlyPayment.setScale(2,BigDecimal.ROUND_HALF_UP).toString(),
                     n.toString()};
        }else{
            //贷款本金数  / 贷款总月数 + ( 贷款本金数 - 已归还的累计本金数 ) * 月利率
            //d =月利率
            BigDecimal monthRate = d.multiply(new BigDecimal(0.001));
            //总利息
            BigDecimal totalInterest = new BigDecimal(0);
            //每期利息 = 剩余本金 * 月利率，逐期累加
            for (int i =1 ;i<n.intValue()+1; i++){
                // Principal still owed before month i, with principal repaid in equal parts of
                // p/n. For example, p 1200, n 3 and a monthly rate of 0.01 leave 1200, 800 and 400
                // owed, giving interest 12+8+4 = 24 and a total of 1224.
                BigDecimal remainingPrincipal = p.subtract(p.multiply(new BigDecimal(i-1)).divide(new BigDecimal(n.intValue()),12, BigDecimal.ROUND_HALF_UP));
                BigDecimal periodInterest = remainingPrincipal.multiply(monthRate);
                totalInterest = totalInterest.add(periodInterest);
            }
            BigDecimal totalMoney = p.add(totalInterest);

            // The monthly entries are null because each month's payment differs; the result screen
            // hides that row when index 3 is null.
            res = new String[]{
                    totalInterest.setScale(2,BigDecimal.ROUND_HALF_UP).toString(),
                    totalMoney.setScale(2,BigDecimal.ROUND_HALF_UP).toString(),
                    null,
                    null,
                    n.toString()};
        }
        bundle.putStringArray("calculationResult", res);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void initAnylayerShow() {

    }
}
