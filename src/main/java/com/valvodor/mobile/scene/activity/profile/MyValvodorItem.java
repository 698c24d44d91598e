/*
 * One row of the profile overview: its type, its count, and either the songdex object from the
 * profile map or, for liked songs, the first song.
 */
package com.valvodor.mobile.scene.activity.profile;

import com.valvodor.mobile.scene.model.Song;

class MyValvodorItem {
	enum Type {
		LIST_ITEM_TYPE_UP_SONGDEX, LIST_ITEM_TYPE_LIKE_SONG, LIST_ITEM_TYPE_RECENT_SONGDEX, LIST_ITEM_TYPE_PUB_SONGDEX
	}

	final Type type;
	final int count;
	/**
	 * Whatever the profile map holds under the row's key, kept untyped; null for the liked songs
	 * row.
	 */
	final Object songdex;
	final Song song;

	MyValvodorItem(Type type, int count, Object songdex, Song song) {
		this.type = type;
		this.count = count;
		this.songdex = songdex;
		this.song = song;
	}
}
