// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, not served here):
// when enabled, a row under the chart with each slice's colour and label.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;
    private int textColor = 0xFF333333;
    private final float textSize = 12f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }
}
