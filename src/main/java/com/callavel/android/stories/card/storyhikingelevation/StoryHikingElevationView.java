/*
 * Draws a hiking card's elevation profile as a filled line chart with colored dots for waypoints
 * and a tappable legend beneath it. bindModel takes the points of the first track segment and the
 * waypoint list. buildLineData turns them into one elevation line plus one single-dot data set per
 * waypoint found near the route, adding a legend item for each dot as it goes, and setupChart
 * styles the chart and attaches the data. The dot data sets are added in order before the main
 * line, so a dot's data set index equals its color index, which the legend's click handler relies
 * on.
 */
package com.callavel.android.stories.card.storyhikingelevation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.callavel.android.R;
import com.callavel.android.reusablecomponents.font.StyledTextView;
import com.callavel.android.reusablecomponents.font.TypeFaceProvider;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.story_hiking_elevation_view)
public class StoryHikingElevationView extends LinearLayout {
    @ViewById
    LineChart lineChart;

    @ViewById
    GridLayout legendGrid;

    /**
     * Set after the first bindModel; later calls are ignored, so the chart is built and animated
     * only once per view.
     */
    private boolean loaded = false;
    /**
     * Nine waypoint colors in constructor order; their count caps how many waypoints get a dot and
     * a legend item.
     */
    private ArrayList<Integer> lineColors = new ArrayList<>();

    public StoryHikingElevationView(Context context) {
        super(context);

        this.lineColors.add(getContext().getResources().getColor(R.color.hiking_elevation_color_1));
        this.lineColors.add(getContext().getResources().getColor(R.color.hiking_elevation_color_2));
        this.lineColors.add(getContext().getResources().getColor(R.color.hiking_elevation_color_3));
        this.lineColors.add(getContext().getResources().getColor(R.color.hiking_elevation_color_4));
        this.lineColors.add(getContext().getResources().getColor(R.color.hiking_elevation_color_5));
        this.lineColors.add(getContext().getResources().getColor(R.color.hiking_elevation_color_6));
        this.lineColors.add(getContext().getResources().getColor(R.color.hiking_elevation_color_7));
        this.lineColors.add(getContext().getResources().getColor(R.color.hiking_elevation_color_8));
        this.lineColors.add(getContext().getResources().getColor(R.color.hiking_elevation_color_9));
    }

    public void bindModel(StoryHikingModel cJson) {
        if (!loaded) {
            lineChart.setLogEnabled(false);
            // Needs a track with at least one segment and a non-null waypoint list, since the list
            // is copied with the ArrayList constructor.
            LineData lineData = buildLineData(cJson.getGpx().getTrk().getTrkseg().get(0).getTrkpt(), cJson.getGpx().getWpt());

            lineChart.invalidate();
            setupChart(lineData);

            lineChart.animateX(750);

            loaded = true;
        }
    }

