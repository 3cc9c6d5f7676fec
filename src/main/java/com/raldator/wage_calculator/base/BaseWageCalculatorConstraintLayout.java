/*
 * Base layout for wage calculator screens that lets a subclass give any child view a press-scale
 * touch effect.
 */
package com.raldator.wage_calculator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.touch.PressScaleTouchListener;

public class BaseWageCalculatorConstraintLayout extends ConstraintLayout {

    public BaseWageCalculatorConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the view's touch listener; HelpersTest expects scale 0.95 while pressed, 1 after
     * release, and the click still delivered.
     */
    public void addScaleTouch(View view) {
        view.setOnTouchListener(new PressScaleTouchListener(this));
    }
}
