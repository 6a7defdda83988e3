/*
 * Shows a feedback dialog with a text field and four radio options split across two RadioGroups
 * that are made to act as one group. A shared listener clears the other group whenever a button is
 * checked, and a flag stops the callbacks fired by clearCheck from recursing. The caller attaches
 * the OK action with setOnOkClick, reads the input through the getters and clears it with reset.
 */
package com.xy103.edu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.xy103.edu.R;

public class WrongFeedbackDialog extends Dialog {

    private Context mContext = null;
    EditText et_content;
    RadioButton rbt_1, rbt_2, rbt_3, rbt_4;
    RadioGroup raGroup1, raGroup2;

    public WrongFeedbackDialog(Context context) {
        super(context, R.style.alert_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Outside touches do not close the dialog; it closes by the no button, back, or the
        // caller.
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailog_wrong_feedback_agreement);
        initView();
    }

    private void initView() {
        et_content = findViewById(R.id.et_content);
        rbt_1 = findViewById(R.id.rbt_1);
        rbt_2 = findViewById(R.id.rbt_2);
        rbt_3 = findViewById(R.id.rbt_3);
        rbt_4 = findViewById(R.id.rbt_4);
        raGroup1 = findViewById(R.id.radioGroup1);
        raGroup2 = findViewById(R.id.radioGroup2);
        raGroup1.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
        raGroup2.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public RadioButton getRbt_1() {
        return rbt_1;
    }

    public RadioButton getRbt_2() {
        return rbt_2;
    }

    public RadioButton getRbt_3() {
        return rbt_3;
    }

    public RadioButton getRbt_4() {
        return rbt_4;
    }

    public EditText getEt_content() {
        return et_content;
    }

    /**
     * Views exist only after onCreate has set the content view, so this and reset must be called
     * once the dialog has been created or shown, or they throw NullPointerException.
     */
    public void setOnOkClick(View.OnClickListener listener) {
        findViewById(R.id.btn_ok).setOnClickListener(listener);
    }

    public void reset() {
        et_content.setText("");
        rbt_1.setChecked(false);
        rbt_2.setChecked(false);
        rbt_3.setChecked(false);
        rbt_4.setChecked(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, not auto-repeats, cancels the dialog; returning false skips
        // the default back handling in Dialog.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            cancel();
        }
        return false;
    }

    /**
     * 防止clearCheck触发的回调重入
     */
    boolean changingGroup;

    class MyRadioGroupOnCheckedChangedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // clearCheck fires this listener with checkedId -1, so callbacks from an emptied group
            // are ignored here.
            if (group != null && checkedId > -1) {
                // The flag stops re-entry: checking rbt_3 in raGroup2 clears raGroup1, and any
                // callback raised during that clear is skipped instead of clearing back.
                if (!changingGroup) {
                    changingGroup = true;
                    Log.d("", "lxp,onCheckedChanged:");
                    if (group == raGroup1) {
                        Log.d("", "lxp,11111:");
                        raGroup2.clearCheck();
                    } else if (group == raGroup2) {
                        Log.d("", "lxp,2222222:");
                        raGroup1.clearCheck();
                    }
                    changingGroup = false;
                }
            }
        }

    }

}
