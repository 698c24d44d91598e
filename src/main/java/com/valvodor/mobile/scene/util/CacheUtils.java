/*
 * Maps each tracked screen action to a fixed event id and passes it to EventTracker.onEvent
 * together with the context. Every method is a single call, and none keeps state, so the id string
 * is the only thing that tells one event from another in the reports.
 */
package com.valvodor.mobile.scene.util;

import android.content.Context;

/**
 * The app's analytics events: each user action the screens report goes to EventTracker under its
 * event id.
 */
public class CacheUtils {
    /**
     * Menu clicks, with one event id per menu entry. Adding an entry needs a new method and a new
     * id.
     */
    public static void onHotfeedMenuClicked(Context c) { EventTracker.onEvent(c, "BA_MENU_HOTFEED"); }
    public static void onChannelMenuClicked(Context c) { EventTracker.onEvent(c, "BA_MENU_CHANNEL"); }
    public static void onSceneMenuClicked(Context c) { EventTracker.onEvent(c, "BA_MENU_SCENE"); }
    public static void onUserMsgMenuClicked(Context c) { EventTracker.onEvent(c, "BA_MENU_USERMSG"); }
    public static void onProfileMenuClicked(Context c) { EventTracker.onEvent(c, "BA_MENU_PROFILE"); }
    public static void onNotificationMenuClicked(Context c) { EventTracker.onEvent(c, "BA_MENU_NOTIFY"); }
    public static void onSettingMenuClicked(Context c) { EventTracker.onEvent(c, "BA_MENU_SETTING"); }
    public static void onCacheMenuClicked(Context c) { EventTracker.onEvent(c, "BA_MENU_CACHE"); }
    public static void onDayNightMenuClicked(Context c) { EventTracker.onEvent(c, "BA_MENU_DAYNIGHT"); }

    /**
     * The id is built from sceneName, so each scene becomes its own event: "Rain" gives
     * BA_SCENE_Rain. A null name gives BA_SCENE_null.
     */
    public static void onSceneSelected(Context c, String sceneName) { EventTracker.onEvent(c, "BA_SCENE_" + sceneName); }
    /**
     * Hot feed views and sent comments each have one fixed id.
     */
    public static void recordView(Context c) { EventTracker.onEvent(c, "BA_HOTFEED_VIEW"); }
    public static void recordCommentSent(Context c) { EventTracker.onEvent(c, "BA_COMMENT_SEND"); }

    /**
     * Cache start and removal events. onFirstPageSelected and onSecondPageSelected report the
     * songdex tab and the song tab under their OFFLINE ids.
     */
    public static void onCacheStarted(Context c) { EventTracker.onEvent(c, "BA_PROFILE_CACHE_START"); }
    public static void onCacheRemoved(Context c) { EventTracker.onEvent(c, "BA_PROFILE_CACHE_REMOVE"); }
    public static void onSongCacheStarted(Context c) { EventTracker.onEvent(c, "BA_OFFLINE_CACHE_START"); }
    public static void onSongCacheDeleted(Context c) { EventTracker.onEvent(c, "BA_OFFLINE_CACHE_DELETE"); }
    public static void onFirstPageSelected(Context c) { EventTracker.onEvent(c, "BA_OFFLINE_TAB_SONGDEX"); }
    public static void onSecondPageSelected(Context c) { EventTracker.onEvent(c, "BA_OFFLINE_TAB_SONG"); }

    /**
     * Login events, one per sign-in platform.
     */
    public static void trackQqLogin(Context c) { EventTracker.onEvent(c, "BA_LOGIN_QQ"); }
    public static void trackWeiboLogin(Context c) { EventTracker.onEvent(c, "BA_LOGIN_WEIBO"); }
    public static void trackWeixinLogin(Context c) { EventTracker.onEvent(c, "BA_LOGIN_WEIXIN"); }

    /**
     * Sharing the app itself, with one id per share target.
     */
    public static void logShareWeibo(Context c) { EventTracker.onEvent(c, "BA_SHARE_APP_WEIBO"); }
    public static void logShareMoments(Context c) { EventTracker.onEvent(c, "BA_SHARE_APP_MOMENTS"); }
    public static void logShareWechat(Context c) { EventTracker.onEvent(c, "BA_SHARE_APP_WECHAT"); }

    /**
     * Songdex and song shares put the target in the last part of the id, so a new target needs a
     * new method and id for each kind.
     */
    public static void recordSongdexShareToWeibo(Context c) { EventTracker.onEvent(c, "BA_SHARE_SONGDEX_WEIBO"); }
    public static void recordSongdexShareToMoments(Context c) { EventTracker.onEvent(c, "BA_SHARE_SONGDEX_MOMENTS"); }
    public static void recordSongdexShareToWechat(Context c) { EventTracker.onEvent(c, "BA_SHARE_SONGDEX_WECHAT"); }
    public static void recordSongdexShareToQZone(Context c) { EventTracker.onEvent(c, "BA_SHARE_SONGDEX_QZONE"); }
    public static void recordSongShareToWeibo(Context c) { EventTracker.onEvent(c, "BA_SHARE_SONG_WEIBO"); }
    public static void recordSongShareToMoments(Context c) { EventTracker.onEvent(c, "BA_SHARE_SONG_MOMENTS"); }
    public static void recordSongShareToWechat(Context c) { EventTracker.onEvent(c, "BA_SHARE_SONG_WECHAT"); }
    public static void recordSongShareToQZone(Context c) { EventTracker.onEvent(c, "BA_SHARE_SONG_QZONE"); }
}
