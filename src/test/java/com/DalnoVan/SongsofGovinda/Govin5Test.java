package com.DalnoVan.SongsofGovinda;

import static com.DalnoVan.SongsofGovinda.Host.layout;
import static com.DalnoVan.SongsofGovinda.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Govin5Test {

    @Test
    public void listsTheSavedFavoritesOnResumeAndARowOpensItsDetails() {
        ActivityController<Govin5> favorites = Robolectric.buildActivity(Govin5.class,
                new Intent(RuntimeEnvironment.getApplication(), Govin5.class).putExtra("advar", "2")).setup();
        Govin5 screen = favorites.get();
        layout(screen);
        assertEquals(Collections.emptyList(), texts(screen.lvfav));

        Govin9Test.details().checkfav.performClick();
        favorites.pause().resume();
        layout(screen);
        assertEquals(Arrays.asList("Om Jai Jagdish Hare", "Meera Devi"), texts(screen.lvfav));

        screen.lvfav.getChildAt(0).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(Govin9.class.getName(), details.getComponent().getClassName());
        assertEquals("201", details.getStringExtra("id"));
        assertEquals("aarti000001", details.getStringExtra("video_id"));
        assertEquals("Om Jai Jagdish Hare", details.getStringExtra("video_title"));
        assertEquals("Meera Devi", details.getStringExtra("video_artists"));
        assertEquals("Evening aarti.With bells.", details.getStringExtra("video_description"));
        assertEquals("Aartis", details.getStringExtra("category_name"));
        assertEquals("2", details.getStringExtra("advar"));
    }
}
