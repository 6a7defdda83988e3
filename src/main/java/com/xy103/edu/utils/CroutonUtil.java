/*
 * Shows a Crouton message on an Activity with a given style and resource id, and through the
 * shared static field each method cancels the previously shown Crouton first, so messages from
 * these methods replace one another instead of stacking.
 */
package com.xy103.edu.utils;

import android.app.Activity;

import com.xy103.edu.widget.crouton.Crouton;
import com.xy103.edu.widget.crouton.Style;

public class CroutonUtil {

    /**
     * Last Crouton shown by any method here; it is never reset to null, so it stays referenced
     * until the next call replaces it.
     */
    protected static Crouton crouton = null;

    public static void ToastWhite(Activity activity,String content,int resId) {
        if (crouton != null) {
            crouton.cancel();
        }

        crouton = Crouton.makeText(activity, content, Style.INFO,resId);
        crouton.show();
    }

    public static void ToastAlert(Activity activity,String content,int resId) {
        if (crouton != null) {
            crouton.cancel();
        }

        crouton = Crouton.makeText(activity, content, Style.ALERT,resId);
        crouton.show();
    }

    public static void ToastError(Activity activity,String content,int resId) {
        if (crouton != null) {
            crouton.cancel();
        }

        crouton = Crouton.makeText(activity, content, Style.ALERT,resId);
        crouton.show();
    }
}
