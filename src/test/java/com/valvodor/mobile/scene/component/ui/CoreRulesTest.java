/*
 * Checks core rules used by the UI: the colour text format shared with the server, counting new
 * items on a refreshed page, and the page snap of ScrollViewGroup. The colour text is
 * "r,g,b,alpha" with alpha as a fraction, and writing it must not depend on the default locale.
 * The snap test lays out three pages by hand so scroll offsets map to known page edges.
 */
package com.valvodor.mobile.scene.component.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.DialogUtils;
import com.valvodor.mobile.scene.util.ListDiffUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void serverColourTextParsesAndWritesBack() {
        // An alpha of 0.5 times 255 is 127.5, which becomes 127, so the fraction is truncated
        // rather than rounded.
        assertEquals(Color.argb(127, 255, 0, 0), DialogUtils.parseColor("255,0,0,0.5"));
        int c = Color.argb(255, 10, 20, 30);
        // Opaque alpha 255 is written as 255/255 with six decimals, and parsing that text returns
        // the same colour.
        assertEquals("10,20,30,1.000000", DialogUtils.colorToString(c));
        assertEquals(c, DialogUtils.parseColor(DialogUtils.colorToString(c)));
        Locale locale = Locale.getDefault();
        // Under a locale whose decimal separator is a comma, 128/255 is still written as 0.501961
        // with a dot, so the commas between fields stay unambiguous.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("10,20,30,0.501961", DialogUtils.colorToString(Color.argb(128, 10, 20, 30)));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * Builds songdexes with only their ids set; separate objects with the same id must still match
     * in countNewItems.
     */
    private static List<Songdex> songdexes(long... ids) {
        Songdex[] list = new Songdex[ids.length];
        for (int i = 0; i < ids.length; i++) {
            list[i] = new Songdex();
            list[i].id = ids[i];
        }
        return Arrays.asList(list);
    }

    @Test
    public void newItemsAreThoseOfTheFreshPageNotInTheOldList() {
        // Against {1, 2}, the fresh page {2, 3, 4} adds 3 and 4, giving 2; an identical page gives
        // 0; a null old list counts every fresh item.
        assertEquals(2, ListDiffUtil.countNewItems(songdexes(1, 2), songdexes(2, 3, 4)));
        assertEquals(0, ListDiffUtil.countNewItems(songdexes(1, 2), songdexes(1, 2)));
        assertEquals(3, ListDiffUtil.countNewItems(null, songdexes(5, 6, 7)));
    }

    @Test
    public void releaseSnapsToThePageCoveringMostOfTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        ScrollViewGroup pages = new ScrollViewGroup(context);
        for (int i = 0; i < 3; i++) {
            pages.addView(new View(context));
        }
        final int[] seen = {-1};
        pages.setOnScreenChangeListener(index -> seen[0] = index);
        // Measured at 100 by 50, each of the three child pages is one screen wide, so page i spans
        // i*100 to i*100+100.
        pages.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 100, 50);

        // At 140 the screen covers 60 pixels of page 1 and 40 of page 2, so it snaps to page 1.
        pages.scrollTo(140, 0);
        pages.snapToDestination();
        assertEquals(1, pages.getCurrentScreenIndex());
        assertFalse(pages.isAtLastScreen());

        // At 160 page 2 covers 60 pixels and wins; the listener records index 2, which is the last
        // page.
        pages.scrollTo(160, 0);
        pages.snapToDestination();
        assertEquals(2, seen[0]);
        assertTrue(pages.isAtLastScreen());
    }
}
