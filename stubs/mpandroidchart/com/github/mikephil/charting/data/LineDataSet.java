/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
 * only the members this app calls (of both API generations the app uses).
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The entries of one line and how the line is drawn. */
public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> entries;
    private float cubicIntensity = 0.2f;
    private boolean drawFilled;
    private boolean drawCircles = true;
    private boolean drawValues = true;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private int color = Color.BLUE;
    private int fillColor = Color.BLUE;
    private int highLightColor = Color.GRAY;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        // This stub drops the label, unlike MPAndroidChart, which keeps it for the legend.
        this.entries = new ArrayList<>(entries);
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    public void setCubicIntensity(float intensity) {
        // This stub stores any intensity as given, unlike MPAndroidChart, which clamps it between
        // 0.05 and 1.
        cubicIntensity = intensity;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setDrawCircles(boolean circles) {
        drawCircles = circles;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /** The older name of setCircleRadius. */
    public void setCircleSize(float size) {
        circleRadius = size;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setDrawValues(boolean values) {
        drawValues = values;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode mode() {
        return mode;
    }

    public float cubicIntensity() {
        return cubicIntensity;
    }

    public boolean drawFilled() {
        return drawFilled;
    }

    public boolean drawCircles() {
        return drawCircles;
    }

    public boolean drawValues() {
        return drawValues;
    }

    public float lineWidth() {
        return lineWidth;
    }

    public float circleRadius() {
        return circleRadius;
    }

    public int color() {
        return color;
    }

    public int highLightColor() {
        return highLightColor;
    }

    public int fillColor() {
        return fillColor;
    }
}