    private void addLegendItem(int color, WPTModel wptModel, final int index, final int entryIndex) {
        // The view's context must be an AppCompatActivity, or the cast throws ClassCastException.
        LayoutInflater layoutInflater = ((AppCompatActivity) getContext()).getLayoutInflater();

        LinearLayout view = (LinearLayout) layoutInflater.inflate(R.layout.story_hiking_elevation_legend_item, null);

        View bubble = view.findViewById(R.id.bubble);

        // The bubble's background must be a GradientDrawable so it can be tinted with the waypoint
        // color.
        GradientDrawable bgShape = (GradientDrawable) bubble.getBackground();
        bgShape.setColor(color);

        TextView legendText = (StyledTextView) view.findViewById(R.id.legendText);
        legendText.setText(wptModel.getName());

        legendText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the entry at the waypoint's x index in the data set whose index
                // equals its color index, which is that waypoint's dot.
                lineChart.highlightValue(entryIndex, index);
            }
        });

        // UNDEFINED starts let GridLayout put each item in the next free cell, one row and one
        // column wide.
        GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);
        GridLayout.Spec colSpec = GridLayout.spec(GridLayout.UNDEFINED, 1);

        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, colSpec);

        legendGrid.addView(view, layoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        lineChart.invalidate();
        lineChart.refreshDrawableState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    private LineData buildLineData(ArrayList<TrekkingPoint> trekkingPoints, ArrayList<WPTModel> wpt) {
        // Copied so matched waypoints can be removed without touching the model's list; each
        // waypoint can then match only once.
        ArrayList<WPTModel> poiList = new ArrayList<>(wpt);
        ArrayList<Entry> lineEntries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();


        double distance = 0;
        int index = 0;
        // x position of the next chart entry; only counts points that are kept
        int xIndex = 0;

        // At most one decimal for the running distance labels; for example 1.234 km becomes 1.2
        // km.
        DecimalFormat decimalFormat = new DecimalFormat("##.#");
        Location previousPoint = null;

        List<ILineDataSet> dataSets = new ArrayList<>();

        // Above 900 points only every sixth is kept: with 1000 points, indexes 0, 6, ..., 996
        // remain, 167 in total, and xIndex runs from 0 to 166.
        boolean simplifyCourse = (trekkingPoints.size() > 900 ? true : false);
        int colorIndex = 0;
        for (TrekkingPoint point : trekkingPoints) {
            if (simplifyCourse && ((index % 6 == 0) == false)) {
                index++;
                continue;
            }

            index++;

            // The first kept point starts the course with an empty label and no distance.
            if (previousPoint == null) {
                previousPoint = new Location("");
                previousPoint.setLatitude(point.getLat());
                previousPoint.setLongitude(point.getLon());
                labels.add("");
            } else {
                Location currentLocation = new Location("");
                currentLocation.setLatitude(point.getLat());
                currentLocation.setLongitude(point.getLon());

                // distanceTo gives metres, so dividing by 1000 adds the segment in kilometres to
                // the running total.
                distance += (currentLocation.distanceTo(previousPoint) / 1000f);
                previousPoint = currentLocation;
                labels.add(decimalFormat.format(distance) + " km");
            }

            WPTModel poiMatch = null;
            // Once all nine colors are used, no more waypoints are looked up.
            if (colorIndex < lineColors.size()) {
                for (WPTModel poi : poiList) {
                    Location poiLoc = new Location("");
                    poiLoc.setLatitude(poi.getLat());
                    poiLoc.setLongitude(poi.getLon());

                    // Takes the first remaining waypoint within 110 metres of the current point.
                    if (poiLoc.distanceTo(previousPoint) < 110) {
                        poiMatch = poi;
                        break;
                    }
                }
            }


            if (poiMatch != null) {
                Entry lineEntry = new Entry(Float.valueOf(point.getEle()).floatValue(), xIndex);

                // A one-entry data set at the same x and elevation as the main line, drawn with
                // zero line width and a circle of radius 5, so it shows as a colored dot.
                LineDataSet invisibleLine = new LineDataSet(Arrays.asList(lineEntry), "");
                invisibleLine.setColor(lineColors.get(colorIndex));
                invisibleLine.setCircleColorHole(lineColors.get(colorIndex));
                invisibleLine.setCircleColor(lineColors.get(colorIndex));
                invisibleLine.setCircleRadius(5f);
                invisibleLine.setHighLightColor(lineColors.get(colorIndex));
                invisibleLine.setLineWidth(0f);
                invisibleLine.setLabel(poiMatch.getName());
                dataSets.add(invisibleLine);

                // The legend gets this dot's color index as data set index and xIndex as entry
                // index.
                addLegendItem(lineColors.get(colorIndex), poiMatch, colorIndex, xIndex);
                colorIndex++;
            }

            if (poiMatch != null) {
                poiList.remove(poiMatch);
            }

            // Every kept point adds one entry and one label, so labels and entries stay the same
            // length.
            lineEntries.add(new Entry(Float.valueOf(point.getEle()).floatValue(), xIndex));
            xIndex++;
        }

        // The main line is added after all dots, so dot data sets keep indexes 0 to colorIndex
        // minus 1.
        LineDataSet lineDataSet = new LineDataSet(lineEntries, "");
        lineDataSet.setDrawValues(false);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(0f);
        lineDataSet.setFillAlpha(77);
        lineDataSet.setDrawFilled(true);
        // A transparent highlight on the main line means a highlight of it is not seen.
        lineDataSet.setHighLightColor(getContext().getResources().getColor(R.color.transparent));

        // Devices on API 17 and above fill with the primary color, older ones with the text
        // background color.
        if (Build.VERSION.SDK_INT > 16) {
            lineDataSet.setFillColor(getContext().getResources().getColor(R.color.primary));
        } else {
            lineDataSet.setFillColor(getContext().getResources().getColor(R.color.textBackground));
        }

        lineDataSet.setColor(getContext().getResources().getColor(R.color.primary));

        dataSets.add(lineDataSet);

        LineData lineData = new LineData(labels, dataSets);

        return lineData;
    }

    private void setupChart(LineData lineData) {
        lineChart.setNoDataText("");
        lineChart.setDescription("");
        lineChart.setBackgroundColor(getContext().getResources().getColor(R.color.textBackground));
        lineChart.setGridBackgroundColor(getContext().getResources().getColor(R.color.textBackground));
        lineChart.setNoDataTextDescription("");
        lineChart.setDrawGridBackground(false);
        lineChart.setDragEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.getAxisLeft().setEnabled(true);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setAutoScaleMinMaxEnabled(true);
        lineChart.setExtraLeftOffset(4);

        lineChart.getXAxis().setDrawAxisLine(false);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setTextColor(getContext().getResources().getColor(R.color.blackBg));
        lineChart.getXAxis().setTypeface(TypeFaceProvider.getTypeface(getContext(), "Lato-Regular"));
        lineChart.getXAxis().setSpaceBetweenLabels(2);
        lineChart.getXAxis().setEnabled(true);

        YAxis yaxis = lineChart.getAxisLeft();
        yaxis.setTextColor(getContext().getResources().getColor(R.color.blackBg));
        yaxis.setDrawGridLines(true);
        yaxis.setDrawAxisLine(false);
        yaxis.setTypeface(TypeFaceProvider.getTypeface(getContext(), "Lato-Regular"));
        yaxis.setGridColor(getContext().getResources().getColor(R.color.black10));
        // Lets the y axis start near the lowest elevation instead of at zero, together with
        // auto-scaling of min and max.
        yaxis.setStartAtZero(false);
        yaxis.setDrawLimitLinesBehindData(false);

        lineChart.setData(lineData);
    }

}
