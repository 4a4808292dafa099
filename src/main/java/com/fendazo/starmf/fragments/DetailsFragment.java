/*
 * Shows a scheme's purchase and redemption limits from a JSON string passed in the fragment
 * arguments, then fetches a one-year series for that scheme and plots it as a line chart.
 * showSchemeDetails fills the text views and starts DownloadChart, whose background step posts a
 * date range and the sm_code value. Its onPostExecute trims the response and hands it to drawGraph
 * and then setData_1yr, which parses a '#'-separated text format and calls initGraph and
 * setChartData. The chart is rebuilt on every draw: the chartlayout container is cleared, and a
 * new LineChart is created, configured and added to it.
 */
package com.fendazo.starmf.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fendazo.starmf.App;
import com.fendazo.starmf.R;
import com.fendazo.starmf.data.AppConstants;
import com.fendazo.starmf.data.Fetch;
import com.fendazo.starmf.graph.MarkerViewGraph;
import com.fendazo.starmf.utility.Utilities;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsFragment extends Fragment {
    private TextView txtSchemeType;
    private TextView txtMinAmt;
    private TextView txtMinAddAmt;
    private TextView txtMinRedmQty;
    private TextView txtMinRedmAmt;
    private TextView txtPurCuttOff;
    private Context context;
    private TextView txtSchemeCode;
    /**
     * Filled from the "sm_code" key, not the displayed "smcode" key, and sent as the scheme id of
     * the graph request; it is empty until showSchemeDetails runs.
     */
    private String smcode ="";
    /**
     * Container from the layout; its children are removed and the freshly built mChart is added as
     * its only child.
     */
    private LineChart chartlayout;
    /**
     * Recreated on every initGraph call and used by setChartData; it is null until the first graph
     * download is parsed.
     */
    private LineChart mChart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_details, container, false);
        try {
            context = getContext();
            txtSchemeType = view.findViewById(R.id.txtSchemeType);
            txtSchemeCode = view.findViewById(R.id.txtSchemeCode);
            txtMinAmt = view.findViewById(R.id.txtMinAmt);
            txtMinAddAmt = view.findViewById(R.id.txtMinAddAmt);
            txtMinRedmQty = view.findViewById(R.id.txtMinRedmQty);
            txtMinRedmAmt = view.findViewById(R.id.txtMinRedmAmt);
            txtPurCuttOff = view.findViewById(R.id.txtPurCuttOff);
            chartlayout = view.findViewById(R.id.chartlayout);

            // Without arguments nothing is filled in and no chart is requested; a missing or
            // malformed "data" string is logged by the catch below.
            Bundle args = getArguments();
            if (args != null) {
                String data = args.getString("data");
                JSONObject jsonObject = new JSONObject(data);
                showSchemeDetails(jsonObject);
            }
        } catch (Exception e) {
            Log.e(App.TAG, "Error(DetailsFragment):" + Utilities.printErrorStack(e));
        }
        return view;
    }

    private void showSchemeDetails(JSONObject jsonObject) {
        try {
            // getString throws on any missing key, which skips the remaining views and the chart
            // download.
            String minaddpuramt = jsonObject.getString("minaddpuramt");
            String minpuramt = jsonObject.getString("minpuramt");
            String minredamt = jsonObject.getString("minredamt");
            String minredqty = jsonObject.getString("minredqty");
            String purredcutoff = jsonObject.getString("purredcutoff");
            String setttype = jsonObject.getString("setttype");
            // schtype and setttype are joined with a slash, e.g. "A" and "B" show as "A/B".
            String schtype = jsonObject.getString("schtype") + "/" + setttype;

            txtSchemeType.setText(schtype);

            // Two different keys: "smcode" is the displayed code, while "sm_code" is kept in the
            // field for the chart request.
            String smcode = jsonObject.getString("smcode");
            this.smcode = jsonObject.getString("sm_code");

            txtSchemeCode.setText(smcode);
            txtMinAmt.setText(minpuramt);
            txtMinAddAmt.setText(minaddpuramt);
            txtMinRedmQty.setText(minredqty);
            txtMinRedmAmt.setText(minredamt);
            txtPurCuttOff.setText(purredcutoff);

            // Started only after every key has been read, so the request always carries the
            // sm_code value.
            new DownloadChart().execute();
        } catch (JSONException e) {
           Log.e(App.TAG, "Error(DetailsFragment.showSchemeDetails):" + Utilities.printErrorStack(e));
        }
    }

    private class DownloadChart extends AsyncTask<String, Void, String> {
        private ProgressBar mProgressBar;

        @Override
        protected void onPreExecute() {
            try {
                if (chartlayout != null) {
                    // Clears any previous chart while new data loads.
                    chartlayout.removeAllViews();
                }
                mProgressBar = new ProgressBar(context);
            } catch (Exception e) {
                Log.e(App.TAG, "Error(DetailsFragment.DownloadChart):" + Utilities.printErrorStack(e));
            }
        }

        @Override
        protected String doInBackground(String... str) {
            return getData();
        }

        private String getData() {
            JSONObject json = new JSONObject();
            try {
                // fmdate is one year before today and todate is today, both as yyyyMMdd in the US
                // locale.
                json.put("fmdate", getFromDate());
                json.put("todate", getToDate());
                json.put("smcode", smcode);
                System.out.println("graph: " + getFromDate() + ", "+ getToDate()+ ", "+ smcode );
            } catch (JSONException e) {
                Log.e(App.TAG, "Error(DetailsFragment.DownloadChart):" + Utilities.printErrorStack(e));
            }
            // Runs on the background thread; the returned body becomes the onPostExecute argument,
            // where null is handled.
            String data = Fetch.POST(AppConstants.URL_GRAPH_DATA, json.toString());
            System.out.println("graph: " + data);
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null) {
                    // Everything from the first "<!" onward is cut off, e.g. "{...}<!-- x" becomes
                    // "{...}"; a "<!" at position 0 is left alone, because only an index above 0
                    // triggers the cut.
                    int start_index = result.indexOf("<!");
                    if (start_index > 0)
                        result = result.substring(0, start_index);
                    drawGraph(result);
                } else
                    System.out.println("No Data Found");

            } catch (Exception e) {
               Log.e(App.TAG, "Error(DetailsFragment.onPostExecute):" + Utilities.printErrorStack(e));
            }
        }
    }

    private String getToDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date today = new Date();
        return formatter.format(today);
    }

    private String getFromDate() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // Moves back one calendar year from the current moment, keeping month and day where that
        // day exists.
        calendar.add(Calendar.YEAR, -1);
        return dateFormat.format(calendar.getTime());
    }

    private void drawGraph(String result) {
        try {
            // The body must be a JSON object whose "GraphChart" string holds the series; any parse
            // error is logged below.
            JSONObject obj = new JSONObject(result);
            if (result.length() > 0) {
                String chart = obj.getString("GraphChart");
                setData_1yr(chart);
            }
        } catch (Exception e) {
            Log.e(App.TAG, "Error(DetailsFragment.drawGraph):" + Utilities.printErrorStack(e));
        }
    }

    /**
     * Builds a fresh chart with touch, drag and zoom enabled and only the left axis shown; it is
     * not attached yet, because setChartData adds it to chartlayout.
     */
    public void initGraph(Float minvalue, Float maxvalue) {
        try {
            if (chartlayout != null) {
                chartlayout.removeAllViews();
            }
            mChart = new LineChart(context);
            mChart.getLegend().setEnabled(false);
            mChart.setTouchEnabled(true);
            mChart.setDragEnabled(true);
            mChart.setScaleEnabled(true);
            mChart.setPinchZoom(true);
            mChart.setDrawGridBackground(true);
            mChart.setNoDataText("Star MF : No Data Available");
            mChart.getAxisRight().setEnabled(false);
            mChart.animateXY(2000, 0);

            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");

            XAxis xAxis = mChart.getXAxis();
            xAxis.setTypeface(tf);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(true);

            // Label count is the whole-number span capped at 5, e.g. min 10.2 and max 13.9 give
            // (int)3.7 = 3 labels, while a span of 40 gives five.
            int difference = (int) (maxvalue - minvalue);
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setTypeface(tf);
            leftAxis.setLabelCount(difference >= 5 ? 5 : difference);
            leftAxis.setDrawGridLines(true);
            leftAxis.setStartAtZero(false);
            leftAxis.setDrawAxisLine(true);
            // Y labels are rounded to whole numbers with the default locale's grouping, e.g.
            // 1234.6 shows as 1,235 in an English locale.
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    NumberFormat formatter = NumberFormat.getInstance();
                    formatter.setMinimumFractionDigits(0);
                    formatter.setMaximumFractionDigits(0);
                    return formatter.format(value);
                }
            });
        } catch (Exception e) {
            Log.e(App.TAG, "Error(DetailsFragment.initGraph):" + Utilities.printErrorStack(e));
        }
    }

    /**
     * Parses a '#'-separated string. Segment 0 is a comma list whose fields 2 and 3 give the
     * y-axis min and max, segment 1 is skipped, and each later segment longer than 5 characters is
     * one point. For a point, the text before the first space of field 0 is split on '/', and the
     * label is part 1, a slash, then characters 2-3 of part 0, so "wxyz/mm rest" gives "mm/yz";
     * field 2 is the y value.
     */
    private void setData_1yr(String data) {
        try {
            ArrayList<String> xVals = new ArrayList<String>();
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            String[] arrdate = data.split("\\#");
            // A string with no '#' draws nothing; a parse error, such as a segment with too few
            // fields, is logged by the catch and leaves the new chart unattached.
            if (arrdate.length > 1) {
                String[] splitfinaldata = arrdate[0].split("\\,");
                Float minvalue = Float.valueOf(splitfinaldata[2]);
                Float maxvalue = Float.valueOf(splitfinaldata[3]);

                initGraph(minvalue, maxvalue);

                for (int i = 2; i < arrdate.length; i++) {
                    if (arrdate[i].length() > 5) {
                        String[] split = arrdate[i].split("\\,");
                        String[] dt = split[0].split(" ");
                        String mon = dt[0];
                        String[] arrmon = mon.split("\\/");
                        String monthYear = arrmon[1] + "/" + arrmon[0].substring(2, 4);
                        xVals.add(monthYear);
                        float val = Float.valueOf(split[2]);
                        // x is the segment index minus 2 rather than the list position, so skipped
                        // short segments leave gaps in x; the label is also stored as the entry's
                        // data.
                        yVals.add(new Entry(i - 2, val, monthYear));
                    }
                }
                setChartData(yVals, xVals, minvalue, maxvalue);
            }
        } catch (Exception e) {
            Log.e(App.TAG, "Error(DetailsFragment.setData_1yr):" + Utilities.printErrorStack(e));
        }
    }

    private void setChartData(ArrayList<Entry> yVals, ArrayList<String> xVals, Float minvalue, Float maxvalue) {
        try {
            // Later setter calls override earlier ones, so the line ends up 2 wide, circles of
            // radius 4 are drawn and values are shown.
            LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);
            set1.setLineWidth(1f);
            set1.setCircleSize(3f);
            set1.setHighLightColor(ContextCompat.getColor(context, R.color.graph_gray));
            set1.setColor(ContextCompat.getColor(context, R.color.graph_skyblue));
            set1.setFillColor(ContextCompat.getColor(context, R.color.graph_skyblue));
            set1.setDrawValues(false);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setLineWidth(2f);
            set1.setCircleRadius(4f);
            set1.setDrawCircles(true);
            set1.setDrawValues(true);
            setMPchartListener();

            LineData data = new LineData(set1);
            mChart.setDrawMarkerViews(true);

            MarkerViewGraph mv = new MarkerViewGraph(context);
            mChart.setMarkerView(mv);
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.removeAllLimitLines();
            // The y range is pinned to the header's min and max rather than the points' own range.
            leftAxis.setAxisMaxValue(maxvalue);
            leftAxis.setAxisMinValue(minvalue);
            // Each point's x label is the month/year built for it in setData_1yr.
            mChart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Linear search for the entry with exactly this x; axis positions between
                    // points, or in a gap, get an empty label.
                    for (int i = 0; i < yVals.size(); i++) {
                        if (yVals.get(i).getX() == value) return xVals.get(i);
                    }
                    return "";
                }
            });

            mChart.setData(data);
            // The chart is attached only now, after its data is set, as chartlayout's child.
            chartlayout.addView(mChart);
            mChart.invalidate();
        } catch (Exception e) {
            Log.e(App.TAG, "Error(DetailsFragment.setChartData):" + Utilities.printErrorStack(e));
        }
    }

    public void setMPchartListener() {
    }
}
