/*
 * Collects the loan amount, annual rate, repayment method and term, validates them, and sends
 * computed totals to ResultHouseLoanCommercialCalActivity. One shared click listener routes every
 * tap by view id: the edit fields move their cursor to the end, the two picker areas hide the
 * keyboard and open a picker, and the start button validates in a fixed order before calling
 * calculate. calculate reads the chosen method and term back from the on-screen texts, so those
 * texts are the state shared between the pickers and the math. Results travel as a five-slot
 * string array rounded to two places.
 */
package com.raldator.houseloan_commercial_cal.ui;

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

import app.loan.commercial.util.CommercialPickerDialogs;
import app.loan.commercial.util.CommercialTouchUtil;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartHouseLoanCommercialCalActivity extends BFYBaseActivity {
    public ImageView backButton;
    public TextView startButton;
    public EditText amountEdit;
    public EditText rateEdit;
    public TextView meansText;
    public TextView termText;
    public ConstraintLayout meansAreaLayout;
    public ConstraintLayout termsAreaLayout;


    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_start_house_loan_com_cal;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        CommercialTouchUtil.adjustHeightToInsets(this, findViewById(R.id.iv_screen));
        backButton = findViewById(R.id.iv_back);
        startButton = findViewById(R.id.tv_start);
        amountEdit = findViewById(R.id.et_amount);
        rateEdit = findViewById(R.id.et_rate);
        meansText = findViewById(R.id.tv_select_mean);
        termText = findViewById(R.id.tv_select_term);
        meansAreaLayout = findViewById(R.id.cl_select_means_area);
        termsAreaLayout = findViewById(R.id.cl_select_terms_area);
        CommercialTouchUtil.addPressScaleEffect(startButton); // 给开始计算按钮添加按下缩小效果
        CommercialTouchUtil.addPressScaleEffect(backButton);  // 给返回键添加按下缩小效果
        // Must run after the findViewById calls above, because the listeners are attached to those
        // fields.
        bindClickListeners(); // 绑定各种控件的点击事件
    }

    @Override
    public void initAnylayerShow() {


    }

    private void onBackClick(View view) {
        if (CommercialTouchUtil.isFastRepeatTap()) {
            return;
        }
        finish();
    }

    /**
     * 绑定所有点击事件
     */
    public final void bindClickListeners() {
        backButton.setOnClickListener(this::onBackClick);
        // 这里直接用一个点击监听器，根据不同的控件id来分别做各自的处理。
        View.OnClickListener commonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch is by view id because the same listener instance is attached to all six
                // views at the end of this method.
                int viewId = v.getId();
                if (viewId == R.id.et_amount) {
                    // 将光标定位到最后
                    int endPosition = amountEdit.getText().length();
                    // Puts the cursor after the last character when a non-empty field is tapped.
                    if (endPosition > 0) {
                        amountEdit.setSelection(endPosition);
                    }
                } else if (viewId == R.id.cl_select_means_area) {
                    // 金额输入框取消焦点并收起键盘
                    amountEdit.clearFocus();
                    // Dropping focus and hiding the soft keyboard first keeps the keyboard from
                    // staying over the picker; the window token of any view in this window is
                    // enough to hide it.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(findViewById(R.id.tv_select_mean).getWindowToken(), 0);
                    // Validation and calculate read the method only from meansText, so a choice
                    // counts only once it appears in that text.
                    CommercialPickerDialogs.showMeansPicker(StartHouseLoanCommercialCalActivity.this, new CommercialPickerDialogs.MeansCallback() {
                    });
                } else if (viewId == R.id.cl_select_terms_area) {
                    // 金额输入框取消焦点并收起键盘
                    amountEdit.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(findViewById(R.id.tv_select_mean).getWindowToken(), 0);
                    // calculate parses the month count out of termText, so its text must hold the
                    // number between "(" and "期".
                    CommercialPickerDialogs.showTermsPicker(StartHouseLoanCommercialCalActivity.this, new CommercialPickerDialogs.TermsCallback() {
                    });

                } else if (viewId == R.id.et_rate) {
                    // 将光标定位到最后
                    int endPosition = rateEdit.getText().length();
                    if (endPosition > 0) {
                        rateEdit.setSelection(endPosition);
                    }
                } else if (viewId == R.id.tv_start) {
                    if (CommercialTouchUtil.isFastRepeatTap()) {
                        return;
                    }
                    // The first failing check, in the order amount, method, term, rate, decides
                    // the toast. The amount uses the same number pattern as the rate, so "0" and
                    // "12.5" pass while "", "-5" and "1e5" fail.
                    if (!isValidRate(amountEdit.getText().toString()) || meansText.getText().length() == 0 || termText.getText().length() == 0 || !isValidRate(rateEdit.getText().toString())) {
                        String hint = "";
                        if (!isValidRate(amountEdit.getText().toString())) {
                            hint = "请输入贷款金额（元）";
                        } else if (meansText.getText().length() == 0) {
                            hint = "请选择还款方式";
                        } else if (termText.getText().length() == 0) {
                            hint = "请选择按揭年数";
                        } else if (!isValidRate(rateEdit.getText().toString())) {
                            hint = "请输入正确的贷款年利率";
                        }
                        Toast.makeText(StartHouseLoanCommercialCalActivity.this, hint, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    calculate();
                } else if (viewId == R.id.iv_back) {
                    // backButton is given this listener below, so back taps are handled here with
                    // the same repeat-tap guard.
                    if (CommercialTouchUtil.isFastRepeatTap()) {
                        return;
                    }
                    finish();
                } else {
                    // 所有输入框都取消选定
                    amountEdit.clearFocus();
                    rateEdit.clearFocus();
                }
            }
        };

        // 为每个需要响应点击事件的控件设置同一个点击监听器
        backButton.setOnClickListener(commonClickListener);
        amountEdit.setOnClickListener(commonClickListener);
        rateEdit.setOnClickListener(commonClickListener);
        meansAreaLayout.setOnClickListener(commonClickListener);
        termsAreaLayout.setOnClickListener(commonClickListener);
        startButton.setOnClickListener(commonClickListener);
    }

    /**
     * 检查输入的利率是否为有效数字格式（允许小数）
     *
     * @param rateStr 输入的利率字符串
     * @return 如果是有效的数字格式返回 true，否则返回 false
     */
    public final boolean isValidRate(String rateStr) {
            // 定义匹配整数和小数的正则表达式
            Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
            // The pattern needs one or more digits, optionally followed by a dot and at least one
            // more digit. The anchors make find match the whole string, so ".5", "5.", " 5" and an
            // empty string all return false.
            Matcher matcher = pattern.matcher(rateStr);
            if (matcher.find()) return true;
            else return false;
    }

    /**
     * Every intermediate step is kept at 12 decimal places, rounded half up.
     */
    public final void calculate() {
        // Called only from the start branch after validation, so both numeric fields match the
        // digit pattern and their BigDecimal parses succeed there.
        Intent intent = new Intent(StartHouseLoanCommercialCalActivity.this, ResultHouseLoanCommercialCalActivity.class); // 创建跳转意图
        Bundle resultData = new Bundle();
        String termStr = termText.getText().toString();
        // The term is the text between the first "(" and the first "期"; a label ending in "(360期)"
        // gives 360. Without "(" the start index becomes 0, and without "期" the substring call
        // throws.
        int termStartIndex = termStr.indexOf("(") + 1;
        int termEndIndex = termStr.indexOf("期");
        // 获取输入框中的数值并转换为BigDecimal类型进行计算
        BigDecimal amount = new BigDecimal(String.valueOf(amountEdit.getText()));
        BigDecimal term = new BigDecimal(termStr.substring(termStartIndex, termEndIndex));
        // The annual rate is entered in percent, and monthlyRate holds the monthly rate in
        // thousandths: 6 becomes 6 × 10 / 12 = 5, and the later multiplication by 0.001 gives
        // 0.005.
        BigDecimal monthlyRate = new BigDecimal(String.valueOf(rateEdit.getText())).multiply(new BigDecimal(10)).divide(new BigDecimal(12), 12, BigDecimal.ROUND_HALF_UP); // 年利率转换为月利率
        // 计算结果数组初始化
        String[] results = new String[5];
        if ("等额本息".equals(meansText.getText().toString())) {
            // (1 + r)^n uses exact pow, so its scale grows with n until temp1 and temp2 round it
            // to 12 places; a zero rate makes temp2 zero and selects the P/n branch below.
            BigDecimal rateConvert = monthlyRate.multiply(new BigDecimal(0.001)).add(new BigDecimal(1)).pow(term.intValue());
            BigDecimal temp1 = rateConvert.setScale(12, BigDecimal.ROUND_HALF_UP);
            BigDecimal temp2 = rateConvert.subtract(new BigDecimal(1)).setScale(12, BigDecimal.ROUND_HALF_UP);
            // Equal instalment: P·r·(1+r)^n / ((1+r)^n − 1). For P=100000, r=0.005 and n=12, this
            // is about 8606.64 per month. At a rate of 0 it is P/n.
            BigDecimal average = temp2.signum() == 0 ? amount.divide(term, 12, BigDecimal.ROUND_HALF_UP) : amount.multiply(monthlyRate).multiply(new BigDecimal(0.001)).setScale(12, BigDecimal.ROUND_HALF_UP).multiply(temp1.divide(temp2, 12, BigDecimal.ROUND_HALF_UP)); // 每月还款平均额
            // Totals come from the unrounded payment; for the 100000, 0.005, 12 example this gives
            // about 103279.72 in total, 3279.72 interest and 273.31 interest per month.
            BigDecimal interestAndAmount = average.multiply(term); // 本息合计
            BigDecimal totalInterest = interestAndAmount.subtract(amount); // 总利息
            BigDecimal monthlyInterest = totalInterest.divide(term, 12, BigDecimal.ROUND_HALF_UP); // 月均利息
            // 组装结果数组
            results[0] = totalInterest.setScale(2, BigDecimal.ROUND_HALF_UP).toString(); // 总利息
            results[1] = interestAndAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString(); // 总还款额
            results[2] = monthlyInterest.setScale(2, BigDecimal.ROUND_HALF_UP).toString(); // 月均利息
            results[3] = average.setScale(2, BigDecimal.ROUND_HALF_UP).toString(); // 月还款额
            results[4] = term.toString(); // 贷款月数

        } else {
            // Branch for any other method text: principal falls by amount/term each month, and
            // interest is charged on what remains.
            BigDecimal monthRate = monthlyRate.multiply(new BigDecimal(0.001)); // 两次转换单位
            BigDecimal totalInterest = new BigDecimal(0);
            // Loops over months 1 to term. Example: 120000 over 12 months at 0.005 gives 600
            // interest in month 1, 50 in month 12 and 3900 in total.
            for (int i = 1; i < term.intValue() + 1; i++) {
                BigDecimal remainingPrincipal = amount.subtract(amount.multiply(new BigDecimal(i - 1)).divide(new BigDecimal(term.intValue()), 12, BigDecimal.ROUND_HALF_UP));
                // Each month's interest is added unrounded; rounding happens only when results are
                // written into the array.
                BigDecimal monthInterest = remainingPrincipal.multiply(monthRate);
                totalInterest = totalInterest.add(monthInterest);
            }
            BigDecimal interestAndAmount = amount.add(totalInterest); // 本息合计
            // 组装结果数组
            results[0] = totalInterest.setScale(2, BigDecimal.ROUND_HALF_UP).toString(); // 总利息
            results[1] = interestAndAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString(); // 总还款额
            results[4] = term.toString(); // 贷款月数
        }

        // 将计算结果作为额外数据传递
        resultData.putStringArray("calculationResult", results);

        // The key must match the one ResultHouseLoanCommercialCalActivity reads, or the result
        // screen finds no array.
        intent.putExtras(resultData);
        // 跳转到结果展示界面
        startActivity(intent);
    }
}
