/*
 * Stand-in for the MPAndroidChart library (2.0.x API), which no reachable registry serves.
 * Only the members this app calls; written from the app's callers, not from the library.
 */
package com.github.mikephil.charting.utils;

/** The slice a tap selected; the app reads the slice from the Entry, so this carries nothing. */
public class Highlight {
}
