/*
 * Fetches the customer's cylinder usage history and draws it as a bar chart, with one bar series
 * for each of up to three product types and one x-axis slot for each run of rows that share a view
 * date. initView configures the chart and then calls processLoadData. The service callback refills
 * arrResult and calls refreshUI, which calls getBarData. getBarData rebuilds arrTitles, which the
 * x-axis formatter reads by slot index, so titles and chart data always change together. The
 * fragment itself is the value formatter for every bar label.
 */
package com.torrato.songqi.customer.activity.manage.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseFragment;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.model.CylinderUsageHistoryStruct;
import com.torrato.songqi.customer.model.enums.ProductType;
import com.torrato.songqi.customer.service.HistoryService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

public class UsageHistoryFragment extends BaseFragment implements IValueFormatter {

    /**
     * Each load replaces the rows here, and getBarData reads them in the order the server sent
     * them.
     */
    private ArrayList<CylinderUsageHistoryStruct> arrResult = new ArrayList<>();
    private BarChart chart;
    /**
     * One title per date group, in first-seen order. Index k names x slot k, so it must stay the
     * same length as each series list that getBarData builds.
     */
    private ArrayList<String> arrTitles = new ArrayList<>();

    public UsageHistoryFragment() {
    }

    public static UsageHistoryFragment newInstance() {
        UsageHistoryFragment fragment = new UsageHistoryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cylinder_usage;
    }

