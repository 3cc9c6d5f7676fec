/*
 * Fills a NumberPicker with the string form of each list item, then maps the wheel's numeric value
 * back to the list item whenever the value changes.
 */
package com.raldator.houseloan_commercial_cal.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Wheel of text items used by the loan pickers; reports the item the wheel stops on.
 */
public class WheelPicker extends NumberPicker {

    public List data;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks focus for the picker's inner text field, so a tap on an item doesn't open it for
        // editing.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List data) {
        this.data = data;
        String[] items = new String[data.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        // The list needs at least one item; an empty one would give a max value of -1, which
        // NumberPicker rejects.
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setWrapSelectorWheel(false);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // Fires only on a change, so the item shown first is reported only after the user scrolls
        // back to it; setData must run before the first change.
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelected(this, data.get(newVal), newVal));
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
