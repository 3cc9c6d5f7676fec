// Stand-in for the WheelPicker library (com.itheima.wheelpicker): a wheel built on NumberPicker
// showing String.valueOf of each list item and reporting selection changes.
package com.itheima.wheelpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends NumberPicker {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List data = new ArrayList();
    private OnItemSelectedListener listener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null && newVal >= 0 && newVal < data.size())
                listener.onItemSelected(this, data.get(newVal), newVal);
        });
    }

    public void setTypeface(Typeface tf) {
        applyTypeface(this, tf);
        invalidate();
    }

    private static void applyTypeface(ViewGroup group, Typeface tf) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) ((EditText) child).setTypeface(tf);
            else if (child instanceof ViewGroup) applyTypeface((ViewGroup) child, tf);
        }
    }

    public void setData(List data) {
        // This stub turns a null list into an empty one, unlike the library's setData, which
        // throws NullPointerException on null.
        this.data = data == null ? new ArrayList() : data;
        String[] values = new String[this.data.size()];
        for (int i = 0; i < values.length; i++) values[i] = String.valueOf(this.data.get(i));
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, values.length - 1));
        if (values.length > 0) setDisplayedValues(values);
        setWrapSelectorWheel(false);
    }

    public void setSelectedItemPosition(int position) { setValue(position); }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) { this.listener = listener; }
}
