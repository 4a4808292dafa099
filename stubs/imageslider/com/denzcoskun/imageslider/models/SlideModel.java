/*
 * Stand-in for the image slider library (com.denzcoskun.imageslider): one slide, an image URL
 * with its scale type (the title is not shown).
 */
package com.denzcoskun.imageslider.models;

import com.denzcoskun.imageslider.constants.ScaleTypes;

public class SlideModel {
    public final String imageUrl;
    public final ScaleTypes scaleType;

    /**
     * The title is ignored in this stub, unlike the library's SlideModel, which keeps it to show
     * on the slide.
     */
    public SlideModel(String imageUrl, String title, ScaleTypes scaleType) {
        this.imageUrl = imageUrl;
        this.scaleType = scaleType;
    }
}
