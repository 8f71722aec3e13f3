/*
 * Stand-in for the MPAndroidChart library (2.0.x API), which no reachable registry serves.
 * Only the members this app calls; written from the app's callers, not from the library.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** The one data set of a pie, with the look of the value texts; the labels are not drawn. */
public class PieData {

    final PieDataSet dataSet;
    float valueTextSize = 10f;
    int valueTextColor = 0xFF000000;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    /** Sum of the values of every slice. */
    public float getYValueSum() {
        float total = 0;
        for (Entry entry : dataSet.entries) {
            total += entry.getVal();
        }
        return total;
    }

    public List<Entry> getEntries() {
        return dataSet.entries;
    }

    public int getColor(int index) {
        List<Integer> colors = dataSet.colors;
        return colors == null || colors.isEmpty() ? 0xFF888888 : colors.get(index % colors.size());
    }

    public String getValueText(Entry entry) {
        return dataSet.valueFormatter == null ? String.valueOf(entry.getVal()) : dataSet.valueFormatter.getFormattedValue(entry.getVal());
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
