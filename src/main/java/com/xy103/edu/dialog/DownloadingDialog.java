package com.xy103.edu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.xy103.edu.R;

/**
 * Progress dialog for a file download. The message may be set at any time, shown or not; it is
 * kept and shown when the dialog next appears.
 */
public class DownloadingDialog extends Dialog {

    private TextView tv_message;
    private String message = "开始下载...";

    public DownloadingDialog(Activity activity) {
        super(activity, R.style.alert_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_downloading_layout);
        tv_message = findViewById(R.id.tv_message);
        tv_message.setText(message);
    }

    public void setTv_message(String message) {
        this.message = message;
        if (tv_message != null) {
            tv_message.setText(message);
        }
    }
}
