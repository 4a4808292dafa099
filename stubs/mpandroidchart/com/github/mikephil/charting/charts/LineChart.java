/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves:
 * only the members this app calls (of both API generations the app uses).
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Draws its line data scaled into the view: the left axis with its labels, the x labels of the
 * entries, each line (straight or cubic), its fill, circles and values, and the marker over the
 * touched entry.
 */
public class LineChart extends FrameLayout {
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private MarkerView marker;
    private Entry touched;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean drawGridBackground;
    private boolean drawMarkers = true;
    private float phaseX = 1f;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * The legend returned here is never drawn by this stub, unlike MPAndroidChart, whose chart
     * draws its legend unless it is disabled.
     */
    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * The right axis returned here is never drawn by this stub, unlike MPAndroidChart, which draws
     * a right axis by default.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Dragging and scaling are not offered: the whole line is always in view. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * The argument is ignored in this stub, unlike MPAndroidChart, where pinch zoom scales both
     * axes together.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** Reveals the line from left to right over durationX ms. */
    public void animateXY(int durationX, int durationY) {
        // This stub ignores durationY and reveals the line only along x, unlike MPAndroidChart,
        // whose animateXY also animates the y values.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setDrawMarkerViews(boolean draw) {
        drawMarkers = draw;
    }

    public void setMarkerView(MarkerView marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    private float left() {
        return axisLeft.isEnabled() ? 120f : 20f;
    }

    private float[] xRange() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getX());
                max = Math.max(max, e.getX());
            }
        }
        return new float[] {min, max > min ? max : min + 1f};
    }

    private float[] yRange() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        return axisLeft.range(min, max);
    }

    private float px(Entry e, float[] xr) {
        return left() + (e.getX() - xr[0]) / (xr[1] - xr[0]) * (getWidth() - left() - 20f);
    }

    private float py(float y, float[] yr) {
        float bottom = getHeight() - 60f;
        return bottom - (y - yr[0]) / (yr[1] - yr[0]) * (bottom - 20f);
    }

    private boolean hasEntries() {
        if (data == null) return false;
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.getEntries().isEmpty()) return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTypeface(axisLeft.getTypeface());
        paint.setTextSize(28f);
        if (!hasEntries()) {
            paint.setColor(Color.DKGRAY);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(noDataText, 20f, getHeight() / 2f, paint);
            return;
        }
        float[] xr = xRange();
        float[] yr = yRange();
        float bottom = getHeight() - 60f;
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left(), 20f, getWidth() - 20f, bottom, paint);
        }
        if (axisLeft.isEnabled()) {
            int count = axisLeft.getLabelCount();
            for (int i = 0; i < count; i++) {
                float value = yr[0] + (yr[1] - yr[0]) * i / (count - 1);
                float y = py(value, yr);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(value), 10f, y + 10f, paint);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(left(), y, getWidth() - 20f, y, paint);
                }
            }
            if (axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(left(), 20f, left(), bottom, paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom : 20f;
            paint.setColor(Color.DKGRAY);
            canvas.drawLine(left(), y, getWidth() - 20f, y, paint);
        }
        if (xAxis.isEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + 35f : 15f;
            paint.setTypeface(xAxis.getTypeface());
            for (Entry e : data.getDataSets().get(0).getEntries()) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX()), px(e, xr), y, paint);
            }
        }
        float clip = left() + (getWidth() - left()) * phaseX;
        for (ILineDataSet set : data.getDataSets()) {
            drawLine(canvas, (LineDataSet) set, xr, yr, bottom, clip);
        }
        if (touched != null) {
            paint.setColor(((LineDataSet) data.getDataSets().get(0)).highLightColor());
            canvas.drawLine(px(touched, xr), 20f, px(touched, xr), bottom, paint);
        }
        if (drawMarkers && marker != null && touched != null) {
            marker.refreshContent(touched, 0);
            marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            canvas.save();
            canvas.translate(px(touched, xr) + marker.getXOffset(), py(touched.getY(), yr) + marker.getYOffset());
            marker.draw(canvas);
            canvas.restore();
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, float[] xr, float[] yr, float bottom, float clip) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) return;
        Path path = new Path();
        float prevX = px(entries.get(0), xr), prevY = py(entries.get(0).getY(), yr);
        path.moveTo(prevX, prevY);
        for (int i = 1; i < entries.size(); i++) {
            float x = px(entries.get(i), xr), y = py(entries.get(i).getY(), yr);
            if (set.mode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float dx = (x - prevX) * set.cubicIntensity();
                path.cubicTo(prevX + dx, prevY, x - dx, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        canvas.save();
        canvas.clipRect(0f, 0f, clip, getHeight());
        if (set.drawFilled()) {
            Path fill = new Path(path);
            fill.lineTo(prevX, bottom);
            fill.lineTo(px(entries.get(0), xr), bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.fillColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.lineWidth() * 2f);
        paint.setColor(set.color());
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL);
        for (Entry e : entries) {
            if (set.drawCircles()) canvas.drawCircle(px(e, xr), py(e.getY(), yr), set.circleRadius(), paint);
            if (set.drawValues()) canvas.drawText(String.valueOf(e.getY()), px(e, xr), py(e.getY(), yr) - 12f, paint);
        }
        canvas.restore();
    }

    /** A touch picks the entry nearest to it for the marker. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) return false;
        float[] xr = xRange();
        Entry nearest = null;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                if (nearest == null || Math.abs(px(e, xr) - event.getX()) < Math.abs(px(nearest, xr) - event.getX())) nearest = e;
            }
        }
        touched = nearest;
        invalidate();
        return true;
    }
}
