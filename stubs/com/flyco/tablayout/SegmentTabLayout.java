// Stand-in for FlycoTabLayout (com.flyco.tablayout): a segmented control made of one TextView per
// title; the current tab is white-on-blue, the others blue-on-white.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SegmentTabLayout extends LinearLayout {
    /**
     * The colours are fixed here. The library's SegmentTabLayout takes its indicator and text
     * colours from its tl_ XML attributes, which this stub ignores.
     */
    private static final int BLUE = 0xFF3F7FFF;
    private int current;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty array just leaves no tabs here, whereas the library's setTabData throws
     * IllegalStateException for null or empty titles.
     */
    public void setTabData(String[] titles) {
        removeAllViews();
        current = 0;
        int pad = dp(8);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(v -> onTabClick(index));
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        restyle();
    }

    public void setOnTabSelectListener(OnTabSelectListener l) { this.listener = l; }

    private void onTabClick(int i) {
        if (i == current) {
            if (listener != null) listener.onTabReselect(i);
            return;
        }
        current = i;
        restyle();
        if (listener != null) listener.onTabSelect(i);
    }

    private void restyle() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == current;
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(selected ? BLUE : Color.WHITE);
            bg.setStroke(dp(1), BLUE);
            tab.setBackground(bg);
            tab.setTextColor(selected ? Color.WHITE : BLUE);
            tab.setSelected(selected);
        }
    }

    private int dp(int v) { return (int) (v * getResources().getDisplayMetrics().density + 0.5f); }
}
