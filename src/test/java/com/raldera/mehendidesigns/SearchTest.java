/*
 * Tests the Search screen, the app's launcher activity: searchFor types a name, taps search and
 * runs the background lookup, then the tests read the ListView's adapter, toasts, started intents
 * and dialogs. Cases cover matches, a blank name, no hits, searching again, no network and a
 * stopped service.
 */
package com.raldera.mehendidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() throws IOException {
        TestSupport.setUpDevice();
    }

    /** Also: the screen view is sent, the banner asked for, the permissions too. */
    @Test
    public void launcherStartsSearchWithItsViews() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.raldera.mehendidesigns");
        // The launcher intent comes from the package manager, so the test follows what the
        // manifest names.
        assertEquals(Search.class.getName(), launch.getComponent().getClassName());
        Search search = Robolectric.buildActivity(Search.class, launch).setup().get();
        // The visible texts of the whole window, in layout order, are checked as one list.
        assertEquals(List.of("", "Search", "Search Designs"), TestSupport.texts(search.getWindow().getDecorView()));
        // No permissions were granted here, so the screen asks with PERMISSION_ALL.
        assertEquals(Search.PERMISSION_ALL, shadowOf(search).getLastRequestedPermission().requestCode);
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.endsWith("screen: Activity Seach"));
        assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());
    }

    private static Search searchFor(Search search, String text) {
        EditText name = search.findViewById(R.id.name_search);
        // Focus is put on the field before the tap, as typing into it would leave it.
        shadowOf(search).setCurrentFocus(name);
        name.setText(text);
        search.findViewById(R.id.search).performClick();
        // The lookup runs as an AsyncTask that TestSupport holds until finishTasks.
        TestSupport.finishTasks();
        return search;
    }

    /**
     * This overload grants the permissions and starts a new screen; the other one searches again
     * on a screen already open.
     */
    private static Search searchFor(String text) {
        TestSupport.grantPermissions();
        return searchFor(Robolectric.buildActivity(Search.class).setup().get(), text);
    }

    private static List<Object> items(ListAdapter adapter) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            items.add(adapter.getItem(i));
        return items;
    }

    @Test
    public void searchListsTheMatchingTitlesAndARowOpensItsDesigns() {
        Search search = searchFor("bridal");
        ListView list = search.findViewById(R.id.listView1);
        // The adapter's items are the matching titles as strings; "bridal" finds three.
        assertEquals(List.of("Bridal Full Hand", "Bridal Feet", "Arabic Bridal Back Hand"), items(list.getAdapter()));

        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(Category_detail.class.getName(), started.getComponent().getClassName());
        // The tapped row's title goes to Category_detail as extra "title".
        assertEquals("Bridal Feet", started.getStringExtra("title"));
    }

    @Test
    public void blankNameAndNoHitsAreToldAndListNothing() {
        Search search = searchFor("");
        assertEquals("Name Cannot be Blank", ShadowToast.getTextOfLatestToast());
        searchFor(search, "peacock");
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        // Neither search set an adapter, so it is null, not an empty one.
        assertNull(((ListView) search.findViewById(R.id.listView1)).getAdapter());
    }

    /** A new search drops the titles shown, even when the name is blank or search is tapped twice. */
    @Test
    public void aNewSearchReplacesTheTitlesShown() {
        Search search = searchFor("bridal");
        ListView list = search.findViewById(R.id.listView1);
        searchFor(search, "");
        // The blank name is refused, yet the titles of the earlier search are still cleared.
        assertEquals(0, list.getCount());

        ((EditText) search.findViewById(R.id.name_search)).setText("arabic");
        // This tap's search stays pending and searchFor adds a second; both run in finishTasks,
        // and the list must hold the two matches once, not twice.
        search.findViewById(R.id.search).performClick();
        searchFor(search, "arabic");
        assertEquals(List.of("Arabic Bridal Back Hand", "Arabic Flower"), items(list.getAdapter()));
    }

    @Test
    public void noNetworkShowsTheDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectionDetector report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        searchFor("bridal");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("No Internet Connection"));
    }

    @Test
    public void serviceDownListsNothing() throws IOException {
        TestSupport.stopService();
        try {
            Search search = searchFor("bridal");
            // The failed request leaves no adapter and the screen stays open.
            assertNull(((ListView) search.findViewById(R.id.listView1)).getAdapter());
            assertFalse(search.isFinishing());
        } finally {
            // setUpDevice starts the service again, since stopService cleared it, so later tests
            // find it running.
            TestSupport.setUpDevice();
        }
    }
}
