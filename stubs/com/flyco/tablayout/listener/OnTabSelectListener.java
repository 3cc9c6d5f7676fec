// Stand-in for FlycoTabLayout (com.flyco.tablayout): callback for tab selection.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);
    void onTabReselect(int position);
}
