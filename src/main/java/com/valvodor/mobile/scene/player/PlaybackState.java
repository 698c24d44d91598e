/*
 * Plain mutable holder of one snapshot of the player's state, with no behaviour and no defaults
 * beyond Java's.
 */
package com.valvodor.mobile.scene.player;

public class PlaybackState {
	public String coverUrl;
	public boolean paused;
	public int position;
	public int duration;
	public int lyricIndex;
}
