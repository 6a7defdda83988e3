/*
 * A small dialog whose content is built in code in onCreate: a white rounded vertical layout
 * holding a spinner (for PROGRESS_TYPE only) and then a centred title. The title may be set before
 * or after the first show. setTitleText stores the text and applies it once the view exists, and
 * onCreate replays the stored text. A null or empty title hides the title view.
 */
package com.xy103.edu.widget.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small rounded dialog. PROGRESS_TYPE shows a spinner above the title; NORMAL_TYPE the title
 * alone. The view is built in code.
 */
public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    /**
     * Any type other than PROGRESS_TYPE, NORMAL_TYPE included, gets no spinner.
     */
    public static final int PROGRESS_TYPE = 5;

    private final int mType;
    /**
     * Holds a title set before onCreate so it can be applied when the view is built.
     */
    private String mTitleText;
    private TextView mTitleView;

    public SweetAlertDialog(Context context, int type) {
        super(context);
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes below are dp turned into px: density 2 gives 40 px padding, 240 px minimum width
        // and 16 px corners.
        float density = getContext().getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        if (mType == PROGRESS_TYPE) {
            root.addView(new ProgressBar(getContext()));
        }
        mTitleView = new TextView(getContext());
        mTitleView.setTextColor(0xff575757);
        mTitleView.setTextSize(15);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(0, (int) (10 * density), 0, 0);
        root.addView(mTitleView);
        setContentView(root);
        if (getWindow() != null) {
            // Clears the window's own background so only the rounded white drawable shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Applies a title set before the first show; with none the text is null and the title view
        // is gone.
        setTitleText(mTitleText);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        if (mTitleView != null) {
            mTitleView.setText(text);
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        // Returns this so calls can chain.
        return this;
    }
}
