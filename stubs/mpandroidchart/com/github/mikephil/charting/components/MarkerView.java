/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
 * only the members this app calls (of both API generations the app uses).
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

/** The view a chart shows over the entry the user touches, inflated from a layout. */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    /** Fills the marker's views for the touched entry. */
    public abstract void refreshContent(Entry e, int dataSetIndex);

    public int getXOffset() {
        return 0;
    }

    public int getYOffset() {
        return 0;
    }
}
