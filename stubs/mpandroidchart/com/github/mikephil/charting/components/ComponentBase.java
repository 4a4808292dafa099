/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
 * only the members this app calls (of both API generations the app uses).
 */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/** What every chart component has: shown or not, and its typeface. */
public abstract class ComponentBase {
    boolean enabled = true;
    Typeface typeface;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
