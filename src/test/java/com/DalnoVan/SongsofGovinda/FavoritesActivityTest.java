/*
 * Robolectric tests of the favorites list and of the database's upgrade path. Favorites are saved
 * through DescriptionActivity, so the list test covers the whole way from the check box to a list
 * row.
 */
package com.DalnoVan.SongsofGovinda;

import static com.DalnoVan.SongsofGovinda.Host.assertOpens;
import static com.DalnoVan.SongsofGovinda.Host.layout;
import static com.DalnoVan.SongsofGovinda.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @Test
    public void listsTheSavedFavoritesOnResumeAndARowOpensItsDetails() {
        ActivityController<FavoritesActivity> favorites = Robolectric.buildActivity(FavoritesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class).putExtra("advar", "2")).setup();
        FavoritesActivity screen = favorites.get();
        layout(screen);
        assertEquals(Collections.emptyList(), texts(screen.lvfav));

        DescriptionActivityTest.details().checkfav.performClick();
        // The saved row shows only after pause and resume, so the list is read when the screen
        // resumes.
        favorites.pause().resume();
        layout(screen);
        assertEquals(Arrays.asList("Om Jai Jagdish Hare", "Meera Devi"), texts(screen.lvfav));

        screen.lvfav.getChildAt(0).performClick();
        // The description handed on is the stripped text as saved, not the original HTML.
        assertOpens(shadowOf(screen).getNextStartedActivity(), DescriptionActivity.class, "id", "201", "video_id", "aarti000001",
                "video_title", "Om Jai Jagdish Hare", "video_artists", "Meera Devi",
                "video_description", "Evening aarti.With bells.", "category_name", "Aartis", "advar", "2");
    }

    @Test
    public void anUpgradeRecreatesTheFavoritesTableEmpty() {
        FavoritesDatabase favorites = new FavoritesDatabase(RuntimeEnvironment.getApplication()).open();
        favorites.insertData("201", "Om Jai Jagdish Hare", "Meera Devi", "Evening aarti.", "aarti000001", "Aartis");
        // Calling onUpgrade directly from 1 to 2 drops and recreates the table, so the inserted
        // row is gone and the count is 0.
        favorites.dbhelper.onUpgrade(favorites.db, 1, 2);
        Cursor rows = favorites.getAllData();
        assertEquals(0, rows.getCount());
        rows.close();
        favorites.close();
    }
}
