/*
 * Each click on the launcher queues an intent on its shadow; follow takes the next one and builds
 * the activity it names with that intent, and show lays a screen out and prints its texts through
 * Host. So every follow needs a click before it: with no intent queued, getComponent is called on
 * null and throws.
 */
package com.DalnoVan.SongsofGovinda;

import static com.DalnoVan.SongsofGovinda.Host.layout;
import static com.DalnoVan.SongsofGovinda.Host.texts;
import static com.DalnoVan.SongsofGovinda.Host.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, from the launcher (mvn -q test -Dtest=Start, see README):
 * prints the launcher, then taps the first category and prints its videos, then taps Favorites.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(launcher);
        ListView categories = launcher.findViewById(R.id.lvcategories);
        // Position 0 and id 0 pick the first row of the category list.
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        final Activity videos = follow(launcher);
        // The videos list gets its adapter only after setup returns, so this wait keeps show from
        // printing the screen before the list has one.
        waitFor(() -> ((RecyclerView) videos.findViewById(R.id.lvcat)).getAdapter() != null);
        show(videos);
        // The click is on the launcher, not on the videos screen, so the next follow reads the
        // launcher's queue again.
        launcher.findViewById(R.id.btnfav).performClick();
        show(follow(launcher));
    }

    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void show(Activity screen) {
        layout(screen);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
    }
}
