/*
 * Builds short toasts on the application context, so callers need no activity. Resource-id
 * overloads resolve the string and go through the text overloads, and every kind-named maker
 * (alert, info, notice, warning, error, success) ends in the same plain short toast.
 */
package com.valvodor.mobile.scene.component.ui;

import android.widget.Toast;

import com.valvodor.mobile.scene.SceneApp;

/**
 * Short toasts on the application context. The make-style names return the toast for the caller
 * to show; the show-style names show it at once.
 */
public class ToastHelper {
    public static Toast makeText(String text) {
        // LENGTH_SHORT is fixed for every toast here; nothing offers a long duration.
        return Toast.makeText(SceneApp.getInstance().getContext(), text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(int resId) {
        return makeText(SceneApp.getInstance().getContext().getString(resId));
    }

    public static void show(String text) {
        makeText(text).show();
    }

    public static void show(int resId) {
        makeText(resId).show();
    }

    /**
     * The kind names only route to makeText; none of them changes the look or length of the toast,
     * so callers still have to call show() themselves.
     */
    public static Toast makeAlert(String text) { return makeText(text); }
    public static Toast makeInfo(String text) { return makeText(text); }
    public static Toast makeNotice(String text) { return makeText(text); }
    public static Toast makeWarning(String text) { return makeText(text); }
    public static Toast makeWarning(int resId) { return makeText(resId); }
    public static Toast error(String text) { return makeText(text); }
    public static Toast error(int resId) { return makeText(resId); }
    public static Toast success(String text) { return makeText(text); }
    public static Toast success(int resId) { return makeText(resId); }

    /**
     * Shown here and returned, as callers both show it again and leave it alone.
     */
    public static Toast showToast(String text) {
        Toast toast = makeText(text);
        toast.show();
        return toast;
    }

    public static void showNotice(int resId) { show(resId); }
}
