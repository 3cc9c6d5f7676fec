/*
 * Input screen for a combined commercial plus housing-fund mortgage. The user enters two amounts
 * and two annual rates, picks a repayment method and a term, and a start tap validates the fields,
 * computes each loan separately and sends the merged totals to
 * ResultHouseLoanPortfolioCalActivity. Rates are converted from annual percent to monthly
 * per-mille, and the chosen method runs once per loan, each run returning a five-slot string array
 * that mergeResults adds slot by slot. One shared listener routes all taps by view id, including
 * cursor placement and hiding the keyboard before pickers open.
 */
package com.raldator.houseloan_portfolio_cal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.houseloan_portfolio_cal.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.loan.portfolio.util.PortfolioPickerDialogs;
import app.loan.portfolio.util.PortfolioTouchUtil;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartHouseLoanPortfolioCalActivity extends BFYBaseActivity {

    // 按钮
    public TextView startButton;
    public ImageView backButton;

    // 输入区域元素
    public EditText comAmountInput;
    public EditText portFundAmountInput;
    public EditText comRateInput;
    public EditText portFundRateInput;
    public ConstraintLayout selectMeansArea;  // 选择还款方式
    public TextView selectMeanText;
    public ConstraintLayout selectTermsArea;  // 选择按揭年数
    public TextView selectTermText;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_start_house_loan_portfolio_cal;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        PortfolioTouchUtil.adjustHeightToInsets(this, findViewById(R.id.iv_screen));
        // 加载元素
        backButton = findViewById(R.id.iv_back);
        startButton = findViewById(R.id.tv_start);
        comAmountInput = findViewById(R.id.et_com_amount);
        portFundAmountInput = findViewById(R.id.et_port_fund_amount);
        comRateInput = findViewById(R.id.et_com_rate);
        portFundRateInput = findViewById(R.id.et_port_fund_rate);
        selectMeanText = findViewById(R.id.tv_select_mean);
        selectTermText = findViewById(R.id.tv_select_term);
        selectMeansArea = findViewById(R.id.cl_select_means_area);
        selectTermsArea = findViewById(R.id.cl_select_terms_area);
        // 设置点击事件
        PortfolioTouchUtil.addPressScaleEffect(startButton);
        PortfolioTouchUtil.addPressScaleEffect(backButton);
        setupClickListeners();
    }

    public final void setupClickListeners() {
        // Overwritten below by the shared listener, which also routes iv_back to onBackClick.
        backButton.setOnClickListener(this::onBackClick);
        // 点击事件处理
        View.OnClickListener listener = v -> {
            int id = v.getId();
            if (id == R.id.iv_back) {
                onBackClick(v);
            } else if (id == R.id.et_com_amount) { // 保持光标
                int length = comAmountInput.getText().length();
                if (length > 0) {
                    comAmountInput.setSelection(length);
                }
            } else if (id == R.id.et_port_fund_amount) { // 保持光标
                int length = portFundAmountInput.getText().length();
                if (length > 0) {
                    portFundAmountInput.setSelection(length);
                }
            } else if (id == R.id.cl_select_means_area) { // 选择还款方式
                // Focus is cleared and the keyboard hidden before the picker opens; the picked
                // text goes into selectMeanText, which both the start validation and the method
                // check in startCalculation read.
                comAmountInput.clearFocus();
                portFundAmountInput.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(findViewById(R.id.tv_select_mean).getWindowToken(), 0);
                PortfolioPickerDialogs.showMeansPicker(this, selectedValue -> selectMeanText.setText(selectedValue));
            } else if (id == R.id.cl_select_terms_area) {
                comAmountInput.clearFocus();
                portFundAmountInput.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Takes the window token from tv_select_mean; every view in this window shares the
                // same token.
                imm.hideSoftInputFromWindow(findViewById(R.id.tv_select_mean).getWindowToken(), 0);
                // The picked term text must contain the month count between '(' and '期', because
                // startCalculation parses it from there.
                PortfolioPickerDialogs.showTermsPicker(this, selectedValue -> selectTermText.setText(selectedValue));
            } else if (id == R.id.et_com_rate) { // 保持光标
                int length = comRateInput.getText().length();
                if (length > 0) {
                    comRateInput.setSelection(length);
                }
            } else if (id == R.id.et_port_fund_rate) {
                int length = portFundRateInput.getText().length();
                if (length > 0) {
                    portFundRateInput.setSelection(length);
                }
            } else if (id == R.id.tv_start) { // 开始计算
                // Guards against repeated start taps before any validation or calculation runs.
                if (PortfolioTouchUtil.isFastRepeatTap()) {
                    return;
                }
                // Both amounts and both rates must match isNumeric, and both picker texts must be
                // non-empty. The chain below reports only the first failing field, in this order:
                // commercial amount, fund amount, method, term, commercial rate, fund rate.
                if ((!isNumeric(comAmountInput.getText().toString())) || (!isNumeric(portFundAmountInput.getText().toString())) || (selectMeanText.getText().length() == 0) || (selectTermText.getText().length() == 0) || (!isNumeric(comRateInput.getText().toString())) || (!isNumeric(portFundRateInput.getText().toString()))) {
                    String toastContent = "";
                    if (!isNumeric(comAmountInput.getText().toString())) {
                        toastContent = "请输入商业性贷款金额（元）";
                    } else if (!isNumeric(portFundAmountInput.getText().toString())) {
                        toastContent = "请输入公积金贷款金额（元）";
                    } else if (selectMeanText.getText().length() == 0) {
                        toastContent = "请选择还款方式";
                    } else if (selectTermText.getText().length() == 0) {
                        toastContent = "请选择按揭年数";
                    } else if (!isNumeric(comRateInput.getText().toString())) {
                        toastContent = "请输入正确的商业利率";
                    } else if (!isNumeric(portFundRateInput.getText().toString())) {
                        toastContent = "请输入正确的公积金利率";
                    }
                    Toast.makeText(this, toastContent, Toast.LENGTH_SHORT).show();
                } else {
                    startCalculation();
                }
            } else {
                comAmountInput.clearFocus();
                portFundAmountInput.clearFocus();
                comRateInput.clearFocus();
                portFundRateInput.clearFocus();
            }
        };

        // All eight views share this listener, so every routing decision is made by id inside the
        // lambda.
        backButton.setOnClickListener(listener);
        comAmountInput.setOnClickListener(listener);
        portFundAmountInput.setOnClickListener(listener);
        comRateInput.setOnClickListener(listener);
        portFundRateInput.setOnClickListener(listener);
        selectMeansArea.setOnClickListener(listener);
        selectTermsArea.setOnClickListener(listener);
        startButton.setOnClickListener(listener);
    }

    private void onBackClick(View v) {
        if (PortfolioTouchUtil.isFastRepeatTap()) {
            return;
        }
        finish();
    }

    /**
     * 判断输入是否为数字格式
     * @param str 输入的字符串
     * @return 是否是正确的输入
     */
    public final boolean isNumeric(String str) {
        // Allows digits, optionally followed by a point and more digits. There is no sign, so
        // negative rates are refused. The amount fields are checked here too.
        Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
        Matcher isNum = pattern.matcher(str);
        // With the ^ and $ anchors, find succeeds only when the whole string matches: "12.5"
        // passes, while "12.", ".5", "1e3" and "1,000" fail.
        if (!isNum.find()){
            return false;
        }
        return true;
    }

    /**
     * 开始计算
     */
    public final void startCalculation() {
        // 跳转至结果页面
        Intent intent = new Intent(this, ResultHouseLoanPortfolioCalActivity.class);
        Bundle transmittedData = new Bundle();
        // 总期数字符串
        String timeSpanWithUnit = selectTermText.getText().toString();
        // The month count is the text between the first '(' and the first '期'; text containing
        // "(240期)" yields "240". Without '(' indexOf returns -1, so the start index becomes 0.
        int startTimeSpan = timeSpanWithUnit.indexOf("(") + 1;
        int endTimeSpan = timeSpanWithUnit.indexOf("期");
        // 商业贷款与公积金贷款的计算结果
        String[] comResult;
        String[] portFundResult;

        // When reached through the start button, all four fields have already passed isNumeric, so
        // these BigDecimal parses get plain decimal strings.
        BigDecimal comOriginal = new BigDecimal(String.valueOf(comAmountInput.getText())); // 商业贷款额度
        String comActive = String.valueOf(comRateInput.getText()); // 商业贷款年化利率
        BigDecimal portFundOriginal = new BigDecimal(String.valueOf(portFundAmountInput.getText())); // 公积金贷款额度
        String portFundActive = String.valueOf(portFundRateInput.getText()); // 公积金贷款年化利率
        BigDecimal timeSpanInMonths = new BigDecimal(timeSpanWithUnit.substring(startTimeSpan, endTimeSpan)); // 还款期数（月）
        // 计算结果，按月份粒度。均为四舍五入，最后保留两位小数
        BigDecimal comRate = new BigDecimal(comActive).multiply(new BigDecimal(10)).divide(new BigDecimal(12), 12, BigDecimal.ROUND_HALF_UP); // 商业贷款月利率（千分比）
        BigDecimal portFundRate = new BigDecimal(portFundActive).multiply(new BigDecimal(10)).divide(new BigDecimal(12), 12, BigDecimal.ROUND_HALF_UP); // 公积金贷款月利率（千分比）
        // Only an exact match of this text selects equal installment; any other picked text goes
        // to equal principal.
        if ("等额本息".equals(selectMeanText.getText().toString())) {
            // 计算每月月供额 -> 总利息额 -> 总还款额
            Log.i("TAG", "StartCalculation: " + "comOriginal,comActive,timeSpan" + comOriginal + "," + comRate + "," + timeSpanInMonths);
            Log.i("TAG", "StartCalculation: " + "portFundOriginal,portFundActive,timeSpan" + portFundOriginal + "," + portFundRate + "," + timeSpanInMonths);
            comResult = calculateEqualInstallment(comOriginal, comRate, timeSpanInMonths);
            portFundResult = calculateEqualInstallment(portFundOriginal, portFundRate, timeSpanInMonths);
        } else { // 默认为等额本金
            // 计算每月递减月供额 -> 总利息额 -> 总还款额（= 贷款总额 + 总利息额)，通用一次遍历
            comResult = calculateEqualPrincipal(comOriginal, comRate, timeSpanInMonths);
            portFundResult = calculateEqualPrincipal(portFundOriginal, portFundRate, timeSpanInMonths);
        }
        // 两结果求和-不包含最下方还款月份栏
        String[] result = mergeResults(comResult, portFundResult);
        transmittedData.putStringArray("calculationResult", result); // 传递总利息、总还款、每月月供和借款月数
        intent.putExtras(transmittedData);
        // Both loans use the same method and term, so their arrays line up slot for slot for the
        // merge.
        startActivity(intent);
    }

    /**
     * 等额本金计算方法
     *
     * @param original     贷款额度原始金额，总贷款额
     * @param rate         贷款月利率（千分比）
     * @param timeSpanMonths 还款期数（月）
     * @return 计算结果，从上到下依次为总利息，总还款额，每月月供额为空，月份
     */
    public final String[] calculateEqualPrincipal(BigDecimal original, BigDecimal rate, BigDecimal timeSpanMonths) {
        // 逐月累加剩余本金产生的利息
        BigDecimal totalInterest = new BigDecimal(0);
        // The BigDecimal month count is narrowed to int for the loop; with 0 months the loop never
        // runs and the total interest stays 0.
        int timeSpan = timeSpanMonths.intValue();
        BigDecimal totalRepayment;
        // Converts per-mille to a fraction, so 4.083333333333 becomes about 0.004083 per month.
        BigDecimal perMonth = rate.multiply(new BigDecimal(0.001));
        for (int thisMonth = 1; thisMonth < timeSpan + 1; thisMonth++) {
            // Month k's interest is charged on the principal left after k−1 equal principal
            // repayments, original − original × (k−1) / n. For 120000 over 12 months at 0.005:
            // month 1 charges 600, month 2 550, down to 50 in month 12, for 3900 in total.
            totalInterest = totalInterest.add((original.subtract((original.multiply(new BigDecimal(thisMonth - 1))).divide(new BigDecimal(timeSpan), 12, BigDecimal.ROUND_HALF_UP))).multiply(perMonth));
        }
        totalRepayment = original.add(totalInterest);
        // Slots 2 and 3 stay null because this method has no single monthly payment. mergeResults
        // skips these null slots, and the null in slot 3 is what hides the monthly row on the
        // result screen.
        String[] result = new String[5];
        result[0] = totalInterest.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        result[1] = totalRepayment.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        result[4] = timeSpanMonths.toString();
        return result;
    }

    /**
     * 合并结果，相加计算
     */
    public final String[] mergeResults(String[] left, String[] right) {
        // Loops over left's length. Each non-null slot except the last is added to the same slot
        // of right, and the last slot, the month count, is copied from left only. A slot that is
        // null in left stays null, so both arrays must come from the same method. Example:
        // interests of 3900.00 and 1200.50 sum to 5100.50, keeping two decimals.
        String[] result = new String[5];
        for (int i = 0; i < left.length; i++) {
            if (left[i] == null) {
                continue;
            }
            // 月份不做计算
            if (i == left.length - 1) {
                result[i] = left[i];
            } else {
                BigDecimal sum = (new BigDecimal(left[i]).add(new BigDecimal(right[i])));
                result[i] = sum.toString();
            }
        }
        return result;
    }

    /**
     * 等额本息计算方法
     *
     * @param original     总贷款额
     * @param rate         月利率（千分比）
     * @param timeSpanMonths 还款期数（月）
     * @return 总利息，总还款额，月均利息，每月月供额，月份
     */
    public final String[] calculateEqualInstallment(BigDecimal original, BigDecimal rate, BigDecimal timeSpanMonths) {
        // (1 + r)^n, where r is the monthly fraction; r = 0.005 and n = 12 give about 1.061678.
        BigDecimal a = rate.multiply(new BigDecimal(0.001)).add(new BigDecimal(1)).pow(timeSpanMonths.intValue());
        BigDecimal c = a.setScale(12, BigDecimal.ROUND_HALF_UP);
        // When r is 0, d is 0 and each month repays original / n.
        BigDecimal d = a.subtract(new BigDecimal(1)).setScale(12, BigDecimal.ROUND_HALF_UP);
        // Annuity payment P·r·(1+r)^n / ((1+r)^n − 1), with the factor and ratio each rounded to
        // 12 decimals. For 120000 at r = 0.005 over 12 months: 600 × 1.061678 / 0.061678 ≈
        // 10327.97 per month.
        BigDecimal monthlyPayment = d.signum() == 0 ? original.divide(timeSpanMonths, 12, BigDecimal.ROUND_HALF_UP) : (original.multiply(rate).multiply(new BigDecimal(0.001)).setScale(12, BigDecimal.ROUND_HALF_UP)).multiply(c.divide(d, 12, BigDecimal.ROUND_HALF_UP)); // 每月月供额
        // Uses the unrounded monthly payment, so the rounded total can differ by a few cents from
        // the shown monthly figure × n; in the example above the total is about 123935.6.
        BigDecimal totalRepayment = monthlyPayment.multiply(timeSpanMonths); // 还款总额
        BigDecimal totalInterest = totalRepayment.subtract(original); // 总利息
        // Slot 2, the average monthly interest, is summed by mergeResults, but the result screen
        // displays only slots 0, 1, 3 and 4.
        BigDecimal monthlyInterest = totalInterest.divide(timeSpanMonths, 12, BigDecimal.ROUND_HALF_UP);
        return new String[]{totalInterest.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), totalRepayment.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), monthlyInterest.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), monthlyPayment.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), timeSpanMonths.toString()};
    }

    @Override
    public void initAnylayerShow() {

    }
}
