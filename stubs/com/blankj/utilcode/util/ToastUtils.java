// Stand-in for AndroidUtilCode (com.blankj.utilcode): shows a short Toast with the application
// context found via ActivityThread.currentApplication().
package com.blankj.utilcode.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    public static void c(CharSequence text) {
        final Application app = currentApplication();
        if (app == null) return;
        Runnable r = () -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
