package com.xy103.edu.utils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fills a pie chart from a map of label to count. One instance serves the whole app.
 */
public class PieChartUtil {

    private static PieChartUtil pieChartUtil;

    /**
     * Slice colours by label: "正确" green, "错误" red; any other label takes blue, then orange, in
     * the map's order.
     */
    private static final int GREEN = 0xFF3CC37A, RED = 0xFFF25A4B;
    private static final int[] OTHER_COLORS = {0xFF4192F2, 0xFFFFB03A};

    public static PieChartUtil getPieChart() {
        if (pieChartUtil == null) {
            pieChartUtil = new PieChartUtil();
        }
        return pieChartUtil;
    }

    /**
     * One slice per map entry: the key is the label and the value, a number or a number as a
     * String, its size. The title is the centre text. With showPercent the slices show their share
     * in percent; otherwise their counts.
     */
    public void setPieChart(PieChart pieChart, Map dataMap, String title, boolean showPercent) {
        List<PieEntry> entries = new ArrayList<>();
        int[] colors = new int[dataMap.size()];
        int others = 0;
        for (Object o : dataMap.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String label = String.valueOf(entry.getKey());
            colors[entries.size()] = "正确".equals(label) ? GREEN : "错误".equals(label) ? RED
                    : OTHER_COLORS[others++ % OTHER_COLORS.length];
            entries.add(new PieEntry(Float.parseFloat(String.valueOf(entry.getValue())), label));
        }
        PieDataSet dataSet = new PieDataSet(entries, title);
        dataSet.setColors(colors);
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(6f);
        PieData pieData = new PieData(dataSet);
        pieData.setValueTextColor(0xFFFFFFFF);
        pieData.setValueTextSize(12f);

        pieChart.setUsePercentValues(showPercent);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(0xFFFFFFFF);
        pieChart.setHoleRadius(45f);
        pieChart.setCenterText(title);
        pieChart.setCenterTextColor(0xFF333333);
        pieChart.setCenterTextSize(14f);
        pieChart.setDrawEntryLabels(false);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.getLegend().setEnabled(true);
        pieChart.getLegend().setTextColor(0xFF888888);
        pieChart.setData(pieData);
        pieChart.animateY(800);
    }
}
