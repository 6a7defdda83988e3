// Stand-in for TakePhoto's com.jph.takephoto.permission.PermissionManager (library not served here): only the members the app calls.
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests the camera and storage permissions a pick needs, and resumes the held-back
 * call once they are answered.
 */
public class PermissionManager {
    public static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    static boolean needsPermission(Method method) {
        return method.getName().startsWith("onPickFrom");
    }

    /**
     * GRANTED when every permission the method needs is held, NOT_NEED when it needs none;
     * otherwise the missing ones are requested and WAIT is returned.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        if (!needsPermission(method)) {
            return TPermissionType.NOT_NEED;
        }
        if (Build.VERSION.SDK_INT < 23) {
            return TPermissionType.GRANTED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> needed = new ArrayList<>();
        if (method.getName().startsWith("onPickFromCapture")) {
            needed.add(Manifest.permission.CAMERA);
        }
        needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        if (grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /**
     * Runs the held-back call when granted; reports a failure when denied.
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam, TakePhoto.TakeResultListener listener) {
        if (TPermissionType.GRANTED.equals(type)) {
            if (invokeParam == null) {
                return;
            }
            try {
                invokeParam.getMethod().invoke(invokeParam.getTarget(), invokeParam.getArgs());
            } catch (Exception e) {
                listener.takeFail(new TResult(null), e.toString());
            }
        } else if (TPermissionType.DENIED.equals(type)) {
            Toast.makeText(activity, "没有权限，无法选择图片", Toast.LENGTH_SHORT).show();
            listener.takeFail(new TResult(null), "permission denied");
        }
    }
}
