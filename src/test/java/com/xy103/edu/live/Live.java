package com.xy103.edu.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xy103.edu.Host;
import com.xy103.edu.R;
import com.xy103.edu.activity.lesson.LessonListActivity;
import com.xy103.edu.activity.user.LoginActivity;
import com.xy103.utils.SPUtils;

import org.robolectric.shadows.ShadowDialog;

/** What the live-lesson tests share: the login, the lesson list and reading its rows and dialogs. */
final class Live {
    private Live() {
    }

    /** As Host.login, with the main thread run between the two taps: ButterKnife drops a tap that follows another before it has. */
    static void login() {
        Host.chooseTenant();
        LoginActivity login = Host.open(LoginActivity.class, null);
        login.findViewById(R.id.tv_login_password).performClick();
        Host.settle(50);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(Host.PHONE);
        ((EditText) login.findViewById(R.id.edit_password)).setText(Host.PASSWORD);
        login.findViewById(R.id.button_login).performClick();
        for (int i = 0; i < 10 && SPUtils.getData("token", "").isEmpty(); i++) {
            Host.settle();
        }
        if (SPUtils.getData("token", "").isEmpty()) {
            throw new IllegalStateException("login failed");
        }
    }

    static LessonListActivity list(int professionId) {
        return Host.open(LessonListActivity.class, new Intent().putExtra("professionId", professionId));
    }

    static View row(android.app.Activity screen, int position) {
        RecyclerView rv = screen.findViewById(R.id.recyclerview);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }
}
