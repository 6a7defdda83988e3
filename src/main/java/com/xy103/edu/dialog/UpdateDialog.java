package com.xy103.edu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xy103.edu.R;

/**
 * App-update dialog: the new version, its notes, a hint line for the download state, and cancel
 * and update buttons. Views exist only after the first show(), so the setters must come after it.
 */
public class UpdateDialog extends Dialog {

    TextView tv_version;
    TextView tv_information;
    /**
     * Download progress text, written by the screen.
     */
    public TextView tv_hint;
    TextView btn_cancel;
    TextView btn_ok;

    public UpdateDialog(Context context) {
        super(context, R.style.alert_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_layout);
        tv_version = findViewById(R.id.tv_version);
        tv_information = findViewById(R.id.tv_information);
        tv_hint = findViewById(R.id.tv_hint);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_ok = findViewById(R.id.btn_ok);
    }

    public void setBtnCancelOnClick(View.OnClickListener listener) {
        btn_cancel.setOnClickListener(listener);
    }

    public void setBtnOKOnClick(View.OnClickListener listener) {
        btn_ok.setOnClickListener(listener);
    }

    /**
     * Shows the version and notes and makes the update button usable again. A forced update
     * cannot be dismissed with back.
     */
    public void updateResp(String version, String information, boolean isForce) {
        setCancelable(!isForce);
        tv_version.setText("发现新版本 V" + version);
        tv_information.setText(information);
        tv_hint.setText("");
        btn_ok.setEnabled(true);
        btn_ok.setText("立即更新");
    }

    /**
     * The download has started: the update button is disabled until updateResp resets it.
     */
    public void updateIng() {
        btn_ok.setEnabled(false);
        btn_ok.setText("下载中");
        tv_hint.setText("开始下载...");
    }
}
