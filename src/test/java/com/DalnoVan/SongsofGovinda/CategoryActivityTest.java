/*
 * Robolectric tests of CategoryActivity, run against the server process that StandInServer starts.
 * The category helper opens the screen with cid, name and ad mode, waits until the list has an
 * adapter, and lays it out so rows exist. Each test then reads the rows with Host.texts or clicks
 * one. They cover the list and its details intent, the delay in ad mode "1", an unknown category,
 * a failed request, and the banner chosen for each ad mode.
 */
package com.DalnoVan.SongsofGovinda;

import static com.DalnoVan.SongsofGovinda.Host.assertOpens;
import static com.DalnoVan.SongsofGovinda.Host.layout;
import static com.DalnoVan.SongsofGovinda.Host.texts;
import static com.DalnoVan.SongsofGovinda.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    static CategoryActivity category(String cid, String advar) throws Exception {
        final CategoryActivity screen = Host.open(CategoryActivity.class, "cid", cid, "category_name", "Aartis", "advar", advar);
        waitFor(() -> screen.lvcat.getAdapter() != null);
        layout(screen);
        return screen;
    }

    @Test
    public void listsTheCategorysVideosAndARowOpensItsDetails() throws Exception {
        CategoryActivity screen = category("2", "2");
        assertEquals("Aartis", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        // Each row yields its title and then its artists, so the two videos of cid "2" give four
        // strings.
        assertEquals(Arrays.asList("Om Jai Jagdish Hare", "Meera Devi", "Aarti Kunj Bihari Ki", "Meera Devi"),
                texts(screen.lvcat));

        screen.lvcat.getChildAt(1).performClick();
        // The extras show every field of the second video passed on, with advar "2" kept as given.
        assertOpens(shadowOf(screen).getNextStartedActivity(), DescriptionActivity.class, "id", "202", "video_id", "aarti000002",
                "video_title", "Aarti Kunj Bihari Ki", "video_artists", "Meera Devi",
                "video_description", "<p>Aarti of Krishna.</p>", "video_url", "https://www.youtube.com/watch?v=aarti000002",
                "category_name", "Aartis", "advar", "2");
    }

    @Test
    public void aLoadedInterstitialDelaysTheDetailsUntilItCloses() throws Exception {
        CategoryActivity screen = category("2", "1");
        screen.lvcat.getChildAt(1).performClick();
        // In ad mode "1" the click starts nothing at once. The details intent appears only after
        // the main looper runs its pending tasks.
        assertNull(shadowOf(screen).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("202", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void anUnknownCategoryListsNothing() throws Exception {
        assertEquals(Collections.emptyList(), texts(category("99", "2").lvcat));
    }

    @Test
    public void aFailedRequestListsNothingAndNotTheCategoryBefore() throws Exception {
        // Loading cid "2" first lets the failed request below show that earlier rows are not
        // carried over to a new screen.
        category("2", "2");
        // With the stand-in server stopped, the request fails.
        ProcessHandle.current().children().forEach(server -> server.destroy());
        // destroy only asks a process to end, so this polls until every child has exited and the
        // request is sure to fail.
        while (ProcessHandle.current().children().count() > 0) {
            Thread.sleep(50);
        }
        try {
            final CategoryActivity screen = Host.open(CategoryActivity.class, "cid", "3", "category_name", "Kirtans", "advar", "2");
            // Here the wait is on the progress dialog closing, not on the list's adapter.
            waitFor(() -> !screen.pd.isShowing());
            layout(screen);
            assertEquals(Collections.emptyList(), texts(screen.lvcat));
        } finally {
            // The finally block starts the server again even when an assertion failed, so later
            // tests still get answers. The method does not read its argument.
            new StandInServer().testRunStarted(null);
        }
    }

    @Test
    public void theAdModeChoosesTheBanner() throws Exception {
        RelativeLayout admob = (RelativeLayout) category("2", "1").findViewById(R.id.categoryLayout);
        assertTrue(admob.getChildAt(admob.getChildCount() - 1) instanceof AdView);
        RelativeLayout startApp = (RelativeLayout) category("2", "0").findViewById(R.id.categoryLayout);
        assertTrue(startApp.getChildAt(startApp.getChildCount() - 1) instanceof Banner);
        // Mode "1" adds an AdView and mode "0" a Banner as the layout's last child. Mode "2" adds
        // nothing and leaves two children.
        assertEquals(2, ((RelativeLayout) category("2", "2").findViewById(R.id.categoryLayout)).getChildCount());
    }
}
