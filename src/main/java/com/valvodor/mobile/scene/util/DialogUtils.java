/*
 * Provides dialog and colour helpers used across the app. createAlertDialogBuilder is the shared
 * entry point: showWarningDialog here, and other classes, build their dialogs from it and get the
 * dark Holo theme on Honeycomb or later. parseColor and colorToString convert between packed ARGB
 * ints and a comma-separated red,green,blue,alpha text form, with alpha written as a fraction.
 * showMenuDialog inflates a four-row menu, gives each row a listener holding the callback and the
 * dialog, and stretches the window to the screen width.
 */
package com.valvodor.mobile.scene.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.component.ui.ToastHelper;
import com.valvodor.mobile.scene.util.device.NetworkUtils;
import com.valvodor.mobile.scene.util.network.NetworkUtil;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.Locale;

public class DialogUtils {

    /**
     * 将以"x,y,z,a"字符串形式表示的颜色转换为int型颜色描述
     *
     * @param strColor x,y,z,a形式的字符串
     * @return int型颜色描述
     */
    public static int parseColor(String strColor) {
        // Expects at least four comma-separated parts. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        // Spaces are not trimmed, so "255, 0, 0, 1" fails on " 0".
        String[] rgba = strColor.split(",");
        int red = Integer.parseInt(rgba[0]);
        int green = Integer.parseInt(rgba[1]);
        int blue = Integer.parseInt(rgba[2]);
        // Alpha is a 0–1 fraction, scaled to 0–255 and truncated: "0.5" gives 127 and "1" gives
        // 255.
        int alpha = (int)(Float.parseFloat(rgba[3])*255);

        return Color.argb(alpha, red, green, blue);
    }

    public static String colorToString(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);
        // Inverse of parseColor: opaque red 0xFFFF0000 becomes "255,0,0,1.000000". Locale.US keeps
        // the decimal separator a dot, so Float.parseFloat in parseColor can read the text back.
        return String.format(Locale.US, "%d,%d,%d,%f", red, green, blue, alpha / 255.0);
    }
    
    /**
     * 获取兼容的AlertDialog.Builder实例
     * @param context 当前上下文
     * @return AlertDialog.Builder实例
     */
    @TargetApi(11)
    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        AlertDialog.Builder builder = null;
        // The constructor that takes a theme exists only from API 11. That is why the method
        // carries @TargetApi(11) and falls back to the plain constructor below.
        if (NetworkUtils.isHoneycombOrLater()) {
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
            // Resolves the icon from the dialogIcon theme attribute instead of naming a fixed
            // drawable.
            builder.setIconAttribute(android.R.attr.dialogIcon);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        return builder;
    }

    /**
     * 显示警告信息对话框
     */
    public static void showWarningDialog(
            final Context context, String message, final boolean allowRetry) {
        // A null context returns quietly, but an empty message throws IllegalArgumentException.
        // The exception text ends with the caller's class name.
        if (context == null) {
            return;
        } else if (StringUtil.isEmpty(message)) {
            throw new IllegalArgumentException("提示语不能为空|" + context.getClass().getName());
        }

        // The dialog is built only while connected. Otherwise the network warning toast replaces
        // it, and allowRetry is never used.
        if (NetworkUtil.isConnected()) {
            AlertDialog.Builder builder = DialogUtils.createAlertDialogBuilder(context);
            builder.setMessage(message);
            builder.setTitle("温馨提示");

            builder.setPositiveButton(R.string.ok, new ConfirmListener(context, allowRetry));
            builder.setNegativeButton(R.string.cancel, new CancelListener());

            builder.create().show();
        } else {
            ToastHelper.show(R.string.network_warning);
        }
    }
    public static Dialog showMenuDialog(
            final Activity activity, String title, final String[] items,final MenuCallback menuCallback,boolean isRed,boolean cached) {
        final Dialog menuDialog = new MenuDialog(activity);
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉dialog的标题，需要在setContentView之前
        // The width comes from the application context's display metrics, not the activity's. It
        // is applied to the window only after show().
        int deviceWidth = SceneApp.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
        final View v = LayoutInflater.from(activity).inflate(R.layout.songdex_dialogmenu, null);
        ((TextView)v.findViewById(R.id.tv_title)).setText(title);
        ImageView ivRed = (ImageView) v.findViewById(R.id.iv_red);
        // isRed true selects the songdex_nored image, and false selects songdex_isred.
        if(isRed){
            ivRed.setImageResource(R.drawable.songdex_nored);
        }else{
            ivRed.setImageResource(R.drawable.songdex_isred);
        }
        ImageView ivCache = (ImageView) v.findViewById(R.id.iv_songcache);
        if(cached){
            ivCache.setImageResource(R.drawable.player_download_finished);
        }else {
            ivCache.setImageResource(R.drawable.player_download_normal);
        }
        ((TextView)v.findViewById(R.id.tv_player)).setText(items[0]);
        ((LinearLayout)v.findViewById(R.id.ll_player)).setOnClickListener(new PlayerClickListener(menuCallback,menuDialog));
        ((TextView)v.findViewById(R.id.tv_red)).setText(items[1]);
        ((LinearLayout)v.findViewById(R.id.ll_red)).setOnClickListener(new RedClickListener(menuCallback,menuDialog));
        ((TextView)v.findViewById(R.id.tv_songcache)).setText(items[2]);
        ((LinearLayout)v.findViewById(R.id.ll_songcache)).setOnClickListener(new CacheClickListener(menuCallback,menuDialog));
        ((TextView)v.findViewById(R.id.tv_share)).setText(items[3]);
        ((LinearLayout)v.findViewById(R.id.ll_share)).setOnClickListener(new ShareClickListener(menuCallback,menuDialog));

        menuDialog.setContentView(v);
        menuDialog.show();
        // The window attributes are read and changed after show(), once the content view is set,
        // and the width takes effect through setAttributes.
        WindowManager.LayoutParams windowParams = menuDialog.getWindow()
                .getAttributes();
        windowParams.width = deviceWidth;
        menuDialog.getWindow().setAttributes(windowParams);

        return menuDialog;
    }


}
