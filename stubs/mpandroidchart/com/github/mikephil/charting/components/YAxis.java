/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
 * only the members this app calls (of both API generations the app uses).
 */
package com.github.mikephil.charting.components;

/** A vertical axis: its range (fixed, or from the data) and labels. */
public class YAxis extends AxisBase {
    private int labelCount = 6;
    private boolean startAtZero = true;
    private Float axisMax;
    private Float axisMin;

    /** Between 2 and 25 labels. */
    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    /** The limit lines of this app are none; nothing to remove. */
    public void removeAllLimitLines() {
    }

    public void setAxisMaxValue(float max) {
        axisMax = max;
    }

    public void setAxisMinValue(float min) {
        axisMin = min;
    }

    /** The axis range for data between dataMin and dataMax: fixed ends win. */
    public float[] range(float dataMin, float dataMax) {
        float min = axisMin != null ? axisMin : (startAtZero ? Math.min(0f, dataMin) : dataMin);
        float max = axisMax != null ? axisMax : dataMax;
        if (max <= min) max = min + 1f;
        return new float[] {min, max};
    }
}
