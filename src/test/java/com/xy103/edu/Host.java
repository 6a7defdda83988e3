package com.xy103.edu;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.xy103.edu.activity.user.LoginActivity;
import com.xy103.network.UrlRootManager;
import com.xy103.utils.SPUtils;
import com.xy103.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        // Android binds FileDownloader's service for the app; here the host does it.
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> type : Arrays.asList(FileDownloadService.SeparateProcessService.class,
                FileDownloadService.SharedMainProcessService.class)) {
            Intent intent = new Intent(app, type);
            shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(),
                    Robolectric.buildService(type, intent).create().get().onBind(intent));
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

    public static void login() {
        chooseTenant();
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tv_login_password).performClick();
        settle();
        ((EditText) login.findViewById(R.id.edit_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edit_password)).setText(PASSWORD);
        login.findViewById(R.id.button_login).performClick();
        settle();
        if (SPUtils.getData("token", "").isEmpty()) {
            throw new IllegalStateException("login failed");
        }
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

    /** The texts a person sees on the screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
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
}
