/*
 * Collects app-wide helpers that act on the shared AppSession state and the SceneApp singleton.
 * They cover package and version lookup with static caching, Activity transition animations, lyric
 * caching, logout and app exit, starting SceneIntentService actions, network-state classification,
 * the decision whether to cache songs, elapsed-time logging and small string checks. logout and
 * exitApp each tear down several subsystems in a fixed order. checkNetworkState returns a
 * NetworkStatus and, on some paths, also sets AppSession.NETWORK_AVAILABLE. Timing uses a static
 * start mark that markStartTime sets and logElapsed reads.
 */
package com.valvodor.mobile.scene.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.gfdhhg.jytddfs.R;
import com.valvodor.mobile.session.AppSession;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.activity.login.LoginManager;
import com.valvodor.mobile.scene.api.LyricApi;
import com.valvodor.mobile.scene.constant.CacheStatus;
import com.valvodor.mobile.scene.constant.CharPool;
import com.valvodor.mobile.scene.constant.NetworkStatus;
import com.valvodor.mobile.scene.data.store.AccountStore;
import com.valvodor.mobile.scene.data.local.SongStore;
import com.valvodor.mobile.scene.logic.event.listener.ExitManager;
import com.valvodor.mobile.scene.logic.mobile.MobileDataChecker;
import com.valvodor.mobile.scene.logic.remote.NetworkChecker;
import com.valvodor.mobile.scene.logic.remote.RemoteSession;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.prefs.PreferenceKeys;
import com.valvodor.mobile.scene.prefs.PreferenceManager;
import com.valvodor.mobile.scene.service.SceneIntentService;
import com.valvodor.mobile.scene.service.scenenew.PlayerServiceNew;
import com.valvodor.mobile.scene.util.device.NetworkUtils;
import com.valvodor.mobile.scene.util.device.StorageHelper;
import com.valvodor.mobile.scene.util.network.NetworkUtil;
import com.valvodor.mobile.scene.util.store.LyricStore;
import com.valvodor.mobile.connect.qq.SdkManager;

import java.io.File;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 	系统相关的工具类
 */
public class SceneUtil {
    /**
     * Filled lazily by getVersionName and getVersionCode. An empty name or a code below 1 counts
     * as not loaded yet.
     */
    private static String cachedVersionName;
    private static int cachedVersionCode ;


    /**
     * Set by markStartTime and read by logElapsed. Until markStartTime is first called it stays 0,
     * and logElapsed then reports the time since the epoch.
     */
    private static long startTimeMillis;

