/*
 * Covers three smaller screens: MoreApps2's list of other apps after its background load and a
 * row's tap, AboutUs2's year and version texts, and a loop that presses the up button on four
 * activities.
 */
package com.raldera.mehendidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** More apps, About us, and the up button. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    @Before
    public void setUp() throws IOException {
        TestSupport.setUpDevice();
    }

    @Test
    public void moreAppsListsTheOtherAppsAndATapOpensItsStorePage() throws InterruptedException {
        MoreApps2 more = Robolectric.buildActivity(MoreApps2.class).setup().get();
        // The apps list is filled by background work, so finishTasks runs before the count is
        // read.
        TestSupport.finishTasks();
        ListView list = more.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, so the binding is checked
        // without the list laying it out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(List.of("Rangoli Designs"), TestSupport.texts(row));
        ImageView image = row.findViewById(R.id.app_image);
        // The row image loads on the image loader's threads, so waitFor idles the looper until it
        // is set.
        TestSupport.waitFor(() -> image.getDrawable() != null);

        // The click fires the listener that getView set, which starts the VIEW intent with the
        // store address built from the package name.
        row.performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.raldera.rangoli", store.getDataString());
    }

    @Test
    public void aboutShowsTheYearAndTheVersion() {
        AboutUs2 about = Robolectric.buildActivity(AboutUs2.class).setup().get();
        // The year text is a space and the current calendar year, so the expected value is
        // computed, not fixed.
        assertEquals(" " + Calendar.getInstance().get(Calendar.YEAR), ((TextView) about.findViewById(R.id.year)).getText());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText());
    }

    @Test
    public void upButtonFinishesEachScreen() {
        // Grants the permissions up front, as a user at the prompt would, before the screens
        // start.
        TestSupport.grantPermissions();
        for (Class<? extends Activity> screen : List.of(AboutUs2.class, AddToList.class, MoreApps2.class, Search.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // android.R.id.home is the id the up button sends; the screen name in the message
            // tells which one failed to finish.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
