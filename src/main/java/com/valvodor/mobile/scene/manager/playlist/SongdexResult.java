/*
 * Holds a songdex and a list of related songdexes, both fixed at construction and neither checked
 * for null.
 */
package com.valvodor.mobile.scene.manager.playlist;

import com.valvodor.mobile.scene.model.Songdex;

import java.util.List;

/**
 * A loaded songdex and its related songdexes.
 */
public class SongdexResult {

	private final Songdex songdex;
	private final List<Songdex> songdexList;

	public SongdexResult(Songdex songdex, List<Songdex> songdexList) {
		this.songdex = songdex;
		this.songdexList = songdexList;
	}

	public Songdex getSongdex() {
		return songdex;
	}

	public List<Songdex> getSongdexList() {
		return songdexList;
	}
}
