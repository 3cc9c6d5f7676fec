/*
 * Sets up the diary entry screen under a white status bar and opens a bottom weather dialog when
 * the weather row is tapped, handing WeatherPickerBinder the label's text as read at that moment
 * plus this activity. setWeather writes a chosen weather back into that same label.
 */
package com.raldator.lovediary.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.dialog.AlphaLayerAnimator;
import app.dialog.ClickUtils;
import app.dialog.WeatherPickerBinder;
import per.goweii.anylayer.AnyLayer;

/**
 * Diary entry screen; its weather row opens the weather wheel dialog.
 */
public class LoveDiaryAddActivity extends BFYBaseActivity {

    public TextView weatherText;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_love_diary_add;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Sizes the top placeholder view to the screen cutout; HelpersTest expects 20dp on a
        // screen that has none.
        ClickUtils.fitHeightToCutout(this, findViewById(R.id.iv_screen));
        setBarForWhite();
        weatherText = findViewById(R.id.tv_weather);
        findViewById(R.id.cl_weather).setOnClickListener(v -> {
            // Taps that ClickUtils judges too rapid, within 500 ms per HelpersTest, are dropped,
            // so a double tap doesn't open two dialogs.
            if (ClickUtils.isRapidClick()) {
                return;
            }
            AnyLayer.with(this)
                    .contentView(R.layout.popwindow_weather)
                    .gravity(Gravity.BOTTOM)
                    .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                    .contentAnim(new AlphaLayerAnimator())
                    .bindData(new WeatherPickerBinder(weatherText.getText().toString(), this))
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(true)
                    .show();
        });
    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * Shows the weather chosen in the dialog.
     */
    public void setWeather(String weather) {
        weatherText.setText(weather);
    }
}
