/*
 * Drives the design-detail screen: open starts Category_detail with one extra, a category ID1 or a
 * title, and runs its background loads, and the helpers read the foldable list's cards by
 * position. Tests check the cards' texts and icons, likes and favourites after taps, the
 * swipe-hint dialog and the double-tap zoom of a card's TouchImageView.
 */
package com.raldera.mehendidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailTest {
    @Before
    public void setUp() throws IOException {
        TestSupport.setUpDevice();
    }

    /**
     * open returns only after finishTasks, so the cards from background loads are already in the
     * list.
     */
    private static Category_detail open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Category_detail.class).putExtra(extra, value);
        Category_detail detail = Robolectric.buildActivity(Category_detail.class, intent).setup().get();
        TestSupport.finishTasks();
        return detail;
    }

    private static View card(Category_detail detail, int position) {
        // getChildAt returns null past the last card, which is what ends the loop in titles.
        return ((ViewGroup) detail.findViewById(R.id.foldable_list)).getChildAt(position);
    }

    private static List<String> titles(Category_detail detail) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; card(detail, i) != null; i++)
            titles.add(text(card(detail, i), R.id.list_item_title));
        return titles;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static int icon(View card, int id) {
        // getCreatedFromResId gives the resource the drawable was made from, so icons compare with
        // R.mipmap ids.
        return shadowOf(((ImageView) card.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static long swipeHints() {
        // ShadowDialog keeps every dialog shown in the test; the overlay view picks out the swipe
        // hints among them.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.overlay) != null).count();
    }

    /** Also: the interstitial is asked for, and the permissions when not granted. */
    @Test
    public void categoryShowsItsDesignsAsCardsAndTheSwipeHintOnce() throws InterruptedException {
        Category_detail detail = open("ID1", "1");
        // Nothing was granted in setUp, so the screen asks with PERMISSION_ALL.
        assertEquals(Category_detail.PERMISSION_ALL, shadowOf(detail).getLastRequestedPermission().requestCode);
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertEquals(List.of("Bridal Full Hand", "Bridal Feet", "Arabic Bridal Back Hand"), titles(detail));
        View card = card(detail, 0);
        assertEquals(List.of("Bridal Full Hand", "Asha", "12"), List.of(text(card, R.id.list_item_title),
                text(card, R.id.posted_by), text(card, R.id.like_title)));
        ImageView image = card.findViewById(R.id.list_item_image);
        // Images load on the image loader's own threads, outside finishTasks, so waitFor idles the
        // main looper until the drawable arrives, for up to 10 seconds.
        TestSupport.waitFor(() -> image.getDrawable() != null);
        assertEquals(1, swipeHints());

        // A second screen for the same category still leaves one hint, so it is shown only once.
        open("ID1", "1");
        assertEquals(1, swipeHints());
    }

    @Test
    public void titleShowsTheDesignsThatMatchIt() {
        // Lower-case "arabic" finds both titles spelled "Arabic".
        assertEquals(List.of("Arabic Bridal Back Hand", "Arabic Flower"), titles(open("title", "arabic")));
    }

    @Test
    public void bothLoadsShowEachDesignOnceAlsoAfterAResume() {
        // With both extras the screen runs both loads; the six expected titles are category 2's
        // three designs followed by the three that match "bridal".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Category_detail.class)
                .putExtra("ID1", "2").putExtra("title", "bridal");
        ActivityController<Category_detail> screen = Robolectric.buildActivity(Category_detail.class, intent).setup();
        TestSupport.finishTasks();
        List<String> designs = List.of("Simple Finger", "Arabic Flower", "Simple Round Tikki",
                "Bridal Full Hand", "Bridal Feet", "Arabic Bridal Back Hand");
        assertEquals(designs, titles(screen.get()));

        // Pausing and resuming must not add the loaded designs a second time: the same six titles,
        // none twice.
        screen.pause().resume();
        TestSupport.finishTasks();
        assertEquals(designs, titles(screen.get()));
    }

    @Test
    public void likeTwiceRaisesThenRestoresTheCountAndFlipsTheIcon() {
        View card = card(open("ID1", "2"), 0);
        // The count is read, not fixed, so likes that other tests leave in the long-lived stub
        // service do not matter.
        int likes = Integer.parseInt(text(card, R.id.like_title));
        assertEquals(R.mipmap.unlike, icon(card, R.id.like));

        card.findViewById(R.id.like).performClick();
        // The like is sent in the background, so the count and icon are checked after finishTasks.
        TestSupport.finishTasks();
        assertEquals(String.valueOf(likes + 1), text(card, R.id.like_title));
        assertEquals(R.mipmap.like, icon(card, R.id.like));

        card.findViewById(R.id.like).performClick();
        TestSupport.finishTasks();
        assertEquals(String.valueOf(likes), text(card, R.id.like_title));
        assertEquals(R.mipmap.unlike, icon(card, R.id.like));
    }

    @Test
    public void aLikeIsShownWhenTheScreenIsOpenedAgain() {
        View card = card(open("ID1", "2"), 1);
        int likes = Integer.parseInt(text(card, R.id.like_title));
        card.findViewById(R.id.like).performClick();
        TestSupport.finishTasks();

        // A fresh screen loads the card again, so the raised count and like icon must come from
        // what the tap saved.
        View again = card(open("ID1", "2"), 1);
        assertEquals(String.valueOf(likes + 1), text(again, R.id.like_title));
        assertEquals(R.mipmap.like, icon(again, R.id.like));
    }

    @Test
    public void favouriteIsSavedThenRemoved() {
        // Card 1 of category 1 is Bridal Feet.
        View card = card(open("ID1", "1"), 1);
        card.findViewById(R.id.add_list).performClick();
        assertEquals("Bridal Feet is added as Favourite", ShadowToast.getTextOfLatestToast());
        // The favourite is in the table straight after the click, with no finishTasks.
        assertEquals(List.of("Bridal Feet"), TestSupport.favourites());
        assertEquals(R.mipmap.fav_2, icon(card, R.id.add_list));

        card.findViewById(R.id.add_list).performClick();
        assertEquals("Bridal Feet is Removed", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), TestSupport.favourites());
        assertEquals(R.mipmap.fav_1, icon(card, R.id.add_list));
    }

    private static void doubleTap(View view) {
        long now = SystemClock.uptimeMillis();
        for (long down : new long[] {now, now + 100}) {
            // Two down/up pairs at (50, 50), 100 ms apart and 10 ms long each, fall within the
            // double-tap timeout.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 50, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, 50, 50, 0));
        }
    }

    @Test
    public void doubleTapZoomsTheDesignAndHidesItsLabelsThenBack() {
        View card = card(open("ID1", "1"), 0);
        TouchImageView image = card.findViewById(R.id.list_item_image);
        doubleTap(image);
        assertTrue(image.isZoomed());
        // texts skips invisible views, so an empty list means every label is hidden while zoomed.
        assertEquals(List.of(), TestSupport.texts(card));
        assertEquals(View.INVISIBLE, card.findViewById(R.id.like).getVisibility());

        doubleTap(image);
        assertFalse(image.isZoomed());
        assertEquals(List.of("Bridal Full Hand", "Asha", "12"), TestSupport.texts(card));
        assertEquals(View.VISIBLE, card.findViewById(R.id.add_list).getVisibility());
    }
}
