/*
 * The app's own broadcast actions: a song's cache starting, finishing, failing or being deleted,
 * cache progress, and player control.
 */
package com.valvodor.mobile.scene.enums;

/**
 * Actions of the app's own broadcasts (the action string is the constant's name()). Cache events
 * carry the song as "DOWNLOAG_SINGLE_SONG_NAME_ID" (long) and "DOWNLOAG_SINGLE_SONG_NAME";
 * PLAYER_CACHE_PERCENT also "percent" (int); PLAYER_ACTION carries "action" (int, see PlayerServiceNew).
 */
public enum BroadcastAction {
	START_CACHE_ONE_SONG, FINISH_CACHE_ONE_SONG, FAIL_CACHE_ONE_SONG, DEL_CACHE_ONE_SONG, PLAYER_CACHE_PERCENT, PLAYER_ACTION
}
