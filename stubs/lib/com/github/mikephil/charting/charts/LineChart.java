/*
 * Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart 2.x), which only
 * JitPack serves. It has only the members the app calls. It draws each data set as a plain line
 * through its entries (x index across the width, value up the height), a dot for each entry of a
 * data set with a circle radius, and the highlighted entry as a vertical line. Labels, legend,
 * axes, fill, gestures and animation are not drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    private LineData data;
    private String noDataText = "No chart data available.";
    private String description = "Description";
    private String noDataTextDescription;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawGridBackground = true;
    private boolean logEnabled = false;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean autoScaleMinMaxEnabled = false;
    private float extraLeftOffset = 0f;
    private int highlightXIndex = -1;
    private int highlightDataSetIndex = -1;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String text) {
        this.noDataTextDescription = text;
    }

    public void setGridBackgroundColor(int color) {
        this.gridBackgroundColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        this.autoScaleMinMaxEnabled = enabled;
    }

    public void setExtraLeftOffset(float offset) {
        this.extraLeftOffset = offset;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The line appears at once; there is no animation.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * Highlights the entry at xIndex of the data set at dataSetIndex; a negative index clears it.
     */
    public void highlightValue(int xIndex, int dataSetIndex) {
        this.highlightXIndex = xIndex;
        this.highlightDataSetIndex = dataSetIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data or no data sets nothing is drawn, where the library writes the no-data text
        // (and its description, if set) across the chart.
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        float left = getPaddingLeft() + extraLeftOffset;
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, left + width, top + height, paint);
        }

        // Value range over all data sets; x runs over the labels (or the largest x index).
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        int maxX = data.getXVals().size() - 1;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
                maxX = Math.max(maxX, e.getXIndex());
            }
        }
        if (min > max) {
            return;
        }
        if (axisLeft.isStartAtZeroEnabled()) {
            min = Math.min(0f, min);
        }
        // The lowest value lands on the bottom edge and the highest on the top; the library's y
        // axis adds space above and below, ten percent of the range each by default.
        float range = max - min > 0 ? max - min : 1f;
        float stepX = maxX > 0 ? width / maxX : 0f;

        for (ILineDataSet set : data.getDataSets()) {
            Entry previous = null;
            paint.setStrokeWidth(set.getLineWidth());
            for (Entry e : set.getEntries()) {
                float x = left + e.getXIndex() * stepX;
                float y = top + height - (e.getVal() - min) / range * height;
                if (previous != null && set.getLineWidth() > 0f) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(set.getColor());
                    canvas.drawLine(left + previous.getXIndex() * stepX,
                            top + height - (previous.getVal() - min) / range * height, x, y, paint);
                }
                // Dots here depend on the radius alone and are filled; the library also checks the
                // set's draw-circles flag and by default cuts a hole in each dot.
                if (set.getCircleRadius() > 0f) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, set.getCircleRadius(), paint);
                }
                previous = e;
            }
        }

        ILineDataSet highlighted = data.getDataSetByIndex(highlightDataSetIndex);
        if (highlighted != null && highlightXIndex >= 0) {
            float x = left + highlightXIndex * stepX;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            paint.setColor(highlighted.getHighLightColor());
            // Only a vertical highlight line is drawn; the library's line sets by default add a
            // horizontal one through the entry's value.
            canvas.drawLine(x, top, x, top + height, paint);
        }
    }
}
