/*
 * Stand-in for the MPAndroidChart library (2.0.x API), which no reachable registry serves.
 * Only the members this app calls; written from the app's callers, not from the library.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;

/** Told which slice was tapped, or that a tap hit none. */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
