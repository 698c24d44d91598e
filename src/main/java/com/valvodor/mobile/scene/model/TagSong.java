/*
 * Read-only wrapper that pairs a Song with an optional group tag and a flag. getId, getName and
 * getArtist forward to the song's fields, so the song must not be null when they are called.
 */
package com.valvodor.mobile.scene.model;

/**
 * A song row of a list grouped under tags; showTag marks the first row of its group.
 */
public class TagSong {
    private final Song song;
    private final String tag;
    private final boolean showTag;

    public TagSong(Song song, String tag, boolean showTag) {
        this.song = song;
        this.tag = tag;
        this.showTag = showTag;
    }

    public TagSong(Song song) {
        // An untagged row: no tag and no header shown.
        this(song, null, false);
    }

    public Song getSong() {
        return song;
    }

    public long getId() {
        return song.id;
    }

    public String getName() {
        return song.name;
    }

    public String getArtist() {
        return song.artistName;
    }

    public String getTag() {
        return tag;
    }

    public boolean isShowTag() {
        return showTag;
    }
}
