package com.xy103.edu.question;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xy103.edu.Host;
import com.xy103.edu.R;
import com.xy103.edu.activity.user.LoginActivity;
import com.xy103.utils.SPUtils;
import com.xy103.network.UrlRootManager;
import com.xy103.stub.server.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the question-bank tests: a seed with more papers, waiting, and tapping what a person sees. */
final class Qb {
    private Qb() {
    }

    /** The stand-in seeded from seed.json plus 11 more mock papers of subject 11 and a past paper with no questions (599). */
    static StubServer serverWithMorePapers() throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
        JSONArray papers = seed.getJSONArray("papers");
        for (int i = 1; i <= 11; i++) {
            papers.put(new JSONObject().put("id", 600 + i).put("subjectId", 11).put("type", "2").put("name", "加练模拟卷" + i)
                    .put("qbQuSimples", new JSONArray().put(new JSONObject().put("id", 60000 + i).put("type", "1")
                            .put("title", "<p>题" + i + "</p>").put("choiceA", "对").put("choiceB", "错").put("answer", "A"))));
        }
        papers.put(new JSONObject().put("id", 599).put("subjectId", 11).put("type", "3").put("name", "待上传真题"));
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        new Host().server.stop();
        StubServer server = StubServer.start(file.getPath());
        UrlRootManager.BASE_URL = server.getBaseUrl();
        return server;
    }

    /** Host.login's steps, waiting for the answer as long as a loaded machine needs. */
    static void login() {
        Host.chooseTenant();
        LoginActivity login = Host.open(LoginActivity.class, null);
        login.findViewById(R.id.tv_login_password).performClick();
        Host.settle(100);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(Host.PHONE);
        ((EditText) login.findViewById(R.id.edit_password)).setText(Host.PASSWORD);
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> !SPUtils.getData("token", "").isEmpty());
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Host.settle(100);
        }
        assertTrue(done.getAsBoolean());
    }

    static boolean shows(Activity activity, String text) {
        for (String shown : Host.texts(activity)) {
            if (shown.trim().equals(text)) {
                return true;
            }
        }
        return false;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.settle(100);
    }

    /** Taps the shown text, or the nearest clickable view holding it. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertTrue("no " + text, view != null);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Host.settle(200);
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View find(View view, String text) {
        if (!view.isShown() && view.getParent() != null) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
