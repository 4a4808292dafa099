/*
 * Stand-in for the image slider library (com.denzcoskun.imageslider), which no registry here
 * serves: a view that downloads each slide's image from its URL and shows them in turn.
 */
package com.denzcoskun.imageslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.denzcoskun.imageslider.models.SlideModel;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageSlider extends FrameLayout {
    private static final long PERIOD_MS = 3000;
    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private List<SlideModel> slides = new ArrayList<>();
    private int current = -1;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!bitmaps.isEmpty()) {
                current = (current + 1) % bitmaps.size();
                imageView.setScaleType(slides.get(Math.min(current, slides.size() - 1)).scaleType.scaleType());
                imageView.setImageBitmap(bitmaps.get(current));
            }
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    /**
     * Unlike the library, this stub reads none of the slider's own XML attributes, such as its
     * cycle period or placeholder. It always cycles every three seconds and shows no titles or
     * page dots.
     */
    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Downloads the slides' images; each is shown as soon as it has arrived. */
    public void setImageList(final List<SlideModel> images) {
        slides = new ArrayList<>(images);
        bitmaps.clear();
        current = -1;
        handler.removeCallbacks(next);
        for (final SlideModel slide : slides) {
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(slide.imageUrl).openStream()) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    bitmaps.add(bitmap);
                                    if (bitmaps.size() == 1) next.run();
                                }
                            });
                        }
                    } catch (Exception e) {
                        android.util.Log.e("ImageSlider", slide.imageUrl + ": " + e);
                    }
                }
            });
        }
    }
}
