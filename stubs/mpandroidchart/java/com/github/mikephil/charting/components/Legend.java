/*
 * Stand-in for the MPAndroidChart library (2.0.x API), which no reachable registry serves.
 * Only the members this app calls; written from the app's callers, not from the library.
 */
package com.github.mikephil.charting.components;

/** The chart's legend; this stand-in draws none, so hiding it changes nothing. */
public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
