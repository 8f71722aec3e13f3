/*
 * Stand-in for the MPAndroidChart library (2.0.x API), which no reachable registry serves.
 * Only the members this app calls; written from the app's callers, not from the library.
 */
package com.github.mikephil.charting.utils;

/** Turns a slice value into the text drawn on it. */
public interface ValueFormatter {

    String getFormattedValue(float value);
}
