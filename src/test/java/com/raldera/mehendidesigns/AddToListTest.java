/*
 * Exercises the favourites screen: open seeds table Mehendifav of database names and then starts
 * AddToList, and each test drives its list or buttons and checks the adapter, the table, toasts,
 * logs or the started intent.
 */
package com.raldera.mehendidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddToListTest {
    @Before
    public void setUp() throws IOException {
        // setUpDevice holds AsyncTasks back, so a test runs finishTasks before it looks at
        // anything background work produces.
        TestSupport.setUpDevice();
    }

    private static AddToList open(String... favourites) {
        // The rows go in before the activity is built, so its setup already lists them; the insert
        // relies on the table being there already.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("names", Context.MODE_PRIVATE, null);
        for (String title : favourites)
            db.execSQL("insert into Mehendifav values(?)", new Object[] {title});
        return Robolectric.buildActivity(AddToList.class).setup().get();
    }

    /** Also: the screen view is sent and the banner asked for. */
    @Test
    public void listsTheSavedFavourites() {
        AddToList favourites = open("Bridal Feet", "Arabic Flower");
        ListView list = favourites.findViewById(R.id.AddToList);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 holds the second title inserted, so the rows are listed in insertion order.
        assertEquals("Arabic Flower", list.getAdapter().getItem(1));
        // The first Tracker log line must be the screen view.
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.endsWith("screen: Activity Add to list"));
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
    }

    @Test
    public void clearEmptiesTheListAndTheTable() {
        AddToList favourites = open("Bridal Feet", "Arabic Flower");
        favourites.findViewById(R.id.clear).performClick();
        assertEquals(0, ((ListView) favourites.findViewById(R.id.AddToList)).getAdapter().getCount());
        // The table is read back too, since an empty adapter alone would not show that the rows
        // were deleted.
        assertEquals(List.of(), TestSupport.favourites());
    }

    @Test
    public void shareSendsTheTitlesOneALine() {
        AddToList favourites = open("Bridal Feet", "Arabic Flower");
        favourites.findViewById(R.id.whatsapp).performClick();
        Intent chooser = shadowOf(favourites).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, so the text is read from the intent stored under
        // EXTRA_INTENT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Each title is followed by a newline, the last one too; startsWith leaves room for any
        // text after them.
        assertTrue(text, text.startsWith("Favourite Designs:Bridal Feet\nArabic Flower\n"));
    }

    @Test
    public void clearAndShareOnAnEmptyListOnlyTell() {
        AddToList favourites = open();
        favourites.findViewById(R.id.clear).performClick();
        assertEquals("No Record for clear.", ShadowToast.getTextOfLatestToast());
        favourites.findViewById(R.id.whatsapp).performClick();
        assertEquals("No Designs to share", ShadowToast.getTextOfLatestToast());
        // Neither tap started an activity.
        assertNull(shadowOf(favourites).getNextStartedActivity());
    }

    /** A favourite that no design has any more is told, and does not open the one before it. */
    @Test
    public void aFavouriteOpensItsDesigns() {
        AddToList favourites = open("Bridal Feet", "Peacock");
        ListView list = favourites.findViewById(R.id.AddToList);
        shadowOf(list).performItemClick(0);
        // The tap's lookup runs in the background; finishTasks runs it and the start it posts
        // before the intent is read.
        TestSupport.finishTasks();
        Intent started = shadowOf(favourites).getNextStartedActivity();
        assertEquals(Category_detail.class.getName(), started.getComponent().getClassName());
        assertEquals("Bridal Feet", started.getStringExtra("title"));

        shadowOf(list).performItemClick(1);
        TestSupport.finishTasks();
        // The first intent was taken off the queue above, so null here means the tap on Peacock,
        // which matches no design, started nothing.
        assertNull(shadowOf(favourites).getNextStartedActivity());
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
    }
}
