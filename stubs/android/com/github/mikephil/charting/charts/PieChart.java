// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart, not served here).
// A view that draws one slice an entry, sized by its share of the total, in the data set's colours,
// with a hole and a centre text, the values (as percentages when setUsePercentValues) and labels on
// the slices, and a legend below. A tap on a slice moves it out and reports it to the
// OnChartValueSelectedListener; a tap elsewhere, or on the selected slice, clears the selection.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Locale;

public class PieChart extends View {
    private PieData data;
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private int centerTextColor = 0xFF333333;
    private float centerTextSize = 12f;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private int holeColor = 0xFFFFFFFF;
    private boolean drawEntryLabels = true;
    private final int entryLabelColor = 0xFFFFFFFF;
    private final float entryLabelTextSize = 13f;
    /** Where the first slice starts, in degrees clockwise from 3 o'clock: the top. */
    private final float rotationAngle = 270f;
    private boolean highlightPerTap = true;
    private final String noDataText = "No chart data available.";
    /** Its description is never drawn: the app only turns it off. */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener listener;
    private int selected = -1;
    private float phase = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float centerX;
    private float centerY;
    private float radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        this.data = data;
        selected = -1;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Draws the slices growing from nothing to their full sweep over the given milliseconds. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        return total;
    }

    /** Sets the pie's centre and radius from the view's size; returns the legend's height. */
    private float placePie(PieDataSet set) {
        float legendHeight = legend.isEnabled() ? dp(legend.getTextSize() + 12) : 0f;
        centerX = getWidth() / 2f;
        centerY = (getHeight() - legendHeight) / 2f;
        radius = Math.max(0f, Math.min(centerX, centerY) - dp(set.getSelectionShift()));
        return legendHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null) {
            // Grey here; MPAndroidChart paints the no-data text in a yellow-orange by default.
            paint.setColor(0xFF999999);
            paint.setTextSize(dp(12));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        PieDataSet set = data.getDataSet();
        float legendHeight = placePie(set);
        float shift = dp(set.getSelectionShift());
        float total = total(set);

        if (total <= 0f) {
            paint.setColor(0xFFE0E0E0);
            canvas.drawCircle(centerX, centerY, radius, paint);
        } else {
            float angle = rotationAngle;
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry entry = set.getEntryForIndex(i);
                float sweep = Math.abs(entry.getValue()) / total * 360f * phase;
                float mid = (float) Math.toRadians(angle + sweep / 2f);
                float offset = i == selected ? shift : 0f;
                float cx = centerX + (float) Math.cos(mid) * offset;
                float cy = centerY + (float) Math.sin(mid) * offset;
                oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, paint);
                // The gap is a line in the hole colour in this stub, whereas MPAndroidChart trims
                // the slices so that whatever lies behind the chart shows through.
                if (set.getSliceSpace() > 0f && sweep > 0f) {
                    paint.setColor(holeColor);
                    paint.setStrokeWidth(dp(set.getSliceSpace()));
                    canvas.drawLine(cx, cy, cx + (float) Math.cos(Math.toRadians(angle)) * radius,
                            cy + (float) Math.sin(Math.toRadians(angle)) * radius, paint);
                }
                // Values and labels appear only once the animation ends in this stub;
                // MPAndroidChart draws them throughout, moving with their slices.
                if (sweep > 0f && phase >= 1f) {
                    drawSliceText(canvas, set, entry, total, cx, cy, mid);
                }
                angle += sweep;
            }
        }

        // No semi-transparent ring is drawn around the hole here, unlike MPAndroidChart, which
        // draws one by default.
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
            if (centerText.length() > 0) {
                paint.setColor(centerTextColor);
                paint.setTextSize(dp(centerTextSize));
                // A single drawText call, so a line break in the centre text is not honoured and
                // long text is not wrapped, unlike MPAndroidChart, which lays the centre text out
                // over several lines.
                canvas.drawText(centerText.toString(), centerX, centerY - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, set, legendHeight);
        }
    }

    private void drawSliceText(Canvas canvas, PieDataSet set, PieEntry entry, float total, float cx, float cy, float mid) {
        float inner = drawHole ? radius * holeRadius / 100f : 0f;
        float r = (inner + radius) / 2f;
        float x = cx + (float) Math.cos(mid) * r;
        float y = cy + (float) Math.sin(mid) * r;
        boolean label = drawEntryLabels && entry.getLabel() != null;
        String value = usePercentValues
                ? String.format(Locale.US, "%.1f %%", Math.abs(entry.getValue()) / total * 100f)
                : String.format(Locale.US, "%.1f", entry.getValue());
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        canvas.drawText(value, x, label ? y : y - (paint.ascent() + paint.descent()) / 2, paint);
        if (label) {
            paint.setColor(entryLabelColor);
            paint.setTextSize(dp(entryLabelTextSize));
            canvas.drawText(entry.getLabel(), x, y - paint.ascent(), paint);
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set, float legendHeight) {
        float size = dp(legend.getTextSize());
        float x = dp(8);
        float y = getHeight() - legendHeight / 2f;
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < set.getEntryCount(); i++) {
            String text = set.getEntryForIndex(i).getLabel();
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y - size / 2f, x + size, y + size / 2f, paint);
            x += size + dp(4);
            if (text != null) {
                paint.setColor(legend.getTextColor());
                canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
                x += paint.measureText(text);
            }
            x += dp(12);
        }
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || data == null) {
            return super.onTouchEvent(event);
        }
        // Dragging does not rotate the pie in this stub; MPAndroidChart's pie turns with a drag by
        // default.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = sliceAt(event.getX(), event.getY());
            if (index < 0 || index == selected) {
                selected = -1;
                if (listener != null) {
                    listener.onNothingSelected();
                }
            } else {
                selected = index;
                PieEntry entry = data.getDataSet().getEntryForIndex(index);
                if (listener != null) {
                    listener.onValueSelected(entry, new Highlight(index, entry.getValue(), 0));
                }
            }
            invalidate();
        }
        return true;
    }

    /** The index of the slice under the point, or -1 off the pie, in its hole, or with no values. */
    private int sliceAt(float x, float y) {
        PieDataSet set = data.getDataSet();
        placePie(set);
        double distance = Math.hypot(x - centerX, y - centerY);
        float total = total(set);
        if (distance > radius || (drawHole && distance < radius * holeRadius / 100f) || total <= 0f) {
            return -1;
        }
        double angle = Math.toDegrees(Math.atan2(y - centerY, x - centerX)) - rotationAngle;
        angle = ((angle % 360) + 360) % 360;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            start += Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            if (angle < start) {
                return i;
            }
        }
        return set.getEntryCount() - 1;
    }
}
