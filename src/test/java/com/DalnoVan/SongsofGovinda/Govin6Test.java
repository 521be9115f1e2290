package com.DalnoVan.SongsofGovinda;

import static com.DalnoVan.SongsofGovinda.Host.layout;
import static com.DalnoVan.SongsofGovinda.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Govin6Test {

    @Test
    public void listsTheCategoriesAndOpensTheirVideosAndTheFavorites() {
        Govin6 launcher = Robolectric.buildActivity(Govin6.class).setup().get();
        layout(launcher);
        ListView categories = (ListView) launcher.findViewById(R.id.lvcategories);
        assertEquals(Arrays.asList("Bhajans", "Aartis", "Kirtans"), texts(categories));

        categories.performItemClick(categories.getChildAt(1), 1, 1);
        Intent videos = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Govin1.class.getName(), videos.getComponent().getClassName());
        assertEquals("2", videos.getStringExtra("cid"));
        assertEquals("Aartis", videos.getStringExtra("category_name"));
        assertEquals("1", videos.getStringExtra("advar"));

        launcher.findViewById(R.id.btnfav).performClick();
        Intent favorites = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Govin5.class.getName(), favorites.getComponent().getClassName());
        assertEquals("1", favorites.getStringExtra("advar"));
    }
}
