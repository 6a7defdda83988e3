// Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart, not served
// here): which entry is highlighted; for a pie, x is the slice's index and y its value.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