    @Override
    protected void initView(View view) {
        this.chart = (BarChart) view.findViewById(R.id.chart);
        this.chart.setNoDataText("没有结果");
        this.chart.setNoDataTextColor(getResources().getColor(R.color.appTextColor));

        this.chart.getDescription().setEnabled(false);
        this.chart.setBackgroundColor(Color.WHITE);
        this.chart.setDrawGridBackground(false);

        this.chart.setDrawBarShadow(false);
        this.chart.setClickable(false);
        this.chart.setHighlightFullBarEnabled(false);

        // Set legend option
        Legend l = this.chart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // Drawing the legend inside the chart keeps it at the bottom centre over the plot area
        // instead of shrinking the plot to make room for it.
        l.setDrawInside(true);

        YAxis rightAxis = this.chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Labels appear only on whole-number ticks. For example, 3.0 shows "3" and 2.5
                // shows an empty label, so usage axes never show fractional steps.
                if ((float) ((int) value) != value) {
                    return "";
                }

                return String.valueOf((int) value);
            }
        });

        YAxis leftAxis = this.chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        // Same rule as the right axis: non-integer tick values get an empty label.
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                if ((float) ((int) value) != value) {
                    return "";
                }

                return String.valueOf((int) value);
            }
        });

        XAxis xAxis = this.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        // A granularity of 1 together with centred labels puts one label in the middle of each
        // date group, because each grouped slot is exactly 1 unit wide (see the bar width in
        // getBarData).
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The float x value is truncated to an index into arrTitles. Values outside the
                // list, such as axis padding, get an empty label instead of throwing.
                int index = (int) value;
                if (index >= 0 && index < arrTitles.size()) {
                    return arrTitles.get(index);
                } else {
                    return "";
                }
            }
        });

        // The first load starts once the chart is configured, so the callback's refreshUI always
        // finds a ready chart.
        processLoadData();
    }

    @Override
    protected void processLoadData() {
        final ProgressHUD progressDialog = ProgressHUD.show(getContext());
        HistoryService.loadCylinderUsageHistory(new ObjectCallback() {
            @Override
            public void complete(final int succ, Object msg) {
                progressDialog.dismiss();

                // A code of 0 means success, and msg is then a JSONArray. On any other code, msg
                // is the server's error text.
                if (succ == 0) {
                    JSONArray array = (JSONArray) msg;
                    arrResult.clear();
                    // The list is cleared before the null check, so a null array leaves an empty
                    // result.
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            arrResult.add(new CylinderUsageHistoryStruct(array.optJSONObject(i)));
                        }
                    }
                    // With an empty result, refreshUI returns early, and the chart keeps its
                    // earlier data or its no-data text.
                    refreshUI();
                } else {
                    MessageDialog.showServerAlert(getActivity(), succ, (String) msg);
                }
            }
        });
    }

    private void refreshUI() {
        // With no rows, no chart data is set. This also means getBarData never runs on an empty
        // list.
        if (arrResult.size() < 1) {
            return;
        }

        BarData data = getBarData();
        this.chart.setData(data);
        this.chart.invalidate();
    }

    /**
     * Rows are grouped by consecutive equal strViewDate, so the server's order decides the groups.
     * Within a group, each of the three types holds at most one entry, and a later row of the same
     * type replaces an earlier one. Rows of other types are ignored. When a group closes, any type
     * with no row gets a zero bar, so all three lists stay aligned with arrTitles. Each count
     * records how many groups had a real bar for that type, and a series with count 0 is left off
     * the chart and the legend.
     */
    private BarData getBarData() {

        String strViewDate = "";
        arrTitles.clear();
        ArrayList<BarEntry> yValsp12 = new ArrayList<>();
        ArrayList<BarEntry> yValsp15 = new ArrayList<>();
        ArrayList<BarEntry> yValsp50 = new ArrayList<>();

        BarEntry sp12Entry = null;
        BarEntry sp15Entry = null;
        BarEntry sp50Entry = null;

        int nsp12Count = 0;
        int nsp15Count = 0;
        int nsp50Count = 0;

        for (int i = 0; i < arrResult.size(); ++i) {
            CylinderUsageHistoryStruct item = arrResult.get(i);

            // Same date as the open group: only record this row's bar, using the row index i as
            // its x.
            if (item.strViewDate.equals(strViewDate)) {
                if (item.type == ProductType.YSP12.getValue()) {
                    sp12Entry = new BarEntry(i, item.used_duration);
                }
                if (item.type == ProductType.YSP15.getValue()) {
                    sp15Entry = new BarEntry(i, item.used_duration);
                }
                if (item.type == ProductType.YSP50.getValue()) {
                    sp50Entry = new BarEntry(i, item.used_duration);
                }
            } else {
                // The empty string marks that no group is open yet, so the first row flushes
                // nothing.
                if (strViewDate.length() > 0) {
                    if (sp12Entry != null) {
                        nsp12Count++;
                    } else {
                        // A zero placeholder keeps this series the same length as the others.
                        sp12Entry = new BarEntry(i, 0);
                    }

                    if (sp15Entry != null) {
                        nsp15Count++;
                    } else {
                        sp15Entry = new BarEntry(i, 0);
                    }

                    if (sp50Entry != null) {
                        nsp50Count++;
                    } else {
                        sp50Entry = new BarEntry(i, 0);
                    }
                    yValsp12.add(sp12Entry);
                    yValsp15.add(sp15Entry);
                    yValsp50.add(sp50Entry);
                }

                // Start a new group. Its title is appended now, but its bars are flushed only when
                // the date changes again or after the loop.
                strViewDate = item.strViewDate;
                arrTitles.add(strViewDate);

                sp12Entry = null;
                sp15Entry = null;
                sp50Entry = null;

                if (item.type == ProductType.YSP12.getValue()) {
                    sp12Entry = new BarEntry(i, item.used_duration);
                }
                if (item.type == ProductType.YSP15.getValue()) {
                    sp15Entry = new BarEntry(i, item.used_duration);
                }
                if (item.type == ProductType.YSP50.getValue()) {
                    sp50Entry = new BarEntry(i, item.used_duration);
                }
            }
        }

        // The last group is always still open after the loop. For example, rows (D1, YSP-12, 5),
        // (D1, YSP-15, 3), (D2, YSP-12, 4) give two titles but only one flushed slot, so this step
        // adds D2: a real YSP-12 bar plus zero YSP-15 and YSP-50 bars. YSP-50 then has a count of
        // 0 and is omitted.
        if (arrTitles.size() != yValsp12.size()) {
            if (sp12Entry != null) {
                nsp12Count++;
            } else {
                // Here the placeholder's x is the slot index, which equals yValsp12.size() before
                // the add.
                sp12Entry = new BarEntry(yValsp12.size(), 0);
            }

            if (sp15Entry != null) {
                nsp15Count++;
            } else {
                sp15Entry = new BarEntry(yValsp12.size(), 0);
            }

            if (sp50Entry != null) {
                nsp50Count++;
            } else {
                sp50Entry = new BarEntry(yValsp12.size(), 0);
            }
            yValsp12.add(sp12Entry);
            yValsp15.add(sp15Entry);
            yValsp50.add(sp50Entry);
        }

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();

        BarDataSet set1;
        // All series are plotted against the left axis.
        if (nsp12Count > 0) {
            set1 = new BarDataSet(yValsp12, "YSP-12");
            set1.setColor(getResources().getColor(R.color.appGreenColor));
            set1.setValueTextColor(getResources().getColor(R.color.appGreenColor));
            set1.setValueTextSize(10f);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setValueFormatter(this);
            dataSets.add(set1);
        }

        if (nsp15Count > 0) {
            BarDataSet set2;
            set2 = new BarDataSet(yValsp15, "YSP-15");
            set2.setColor(getResources().getColor(R.color.appBlueColor));
            set2.setValueTextColor(getResources().getColor(R.color.appBlueColor));
            set2.setValueTextSize(10f);
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setValueFormatter(this);
            dataSets.add(set2);
        }

        if (nsp50Count > 0) {
            BarDataSet set3;
            set3 = new BarDataSet(yValsp50, "YSP-50");
            set3.setColor(getResources().getColor(R.color.appOrangeColor));
            set3.setValueTextColor(getResources().getColor(R.color.appOrangeColor));
            set3.setValueTextSize(10f);
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setValueFormatter(this);
            dataSets.add(set3);
        }

        BarData data = new BarData(dataSets);
        // With n series, this width makes each group fill exactly 1 x unit: n × (bar width + 0.02
        // bar space) + 0.06 group space = 0.94 − 0.02n + 0.02n + 0.06 = 1. For example, with n =
        // 2, the width is 0.45 and 2 × 0.47 + 0.06 = 1. A single series uses 0.92 and is not
        // grouped.
        data.setBarWidth(dataSets.size() > 1 ? (0.94f - (0.02f * dataSets.size())) / dataSets.size() : 0.92f);
        // make this BarData object grouped
        if (dataSets.size() > 1) {
            // Grouping is applied only when there are at least two series to sit side by side.
            data.groupBars(0, 0.06f, 0.02f); // start at x = 0
        }

        return data;
    }

    /**
     * Formats each bar's value label with the shared number format from Utils, for all three
     * series.
     */
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return Utils.formatterNumber.format(value);
    }
}
