// Stand-in for Tencent X5's com.tencent.smtt.sdk.TbsReaderView (the served SDK cannot run here): only the members the app calls.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The document reader. There is no X5 renderer here, so it shows which file it was asked to open:
 * a TextView with the file's name. preOpen accepts the document types the reader handles.
 */
public class TbsReaderView extends FrameLayout {
    private static final List<String> TYPES = Arrays.asList("doc", "docx", "ppt", "pptx", "xls", "xlsx", "pdf", "txt", "epub");

    private final TextView textView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean preOpen(String type, boolean isDownload) {
        return type != null && TYPES.contains(type.toLowerCase(Locale.US));
    }

    public void openFile(Bundle bundle) {
        String filePath = bundle == null ? null : bundle.getString("filePath");
        textView.setText(filePath == null ? "" : new File(filePath).getName());
    }

    /** Closes the opened file: the reader shows nothing more. */
    public void onStop() {
        textView.setText("");
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
