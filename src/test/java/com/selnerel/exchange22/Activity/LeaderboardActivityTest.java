/*
 * Robolectric tests for the series leaderboard. Opened from the home, it shows a series spinner, a
 * three-place podium, and a list that starts at rank #4 and pages on scroll. The tests count the
 * page requests in StandIn.log. A scroll to the end loads page 2 of 2 and later scrolls ask for
 * nothing more. A series change reloads page 1, and a page whose request failed while offline is
 * asked for again. Taps on the podium and on the prize card start their pages with extras.
 */
package com.selnerel.exchange22.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
    }

    private static int count(String text, String part) {
        // Splitting with limit -1 keeps trailing empty parts, and Pattern.quote makes the part
        // literal. Example: "a b a" split on "a" gives "", " b ", "", three parts, so the count is
        // 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Binds a fresh holder at the position, so any row can be read without scrolling to it.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void fromTheHomeShowsTheSeriesPodiumAndRanksLoadsTheNextPageAndOpensAUsersDetails() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        HomeActivityTest.matchesShown(home);
        home.findViewById(R.id.leaderBoard).performClick();
        // After the tap, the home's image holds the very drawable that GlobalVariables.userProfile
        // refers to.
        assertSame(((ImageView) home.findViewById(R.id.image)).getDrawable(), GlobalVariables.userProfile);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LeaderboardActivity.class.getName(), started.getComponent().getClassName());

        LeaderboardActivity activity = Robolectric.buildActivity(LeaderboardActivity.class, started).setup().get();
        final TextView name1 = activity.findViewById(R.id.name1);
        StandIn.idleUntil(() -> "Aarav Shah".equals(name1.getText().toString()));

        Spinner series = activity.findViewById(R.id.seriesSpinner);
        // There are two series and the first is selected. It has a prize card, so
        // winningBreakupLayout is visible; the second series hides it.
        assertEquals(2, series.getCount());
        assertEquals("Indian T20 League 2023", series.getSelectedItem().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.winningBreakupLayout).getVisibility());
        assertEquals("1540 pts", ((TextView) activity.findViewById(R.id.points1)).getText().toString());
        assertEquals("Priya Nair", ((TextView) activity.findViewById(R.id.name2)).getText().toString());
        assertEquals("Rohan Mehta", ((TextView) activity.findViewById(R.id.name3)).getText().toString());
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Page 1 gives 7 rows below the podium, with #4 at position 0. Page 2 adds 10 more, for
        // 17.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("#4", rowText(list, 0, R.id.rank));
        assertEquals("Rahul Verma", rowText(list, 0, R.id.name));
        assertTrue(StandIn.log().contains("GET /getSeriesLeaderboard query=series_id=11&page=1"));

        // scrolling to the end loads page 2 of 2 and adds its rows; at the last page it asks no more
        list.scrollBy(0, 5000);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 17);
        assertTrue(StandIn.log().contains("GET /getSeriesLeaderboard query=series_id=11&page=2"));
        // The trailing space in the pattern keeps requests to getSeriesLeaderboardDetails out of
        // the count.
        int calls = count(StandIn.log(), "GET /getSeriesLeaderboard ");
        list.scrollBy(0, 5000);
        StandIn.idleUntil(() -> !activity.progressDialog.isShowing());
        // A short pause in clock time, so a further page request would have time to reach the log
        // before the count is compared.
        Thread.sleep(300);
        assertEquals(calls, count(StandIn.log(), "GET /getSeriesLeaderboard "));
        assertFalse(StandIn.log().contains("page=3"));

        // a podium tap opens that user's details
        activity.findViewById(R.id.rank2layout).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LeaderboardDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The second podium place opens user 102 in series 11.
        assertEquals("11", details.getStringExtra("series_id"));
        assertEquals("102", details.getStringExtra("user_id"));

        // the prize card opens the series' prize page
        activity.findViewById(R.id.winningBreakupLayout).performClick();
        Intent prizes = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://localhost:8022/leaderboard_prizes", prizes.getStringExtra("url"));
    }

    @Test
    public void aSeriesChangeReloadsItsFirstPage() throws Exception {
        // Built without extras, the activity still loads the first series' first page.
        LeaderboardActivity activity = Robolectric.setupActivity(LeaderboardActivity.class);
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> list.getAdapter() != null);
        list.scrollBy(0, 5000);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 17);

        // (Robolectric's setSelection(int) also calls the listener itself: a second request a phone would not send)
        ((Spinner) activity.findViewById(R.id.seriesSpinner)).setSelection(1, false);
        // The count drops back to 7, so a series change replaces the rows rather than appending to
        // them.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 7);
        assertTrue(StandIn.log().contains("GET /getSeriesLeaderboard query=series_id=12&page=1"));
        // The second series has no prize card.
        assertEquals(View.GONE, activity.findViewById(R.id.winningBreakupLayout).getVisibility());
        assertEquals("Aarav Shah", ((TextView) activity.findViewById(R.id.name1)).getText().toString());
    }

    @Test
    public void aPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        LeaderboardActivity activity = Robolectric.setupActivity(LeaderboardActivity.class);
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> list.getAdapter() != null);
        // Closing offline at the end of the try restores answers, so the retry below can succeed.
        try (AutoCloseable offline = StandIn.offline()) {
            list.scrollBy(0, 5000);
            StandIn.idleUntil(() -> !activity.progressDialog.isShowing());
        }
        // A small scroll back followed by a scroll to the end is the next scroll. The count of 17
        // shows page 2 was loaded, and the log shows no page 3 was asked for.
        list.scrollBy(0, -100);
        list.scrollBy(0, 5000);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 17);
        assertFalse(StandIn.log().contains("page=3"));
    }
}
