/*
 * Checks that the launcher lists the category names, and that a category tap and the favorites
 * button start the right screens with their extras.
 */
package com.DalnoVan.SongsofGovinda;

import static com.DalnoVan.SongsofGovinda.Host.assertOpens;
import static com.DalnoVan.SongsofGovinda.Host.layout;
import static com.DalnoVan.SongsofGovinda.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheCategoriesAndOpensTheirVideosAndTheFavorites() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        layout(launcher);
        ListView categories = launcher.findViewById(R.id.lvcategories);
        assertEquals(Arrays.asList("Bhajans", "Aartis", "Kirtans"), texts(categories));

        // performItemClick on position 1 runs the item listener as a tap on the second row would,
        // so cid "2" must pair with "Aartis". advar "1" is this build's resource value.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        assertOpens(shadowOf(launcher).getNextStartedActivity(), CategoryActivity.class,
                "cid", "2", "category_name", "Aartis", "advar", "1");

        launcher.findViewById(R.id.btnfav).performClick();
        assertOpens(shadowOf(launcher).getNextStartedActivity(), FavoritesActivity.class, "advar", "1");
    }
}
