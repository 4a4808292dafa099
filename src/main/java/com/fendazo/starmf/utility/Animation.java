/*
 * Wraps a RecyclerView adapter in two animation layers. Items slide in from the bottom over 300
 * ms, and the outer layer also scales them in.
 */
package com.fendazo.starmf.utility;

import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

public class Animation {
    public static ScaleInAnimationAdapter getAnimatedAdapter(RecyclerView.Adapter adapter) {
        SlideInBottomAnimationAdapter slideInBottomAnimationAdapter = new SlideInBottomAnimationAdapter(adapter);
        slideInBottomAnimationAdapter.setDuration(300);
        slideInBottomAnimationAdapter.setFirstOnly(false);
        // The slide adapter is the inner one and wraps the caller's adapter. The 300 ms duration
        // is set only on the slide layer, so the scale layer keeps its own default.
        return new ScaleInAnimationAdapter(slideInBottomAnimationAdapter);
    }
}