    /**
     * Returns null if the lookup throws NameNotFoundException.
     */
    public static PackageInfo getPackageInfo(){
        PackageInfo pi = null;
        try {
            PackageManager pm = SceneApp.getInstance().getContext().getPackageManager();
            pi = pm.getPackageInfo(SceneApp.getInstance().getContext().getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * Each character is drawn uniformly from CharPool.chars. A length of 0 or less gives an empty
     * string.
     */
    public static String randomString(int length){
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < length; i++){
            builder.append(CharPool.chars[new Random().nextInt(CharPool.chars.length)]);
        }

        return builder.toString();
    }

	/**
	 * 从右边显示新的Activity页面
	 * @param activity
	 */
	public static void pushRightTransition(final Activity activity) {
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	/**
	 * 从左边显示新的Activity页面
	 * @param activity
	 */
	public static void pushLeftTransition(final Activity activity) {
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/**
	 * Fetches only when the lyric id is a positive number and no file with that name exists in the
	 * lyric directory, so lyrics already on disk are not fetched again.
	 */
	public static void cacheLyric(Song song) {
        if (song != null && song.lyricId != null) {
	        File lyricFile = new File(StorageHelper.getInstance().getLyricDir(), song.lyricId);
	        // Long.parseLong throws NumberFormatException for a non-numeric id. The isEmpty check
	        // runs first, so an empty id never reaches it.
	        if (!lyricFile.exists() && !TextUtils.isEmpty(song.lyricId) && Long.parseLong(song.lyricId) > 0) {
		        String lyric = LyricApi.fetchLyric(song.lyricId);
		        if (!TextUtils.isEmpty(lyric)) {
			        LyricStore.saveLyric(song.lyricId, lyric); // Cache lyric
		        }
	        }
        }
	}
	
	public static void launchPushTopTransition(final Activity activity) {
		activity.overridePendingTransition(R.anim.launch_push_top_in, R.anim.launch_push_top_out);
	}
	
	/**
	 * 从透明度变化显示新的Activity页面
	 * 
	 * @param activity
	 */
	public static void launchAlphaTransition(final Activity activity) {
		// launch_alpha_out is passed as the entering animation and launch_alpha_in as the exiting
		// one.
		activity.overridePendingTransition(R.anim.launch_alpha_out, R.anim.launch_alpha_in);
	}

    /**
     * 清除登录状态及相关数据
     */
    public static void logout() {
        // The remote session and stored account are cleared first. Then the in-memory AppSession
        // fields are reset, offline mode is turned off, and the user is signed out of LoginManager
        // and the SDK. SdkManager.destroy() runs after SdkManager.logout().
        RemoteSession.clear();
        AccountStore.getInstance().clear();
        AppSession.accountLoaded = false;
        AppSession.active = false;
        AppSession.clearUser();
        PreferenceManager.put(PreferenceKeys.KEY_OFFLINE_MODE, false);
        LoginManager.logout(SceneApp.getInstance().getContext());
        SdkManager.logout();
        SdkManager.destroy();
    }

	/**
     * 退出应用程序
     */
    public static void exitApp(final Activity activity) {
        // AppSession.player may be null, so it is checked before stop() is called.
        if (AppSession.player != null) {
            AppSession.player.stop();
        }
        
        AppSession.shutdown();

        ExitManager.release();
        
        // Stores 0 for the auto-stop time, which clears any timer value before exit.
        PreferenceManager.put(PreferenceKeys.KEY_AUTO_STOP_TIME, 0);
        
		PlayerController.stopPlayback();
		
		// 后台服务关闭
		try {
			// Any exception from release() is swallowed, so the remaining shutdown steps still
			// run.
			SceneApp.getInstance().release();
		} catch (Exception e) { }
		Intent intent;
		
		// When isModernSdk() is true, the service is named by class. Otherwise it is addressed by
		// an action string, and Android 5.0 and later reject implicit service intents like that.
		if(NetworkUtils.isModernSdk()){
			intent = new Intent();
			intent.setClass(SceneApp.getInstance(), PlayerServiceNew.class);
			SceneApp.getInstance().stopService(intent);
		}else {
			intent = new Intent("com.valvodor.mobile.scene.service.SCENE_SERVICE");
			SceneApp.getInstance().stopService(intent);
		}

        SdkManager.destroy();
        
        // 可能是从后台服务停止应用程序
        if (activity != null) {
            // 广播方式执行退出
            intent = new Intent(activity.getPackageName() + "." + "ExitListenerReceiver");
            // The action is the package name plus ".ExitListenerReceiver", so a receiver must
            // register that exact action to hear about the exit.
            activity.sendBroadcast(intent);
            activity.finish();
        }
        
        // 停止所有异步任务
        AsyncUtil.stopAll();
    }

    /**
     * 开启服务 同步场景
     */
    public static void syncScene() {
        Context context = SceneApp.getInstance().getContext();
        Intent intent = new Intent(context, SceneIntentService.class);
        // The constructor already makes the intent explicit through its class; setPackage also
        // restricts matching to the named package.
        intent.setPackage("com.valvodor.mobile.scene.service");
	    intent.setAction("valvodor.scene.iService.sync.scene");
        context.startService(intent);
    }

    /**
     * 开启服务 检查更新
     */
    public static void checkUpdate() {
        Context context = SceneApp.getInstance().getContext();
        Intent intent = new Intent(context, SceneIntentService.class);
        // Same service as syncScene; the two calls differ only in the action string.
        intent.setAction("valvodor.scene.iService.check_update");
        intent.setPackage("com.valvodor.mobile.scene.service");
        context.startService(intent);
    }

    /**
     * 判断登录状态
     *
     * @return 登录状态，true 已登录，false 未登录
     */
    public static boolean isLoggedIn() {
        // True exactly when AppSession holds a current user. No server check is made.
        return AppSession.getCurrentUser() != null;
    }

    /**
     * 检查网络状态
     */
    public static NetworkStatus checkNetworkState() {
        // Not connected, but NetworkChecker or MobileDataChecker reports availability: OK, and the
        // flag is set true. Not connected otherwise: CHANGE_NETWORK on first run, else BAD, and
        // the flag is left untouched. Wi-Fi: OK with the flag false. Mobile with the user setting
        // off: OK with the flag true if NetworkChecker passes, else OPEN_MOBILE_NETWORK. Mobile
        // with the setting on: OK with the flag false.
        NetworkStatus state;
	    if (!NetworkUtil.isConnected()) {
		    if (NetworkChecker.isAvailable()
				    || MobileDataChecker.isEnabled()) {
			    AppSession.NETWORK_AVAILABLE = true;
			    state = NetworkStatus.OK;
		    } else {
			    // KEY_FIRST_RUN defaults to true when nothing is stored, so an install that has
			    // never stored it and has no network reaches CHANGE_NETWORK.
			    boolean firstRun = (Boolean) PreferenceManager.get(PreferenceKeys.KEY_FIRST_RUN, true);
			    // 初次使用应用程序，如果无网络提示设置网络
			    if (firstRun) {
				    state = NetworkStatus.CHANGE_NETWORK; // 显示网络配置界面
			    } else {
				    state = NetworkStatus.BAD;
			    }
		    }
	    } else if (NetworkUtil.isWifi()) {
		    AppSession.NETWORK_AVAILABLE = false;
		    state = NetworkStatus.OK;
	    } else {
		    // Defaults to false, so a user who never changed the setting takes the NetworkChecker
		    // path.
		    boolean useMobile = (Boolean) PreferenceManager.get(PreferenceKeys.KEY_USE_MOBILE_NETWORK, false);
		    if (!useMobile) {
			    if (NetworkChecker.isAvailable()) {
				    AppSession.NETWORK_AVAILABLE = true;
				    state = NetworkStatus.OK;
			    } else {
				    state = NetworkStatus.OPEN_MOBILE_NETWORK; // 显示网络设置
			    }
		    } else {
			    AppSession.NETWORK_AVAILABLE = false;
			    state = NetworkStatus.OK;
		    }
	    }
        return state;
    }

    /**
     * 获取应用程序版本号
     *
     * @return 版本号
     */
    public static int getVersionCode() {
        // The static int starts at 0, so the first call asks the package manager. A stored code
        // below 1 would be looked up again on every call.
        if (cachedVersionCode < 1) {
            cachedVersionCode = SceneUtil.getPackageInfo().versionCode;
        }
        return cachedVersionCode;
    }

    /**
     * 获取应用程序版本名称
     *
     * @return 版本号
     */
    public static String getVersionName() {
        if (TextUtils.isEmpty(cachedVersionName)) {
            cachedVersionName = SceneUtil.getPackageInfo().versionName;
        }
        return cachedVersionName;
    }
    
    /**
     * Checks run in order: the cached-song limit, free space, exit state, then Wi-Fi. The first
     * failing check returns false, and only a Wi-Fi connection at the end gives true.
     */
    public static boolean shouldCacheSongs() {
	    int cached = SongStore.getInstance().countByStatus(CacheStatus.CACHED);
	    // Offline mode defaults to true, and while it is on the song-count limit below is skipped
	    // entirely.
	    boolean offline = (Boolean) PreferenceManager.get(PreferenceKeys.KEY_OFFLINE_MODE, true);
		
	    // The limit defaults to 100. With offline mode off and 100 songs already CACHED, 100 <=
	    // 100, so no more caching is allowed.
	    if (!offline && (Integer) PreferenceManager.get(PreferenceKeys.KEY_MAX_CACHE_SONGS, 100) <= cached) {
		    return false;
	    }
	    // 0 is treated as unavailable storage and anything below 24 as too little, in whatever
	    // units getAvailableSpace returns.
	    long available = StorageHelper.getInstance().getAvailableSpace();
	    if (available == 0) {
		    LogUtils.warn("SceneUtil", "存储卡不可用");
		    return false;
	    } else if (available < 24L) {
		    LogUtils.warn("SceneUtil", "存储卡空间不足");
		    return false;
	    }
		
	    // 20 is held back and the rest is divided by 4: available 100 gives (100 - 20) / 4 = 20.
	    int canCache = (int) ((available - 20L) / 4L);
	    if (canCache < 1) {
		    LogUtils.error("SceneUtil", "手机已满，无法继续缓存歌曲:(");
		    return false;
	    } else if (AppSession.exiting) {
		    if (AppSession.isDebug()) {
			    LogUtils.info("SceneUtil", "程序已经退出，停止缓存歌曲:)");
		    }
		    return false;
	    } else {
		    // Even with space left and the app not exiting, caching goes ahead only on Wi-Fi.
		    return NetworkUtil.isWifi();
	    }
    }
    
    public static void markStartTime() {
    	SceneUtil.startTimeMillis = System.currentTimeMillis();
    }
    
    /**
     * start is used as given, so a value from markStartTime or any earlier currentTimeMillis()
     * works. Nothing is logged unless debug mode is on.
     */
    public static void logElapsedSince(String tag, long start) {
    	long end = System.currentTimeMillis();
    	if (AppSession.isDebug()) {
    		LogUtils.info("SceneUtil", tag.concat(" 耗时 " + (end - start) + " 毫秒;"));
    	}
    }
    
    public static void logElapsed(String tag) {
    	logElapsedSince(tag, startTimeMillis);
    }
	
    /**
     * 验证邮箱
     * 
     * @param email 待验证的邮箱地址
     * @return 邮箱地址是否合法
     */
    public static boolean isValidEmail(String email) {
        String regex = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);

        return matcher.matches();
    }

    /**
     * 检查字符串是否为空或为"null"
     *
     * @param str 被检查的字符串值
     * @return 判断结果
     */
    public static boolean isEmptyOrNull(String str) {
        // The string is trimmed only for the "null" comparison. So " null " counts as empty, while
        // a string of spaces alone does not.
        if (TextUtils.isEmpty(str) || str.trim().equals("null")) {
            return true;
        }
        return false;
    }


    /**
     * 创建应用程序apk下载链接
     *
     * @param version 版本号
     * @return 下载链接地址
     */
    public static String buildApkUrl(String version) {
        // The version goes straight into the file name, giving scene_app_<version>.apk.
        return String.format("https://static.scene-app.example/software/android/scene_app_%s.apk", version);
    }

}
