/*
 * Shows text as a coloured bar in a ViewGroup that the activity finds by id, and removes it after
 * three seconds or on cancel. show builds the TextView in the Style's colours, adds it and posts
 * removeRunnable on it. cancel drops that callback, detaches the bar and clears view, so the same
 * Crouton can be shown again. A second show while the bar is up does nothing.
 */
package com.xy103.edu.widget.crouton;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message bar shown at the top of a ViewGroup of the activity for a few seconds.
 */
public class Crouton {
    /**
     * Milliseconds the bar stays before removeRunnable runs.
     */
    private static final long DURATION = 3000;

    private final Activity activity;
    private final CharSequence text;
    private final Style style;
    private final int viewGroupResId;
    /**
     * Non-null only while the bar is shown; show and cancel both test it.
     */
    private TextView view;

    private final Runnable removeRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    private Crouton(Activity activity, CharSequence text, Style style, int viewGroupResId) {
        this.activity = activity;
        this.text = text;
        this.style = style;
        this.viewGroupResId = viewGroupResId;
    }

    public static Crouton makeText(Activity activity, CharSequence text, Style style, int viewGroupResId) {
        return new Crouton(activity, text, style, viewGroupResId);
    }

    public void show() {
        ViewGroup group = activity.findViewById(viewGroupResId);
        // Returns when the id is not found in the activity or when this Crouton is already
        // showing.
        if (group == null || view != null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        view = new TextView(activity);
        view.setText(text);
        view.setTextColor(style.textColor);
        view.setBackgroundColor(style.backgroundColor);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In a LinearLayout the bar goes first; in other layouts it is drawn over the top.
        if (group instanceof LinearLayout) {
            group.addView(view, 0, params);
        } else {
            group.addView(view, params);
        }
        // Posted on the bar itself, so it runs on the UI thread and cancel can remove it.
        view.postDelayed(removeRunnable, DURATION);
    }

    public void cancel() {
        if (view == null) {
            return;
        }
        // Drops the pending timer so an old timer cannot remove a bar from a later show.
        view.removeCallbacks(removeRunnable);
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        view = null;
    }
}
