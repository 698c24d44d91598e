/*
 * Gathers cache-related settings and actions. Boolean flags for night mode, the song-dictionary
 * guide hint and the SD-card save hint are kept in one private SharedPreferences file, which
 * getPreferences opens once and holds in a static field. Loading and clearing the cache run as
 * tasks queued on AsyncUtil, and each task receives the caller's Handler. The dialog methods build
 * their dialogs through DialogUtils and attach a separate listener object to each button.
 * clearAllData resets storage, reinitialises app setup, empties the song and playlist stores, and
 * then stops the cache service.
 */
package com.valvodor.mobile.scene.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.activity.scenelist.HotFeedFragment;
import com.valvodor.mobile.scene.util.AppSetup;
import com.valvodor.mobile.scene.data.store.PlaylistStore;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.service.cache.CacheService;
import com.valvodor.mobile.scene.util.device.StorageHelper;
import com.valvodor.mobile.scene.util.store.LyricStore;

/**
 * 设置相关的工具类
 */
public class CacheSettings {

    /**
     * 新手指引sharedPreference保存的key
     */
    private static final String KEY_NEED_HINT_SONGDEX_GUILD = "NeedHintSongDexGuild";
    /**
     * 提示是否提示保存到sd的字段key
     */
    private static final String KEY_NEED_HINT_SAVE_SD_CARD = "needHintSaveSDCard";
    /**
     * 是否夜间模式的字段key
     */
    private static final String KEY_NIGHT_MODE = "NightMode";
    /**
     * Filled on first use by getPreferences and shared by every accessor here. Only the first
     * caller's Context opens the file; later contexts are ignored.
     */
    private static SharedPreferences prefs;

    /**
     * 重置热榜歌曲加载状态
     */
    public static void resetHotFeed() {
        AppSession.hotFeedLoaded = false;
        HotFeedFragment.resetFeed();
    }

    /**
     * 加载缓存信息
     * @param handler 刷新ui handler
     */
    public static void loadCacheAsync(Handler handler, Context context) {
        // Returns at once, because the work runs inside LoadCacheTask on AsyncUtil. Any result can
        // only come back through the handler, not a return value.
        AsyncUtil.execute(new LoadCacheTask(context, handler));
    }

    /**
     * 设置中获取是否是夜间模式
     * @param mContext 当前上下文
     */
    public static boolean isNightMode(Context mContext) {
        // Defaults to false, so night mode stays off until setNightMode has stored true.
        return getPreferences(mContext).getBoolean(KEY_NIGHT_MODE, false);
    }

    /**
     * 设置夜间模式的字段
     * @param mContext 当前上下文
     * @param isNight 是否夜间模式
     */
    public static boolean setNightMode(Context mContext, boolean isNight) {
        // commit() writes synchronously and its result is returned, so a caller can tell whether
        // the flag was persisted.
        return getPreferences(mContext).edit().putBoolean(KEY_NIGHT_MODE, isNight).commit();
    }

    /**
     * 清除缓存
     */
    public static void clearCacheAsync(Handler handler, Context context) {
        // Like loadCacheAsync, this only queues ClearCacheTask and returns immediately.
        AsyncUtil.execute(new ClearCacheTask(context, handler));
    }

    /**
     * 删除已经缓存的歌曲数据
     */
    private static void deleteCachedSong(String songUrl, Handler handler) {
        // Only the lyric store is touched here. The handler, when given, then receives an empty
        // message whose what is 1.
        LyricStore.removeLyric(songUrl);
        LyricStore.removeLyric(songUrl);
        // A null handler is allowed; it just means no message is sent.
        if (null != handler) {
            handler.sendEmptyMessage(1);
        }
    }


    /**
     * 是否需要呈现歌典新手指引
     *
     * @param context 上下文
     * @return true 需要，false不需要
     */
    public static boolean needHintSongDexGuide(Context context) {
        // The default of true means an install with no stored value shows the guide until
        // markSongDexGuideShown stores false.
        return getPreferences(context).getBoolean(KEY_NEED_HINT_SONGDEX_GUILD, true);
    }

    /**
     * 修改sharepreference中歌典新手指引的值
     *
     * @param context 上下文
     * @return true修改成功 false修改失败
     */
    public static boolean markSongDexGuideShown(Context context) {
        return getPreferences(context).edit().putBoolean(KEY_NEED_HINT_SONGDEX_GUILD, false).commit();
    }

    /**
     * 是否将歌词和缓存的歌曲保存到SD卡
     */
    public static boolean shouldHintSaveToSdCard(Context context) {
        // Both conditions must hold. With no mounted SD card the hint is suppressed whatever the
        // stored flag says, and that flag defaults to true.
        return StorageState.isSdCardMounted() && getPreferences(context).getBoolean(KEY_NEED_HINT_SAVE_SD_CARD, true);
    }

    /**
     * 标记保存SD卡提示已显示
     */
    public static void markSdCardHintShown(Context context) {
        // The commit() result is discarded here, unlike in markSongDexGuideShown, which returns
        // it.
        getPreferences(context).edit().putBoolean(KEY_NEED_HINT_SAVE_SD_CARD, false).commit();
    }

    /**
     * 显示切换缓存位置对话框
     *
     * @param context 启动该对话框的Activity
     */
    public static void showCacheFolderDialog(final Context context) {
        final String title = context.getResources().getString(R.string.change_cache_folder_title);
        final String message = context.getResources().getString(R.string.change_cache_folder_msg);
        final AlertDialog.Builder builder = DialogUtils.createAlertDialogBuilder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        // The positive button chooses local storage and the negative button chooses the SD card.
        // Each listener receives the Context.
        builder.setPositiveButton(R.string.change_cache_folder_local, new LocalCacheListener(context));
        builder.setNegativeButton(R.string.change_cache_folder_sdcard, new SdCardCacheListener(context));
        // Cancelling the dialog, for example with the back key, goes to CancelCacheListener
        // instead of to either button.
        builder.setOnCancelListener(new CancelCacheListener());
        final Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 显示sd卡不可用对话框
     *
     * @param context 启动该对话框的Activity
     */
    public static void showSdCardUnavailableDialog(Context context) {
        final AlertDialog.Builder builder = DialogUtils.createAlertDialogBuilder(context);
        builder.setMessage("无法检测到外置SD卡,请确认SD卡可用或者在设置中选择不使用外置SD卡!");
        builder.setTitle("提示");
        // Only this one button is offered; the dialog has no positive action.
        builder.setNegativeButton(R.string.change_cache_folder_reset_sdcard, new ResetSdCardListener());
        final Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens the private file named CachePresKey on the first call and returns the same object
     * afterwards. MODE_PRIVATE limits access to this app.
     */
    private static SharedPreferences getPreferences(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("CachePresKey", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * 清除所有数据
     */
    static void clearAllData(final Context appContext) {
        // Reset application status
        StorageHelper.getInstance().clearCache();
        // Any Context may be passed; only its application context reaches AppSetup. The
        // cache is cleared before reinitialising, and the stores are reset afterwards.
        AppSetup.init(appContext.getApplicationContext());
        SongStore.getInstance();
        SongStore.reset();
        PlaylistStore.clear();
        PlaylistStore.clearHistory();
        // Image caching is switched on for the application, while the session's separate
        // cacheEnabled flag is set to false.
        ImageOptions.setCacheEnabled(SceneApp.getInstance(), true);
        AppSession.cacheEnabled = false;
        AppSession.active = false;
        // The cache service is stopped last, after the session has been marked inactive.
        CacheService.stopCaching();
    }

}
