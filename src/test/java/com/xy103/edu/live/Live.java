/*
 * Helpers shared by the live-lesson tests: they open the lesson list for a profession, fetch a
 * row's view from a screen's recyclerview, and read the latest dialog's message.
 */
package com.xy103.edu.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xy103.edu.Host;
import com.xy103.edu.R;
import com.xy103.edu.activity.lesson.LessonListActivity;

import org.robolectric.shadows.ShadowDialog;

/** What the live-lesson tests share: the lesson list and reading its rows and dialogs. */
final class Live {
    private Live() {
    }

    static LessonListActivity list(int professionId) {
        return Host.open(LessonListActivity.class, new Intent().putExtra("professionId", professionId));
    }

    static View row(android.app.Activity screen, int position) {
        RecyclerView rv = screen.findViewById(R.id.recyclerview);
        // The position must have a bound view holder; otherwise findViewHolderForAdapterPosition
        // returns null and this line throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String dialogMessage() {
        return Host.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message);
    }
}
