/*
 * Hosts an AnnualBonusView: startActivity puts a "security" string in the intent, and initBaseView
 * reads it back and passes it with this activity to the view's setup.
 */
package com.raldator.annual_bonus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldator.annual_bonus.ui.AnnualBonusView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.touch.ClickDebounce;

public class AnnualBonusActivity extends BFYBaseActivity {

    public AnnualBonusView bonusView;

    /**
     * The value is read back in initBaseView under the same "security" key, so both keys must
     * change together.
     */
    public static void startActivity(Context context, String security) {
        Intent intent = new Intent(context, AnnualBonusActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_annual_bonus;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        bonusView = findViewById(R.id.menstruationCalculatorView);
        bonusView.setup(this, getIntent().getStringExtra("security"));
        findViewById(R.id.iv_poster_back_annual_bonus).setOnClickListener(this::onBackClick);
    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * Back taps that ClickDebounce.isRapidClick reports as rapid are dropped, so a quick double
     * tap is handled once.
     */
    private void onBackClick(View view) {
        if (ClickDebounce.isRapidClick()) return;
        finish();
    }

    @Override
    public void onPrepareCreate() {

    }
}
