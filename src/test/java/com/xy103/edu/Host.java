package com.xy103.edu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.xy103.edu.activity.user.LoginActivity;
import com.xy103.network.UrlRootManager;
import com.xy103.utils.SPUtils;
import com.xy103.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part shared by the start and the tests: the backend stand-in on this machine, the app
 * pointed at it, activities opened as Android opens them, and the main thread run until the
 * answers that the app asked for have arrived.
 */
public class Host {
    public final StubServer server;

    public Host() throws Exception {
        server = StubServer.start();
        UrlRootManager.BASE_URL = server.getBaseUrl();
        // ButterKnife ignores clicks until a runnable it posted after the last click has run; a
        // click at the end of an earlier test leaves that runnable behind with its looper.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Android binds FileDownloader's service for the app; here the host does it. The service
        // is meant for a process of its own, and says so on System.err when made in this one.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        PrintStream err = System.err;
        System.setErr(new PrintStream(new ByteArrayOutputStream()));
        try {
            shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), Robolectric
                    .buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent));
        } finally {
            System.setErr(err);
        }
    }

    /** The member of the stand-in's data, logged in through LoginActivity in password mode. */
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    /** The institution chosen, as SelectEduActivity stores it. */
    public static void chooseTenant() {
        SPUtils.saveData("tenantNo", "T10001");
        SPUtils.saveData("tenantName", "示例教育");
    }

    /** The permissions MainActivity asks for, granted as a person grants them. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Chooses the institution and logs the seeded member in through LoginActivity. */
    public static void login() {
        chooseTenant();
        login(open(LoginActivity.class, null));
    }

    /**
     * Logs the seeded member in on the given LoginActivity (password mode), letting ButterKnife's
     * debounce pass between the two clicks, and waits until the token is stored, as long as a
     * loaded machine needs.
     */
    public static void login(Activity login) {
        click(login, R.id.tv_login_password);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edit_password)).setText(PASSWORD);
        login.findViewById(R.id.button_login).performClick();
        await(() -> !SPUtils.getData("token", "").isEmpty());
    }

    /** Runs the main looper until the condition holds (the answers the app waits for have come); fails after a minute. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("did not happen within 60 s");
            }
            settle(100);
        }
        settle(100);
    }

    /** Runs the main looper and its clock, letting background calls finish, for about the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void settle() {
        settle(600);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Clicks a view and lets the main looper run: ButterKnife takes the next click only once a
     * runnable it posted after this one has run.
     */
    public static void click(View view) {
        view.performClick();
        settle(100);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The text of the TextView with this id under the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The shown TextView whose text (without surrounding blanks) is the given one, or null. A root
     * with no parent (a popup's content) is searched even when not attached to a window.
     */
    public static TextView find(View root, String text) {
        if (!root.isShown() && root.getParent() != null) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Taps the nearest view that listens for taps, from the one showing the text upwards. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not on screen: " + text);
        }
        while (!view.hasOnClickListeners() && !view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The popup window shown last, or null. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The texts a person sees on the screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown under a view, top to bottom (the view itself need not be attached). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A finger dragging down from the top of the view: the pull to refresh. */
    public static void pullDown(View view) {
        drag(view, 20, 900);
    }

    /** A finger dragging up at the end of the list: loading the next page. */
    public static void pushUp(View view) {
        drag(view, 600, 300);
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, toY, 0));
        settle(100);
    }
}
