/*
 * Robolectric tests of DescriptionActivity: the texts it shows, the favorite check box written to
 * favdb, and the share intent. details opens the screen as for video 201. savedIds reads favdb
 * directly through FavoritesDatabase, so the tests check what was stored and not only what is
 * shown.
 */
package com.DalnoVan.SongsofGovinda;

import static com.DalnoVan.SongsofGovinda.Host.texts;
import static com.DalnoVan.SongsofGovinda.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DescriptionActivityTest {

    /** The details of video 201 as CategoryActivity hands them on, in ad mode "2" (no ads). */
    static DescriptionActivity details() {
        return Host.open(DescriptionActivity.class, "category_name", "Aartis", "video_id", "aarti000001",
                "video_title", "Om Jai Jagdish Hare", "video_artists", "Meera Devi",
                "video_description", "<p>Evening aarti.</p><br />With bells.",
                "video_url", "https://www.youtube.com/watch?v=aarti000001", "id", "201", "advar", "2");
    }

    /** The ids saved in favdb. */
    static String savedIds() {
        FavoritesDatabase database = new FavoritesDatabase(RuntimeEnvironment.getApplication()).open();
        Cursor c = database.getID();
        StringBuilder ids = new StringBuilder();
        // A new cursor sits before the first row, so moveToNext visits every row. Id "201" gives
        // "201 ", trimmed to "201", and an empty table gives "".
        while (c.moveToNext()) {
            ids.append(c.getString(0)).append(' ');
        }
        c.close();
        database.close();
        return ids.toString().trim();
    }

    @Test
    public void showsTheStrippedTextsAndTheThumbnail() throws Exception {
        final DescriptionActivity screen = details();
        // The description's tags are dropped, so "<p>Evening aarti.</p><br />With bells." becomes
        // "Evening aarti.With bells.". The check box and button count as TextViews for their
        // labels.
        assertEquals(Arrays.asList("Aartis", "Om Jai Jagdish Hare", "Favorite", "Share", "Evening aarti.With bells."),
                texts(screen.findViewById(R.id.descriptionLayout)));
        // The thumbnail loads asynchronously, so it is waited for rather than checked at once.
        waitFor(() -> screen.imgdes.getDrawable() != null);
    }

    @Test
    public void theFavoriteToggleIsSavedAndShownOnReopening() {
        details().checkfav.performClick();
        assertEquals("201", savedIds());
        DescriptionActivity reopened = details();
        assertTrue(reopened.checkfav.isChecked());

        reopened.checkfav.performClick();
        // The click on a freshly opened screen removes the row, so the checked state comes from
        // favdb and not from the earlier screen.
        assertEquals("", savedIds());
        assertFalse(details().checkfav.isChecked());
    }

    @Test
    public void shareSendsTheTitleDescriptionAndStoreLink() {
        DescriptionActivity screen = details();
        screen.btnshare.performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Om Jai Jagdish Hare\n\nEvening aarti.With bells.\n\nHey check out Songs of Govinda\nat:\n"
                        + "https://play.google.com/store/apps/details?id=com.DalnoVan.SongsofGovinda",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
