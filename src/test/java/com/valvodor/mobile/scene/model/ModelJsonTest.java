/*
 * Checks model parsing and transport: Songdex and Feed built from server JSON, a Songdex passed
 * through a Bundle and Parcel, and Lyric parsing of LRC text. The JSON fixtures omit optional
 * fields to show which defaults the parsers apply. Feed colours come as "r,g,b,alpha" text and end
 * up as int colours.
 */
package com.valvodor.mobile.scene.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;

import com.valvodor.mobile.scene.constant.CacheStatus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {

    /**
     * The second song has no lyricId, isLiked or cacheStatus, so the defaults the parser applies
     * are visible.
     */
    private static final String SONGDEX = "{\"id\":11,\"title\":\"Party\",\"desc\":\"d\",\"coverUrl\":\"c.png\","
            + "\"authorId\":5,\"authorName\":\"ann\",\"allPlayCount\":9,\"upCount\":2,\"commentCount\":3,"
            + "\"songList\":[{\"id\":1,\"name\":\"a\",\"smallCover\":\"s1\",\"lyricId\":\"7\",\"isLiked\":true},"
            + "{\"id\":2,\"name\":\"b\",\"smallCover\":\"s2\"}]}";

    @Test
    public void songdexParsesAsServerSendsItAndSurvivesParcel() throws Exception {
        Songdex s = Songdex.fromJson(new JSONObject(SONGDEX));
        assertEquals(11, s.id);
        assertEquals(5, s.authorId);
        assertEquals(2, s.songList.size());
        assertEquals("7", s.songList.get(0).lyricId);
        assertEquals(true, s.songList.get(0).isLiked);
        // A song without cacheStatus in its JSON defaults to CacheStatus.NULL.
        assertEquals(CacheStatus.NULL, s.songList.get(1).cacheStatus);
        // getAlbumTinyCover lists each song's smallCover in song order.
        assertEquals("s2", s.getAlbumTinyCover().get(1));

        // Changing the status before parcelling shows that cacheStatus is written into the parcel,
        // not rebuilt from defaults.
        s.songList.get(1).cacheStatus = CacheStatus.CACHED;
        Bundle bundle = new Bundle();
        bundle.putParcelable("songdex", s);
        Parcel p = Parcel.obtain();
        bundle.writeToParcel(p, 0);
        p.setDataPosition(0);
        // Reading the bundle with Songdex's class loader lets getParcelable rebuild the Songdex.
        Bundle read = p.readBundle(Songdex.class.getClassLoader());
        Songdex back = read.getParcelable("songdex");
        assertEquals("Party", back.title);
        assertEquals(CacheStatus.CACHED, back.songList.get(1).cacheStatus);
    }

    @Test
    public void feedTimeUgcReadsColoursAsText() throws Exception {
        // The colours are parsed from text: alpha 1 gives 255 and alpha 0.5 gives 127; the scene
        // id is too large for an int.
        Feed f = Feed.fromJson(new JSONObject("{\"type\":4,\"dateTime\":100,\"timeUgc\":{\"time\":5,"
                + "\"backgroundColor\":\"255,0,0,1\",\"primaryTextColor\":\"0,0,255,0.5\","
                + "\"scene\":{\"id\":15942918603330,\"name\":\"派对\"}}}"));
        assertEquals(Feed.TYPE_PUBLISH_TIME_UGC, f.type);
        assertEquals(Color.argb(255, 255, 0, 0), f.timeUgc.backgroundColor);
        assertEquals(Color.argb(127, 0, 0, 255), f.timeUgc.primaryTextColor);
        assertEquals(15942918603330L, f.timeUgc.scene.id);
        // This feed type carries a timeUgc, so song stays null.
        assertNull(f.song);
    }

    @Test
    public void lyricLinesOrderedByTimeAndIndexFollowsPosition() {
        // The [ar:x] header is not a line, the line with two time tags counts twice at 1.5 s and
        // 20 s, and the untagged line is kept, giving four entries.
        Lyric l = new Lyric("[ar:x]\n[00:10.00]two\n[00:01.50][00:20]one\nplain");
        assertEquals(4, l.getContentList().size());
        assertEquals("one", l.getContentList().get(0));
        // At 1 s no line has started yet, so the index is -1; at 10.5 s it is 1, the line that
        // starts at 10 s.
        assertEquals(-1, l.getIndex(1000));
        assertEquals(1, l.getIndex(10500));
        assertEquals("plain", l.getContentList().get(l.getIndex(25000)));
    }
}
