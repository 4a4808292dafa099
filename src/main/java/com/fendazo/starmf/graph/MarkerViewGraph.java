package com.fendazo.starmf.graph;

import android.content.Context;
import android.widget.TextView;

import com.fendazo.starmf.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

public class MarkerViewGraph extends MarkerView {

    private TextView xvalue, yvalue;

    /**
     * Inflates the marker layout; both text views must exist in it or refreshContent fails on a
     * null view.
     */
    public MarkerViewGraph(Context context) {
        super(context, R.layout.markerviewforgraph);

        xvalue = findViewById(R.id.xvalue);
        yvalue = findViewById(R.id.yvalue);
    }

    @Override
    public void refreshContent(Entry e, int dataSetIndex) {
        // The first label shows the entry's attached data (its date), the second its value (the
        // NAV); an entry without data throws here.
        xvalue.setText(e.getData().toString());
        yvalue.setText(String.valueOf(e.getY()));
    }

    // Shifts the marker left by its own width
    public int getXOffset() {
        return -getWidth();
    }

    /**
     * Zero offset keeps the marker's top edge at the touched point.
     */
    public int getYOffset() {
        return 0;
    }
}
