/*
 * Shared Robolectric test helpers, used in a fixed order. A screen is opened from an explicit
 * intent, and the main looper is run until background work has shown its result. The screen is
 * then laid out so lists create their rows, and only then are its shown texts read or a started
 * intent checked.
 */
package com.DalnoVan.SongsofGovinda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests and the start need of the host: opening screens, waiting, reading what a screen shows. */
final class Host {

    /** Opens a screen from an intent with the given extras (name, value, name, value...). */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // extras is read in name, value pairs. For ("cid", "2", "advar", "1"), i takes 0 and 2,
        // and an odd count throws at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Checks that the intent opens the screen with the given extras (name, value, name, value...). */
    static void assertOpens(Intent intent, Class<? extends Activity> screen, String... extras) {
        // The intent must name a component, as the explicit intents started by the screens do.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            // The extra's name is the assertion message, so a failure says which extra differed.
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    /** Runs the main looper, moving the clock, until the condition holds; fails after 20 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the looper clock 100 ms and runs whatever falls due. The real 20 ms
            // sleep gives other threads time to finish their work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Lays the screen out at 480x800, so that lists make their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The texts of the shown TextViews under a view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is false when the view or any ancestor is not visible, so hidden views add
        // nothing.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
