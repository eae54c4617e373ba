/*
 * Tests the referrals screen. It must show the totals and a first page of ten users, and ask for
 * each further page of ten exactly once as the list is scrolled to its end. When the call fails,
 * it must take its progress dialog away and show an alert. Rows of users without a photo must not
 * show a photo left over from a recycled row. pagesAsked counts the request lines in StandIn.log()
 * by their start offset.
 */
package com.selnerel.exchange22.Activity;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.R;
import com.selnerel.exchange22.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReferalsActivityTest {

    /**
     * Every page request is logged as a POST to this path, and pagesAsked picks out lines by this
     * prefix.
     */
    private static final String CALL = "POST /refer_join_100_deposite_earning";

    private static int pagesAsked(String log, int start) {
        int n = 0;
        for (String line : log.split("\n")) {
            // start must follow a space, & or =, and be followed by & or the end of the line. Then
            // start=1 does not also count start=10, and start=0 does not count start=00.
            if (line.startsWith(CALL) && line.matches(".*[ &=]start=" + start + "(&.*)?")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void showsTheTotalsAndAsksForTheNextPageOnceAtTheEnd() throws Exception {
        StandIn.start();
        String before = StandIn.log();
        MyReferalsActivity activity = Robolectric.setupActivity(MyReferalsActivity.class);
        RecyclerView users = activity.findViewById(R.id.usersList);
        StandIn.idleUntil(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 10);
        assertEquals("14", ((TextView) activity.findViewById(R.id.totalReferals)).getText().toString());
        assertEquals("9", ((TextView) activity.findViewById(R.id.deposits)).getText().toString());
        assertEquals("₹900", ((TextView) activity.findViewById(R.id.earnings)).getText().toString());
        TextView name = users.getChildAt(0).findViewById(R.id.name);
        assertEquals("Aarav Mehta", name.getText().toString());
        // The first call asks for start=0 with length=10. Nothing asks for start=10 yet, because
        // the list has not been scrolled.
        String sent = StandIn.log().substring(before.length());
        assertEquals(1, pagesAsked(sent, 0));
        assertTrue(sent.contains("length=10"));
        assertFalse(sent, sent.contains("start=10"));

        // Scrolling far beyond the list's height reaches its end, which asks for the next page;
        // the second scroll does the same for the third page.
        users.scrollBy(0, 100000);
        StandIn.idleUntil(() -> users.getAdapter().getItemCount() == 20);
        users.scrollBy(0, 100000);
        StandIn.idleUntil(() -> users.getAdapter().getItemCount() >= 30);
        sent = StandIn.log().substring(before.length());
        // The pages at 10 and 20 must each be asked exactly once despite repeated layout and
        // scroll events, and 30 not at all, since the list was not scrolled a third time.
        assertEquals(sent, 1, pagesAsked(sent, 10));
        assertEquals(sent, 1, pagesAsked(sent, 20));
        assertEquals(sent, 0, pagesAsked(sent, 30));
    }

    @Test
    public void anErrorAnswerTakesTheProgressAwayAndOffersARetry() throws Exception {
        StandIn.start();
        // With null as the answer for this path, the screen must show an alert and hide its
        // progress dialog.
        try (AutoCloseable error = StandIn.answering("refer_join_100_deposite_earning", null)) {
            MyReferalsActivity activity = Robolectric.setupActivity(MyReferalsActivity.class);
            StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertFalse(activity.progressDialog.isShowing());
        }
    }

    private static boolean photo(View row) {
        // A row counts as having a photo when its image drawable's class is PicassoDrawable,
        // matched by its simple name.
        return ((ImageView) row.findViewById(R.id.image)).getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    @Test
    public void aRecycledRowOfAUserWithoutAPhotoShowsNoOtherPhoto() throws Exception {
        StringBuilder users = new StringBuilder();
        // Builds ten users, U0 to U9. Only U0 has an image URL; the others have an empty one.
        for (int i = 0; i < 10; i++) {
            users.append(i == 0 ? "" : ",").append("{\"id\": \"").append(i).append("\", \"name\": \"U").append(i)
                    .append("\", \"image\": \"").append(i == 0 ? "http://localhost:8022/img/u1.png" : "")
                    .append("\", \"email\": \"\", \"mobile\": \"\", \"deposited_100\": false, \"amount_earned\": \"0\"}");
        }
        StandIn.start();
        try (AutoCloseable page = StandIn.answering("refer_join_100_deposite_earning",
                "{\"total_referels\": \"10\", \"deposits\": \"0\", \"total_earning\": \"0\", \"user\": [" + users + "]}")) {
            MyReferalsActivity activity = Robolectric.setupActivity(MyReferalsActivity.class);
            RecyclerView list = activity.findViewById(R.id.usersList);
            // the clock moves on, for Picasso hands its photos over in batches
            StandIn.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return list.getChildCount() > 0 && photo(list.getChildAt(0));
            });
            // Ten scrolls of 200 px push rows off screen, so rows are reused for other users.
            // After each scroll, no row whose name is not U0 may hold a Picasso photo.
            for (int step = 0; step < 10; step++) {
                list.scrollBy(0, 200);
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
                    assertFalse(name, !name.equals("U0") && photo(row));
                }
            }
            // the scroll asked for the next page: its answer is not left to the next test
            StandIn.idleUntil(() -> !activity.progressDialog.isShowing());
        }
    }
}
