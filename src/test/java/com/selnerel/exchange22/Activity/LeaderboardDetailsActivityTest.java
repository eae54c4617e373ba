/*
 * A Robolectric test that opens the leaderboard details for the series and user ids in the intent
 * extras. It checks that both ids reach the request query, then checks the user's totals, the rank
 * and one bound match row.
 */
package com.selnerel.exchange22.Activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.R;
import com.selnerel.exchange22.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardDetailsActivityTest {

    @Test
    public void showsTheUsersSeriesTotalsAndMatches() throws Exception {
        // With no setUp in this class, the test starts StandIn itself.
        StandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderboardDetailsActivity.class)
                .putExtra("series_id", "11").putExtra("user_id", "101");
        LeaderboardDetailsActivity activity = Robolectric.buildActivity(LeaderboardDetailsActivity.class, intent).setup().get();
        final TextView matchTitle = activity.findViewById(R.id.matchTitle);
        // The matches header counts the match rows, so once it reads "Matches (3)" the answer has
        // been shown.
        StandIn.idleUntil(() -> "Matches (3)".equals(matchTitle.getText().toString()));

        // Both extras pass into the query unchanged.
        assertTrue(StandIn.log().contains("GET /getSeriesLeaderboardDetails query=series_id=11&user_id=101"));
        assertEquals("User Stats", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Aarav Shah", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("Indian T20 League 2023", ((TextView) activity.findViewById(R.id.series_name)).getText().toString());
        assertEquals("1540", ((TextView) activity.findViewById(R.id.points)).getText().toString());
        assertEquals("#1", ((TextView) activity.findViewById(R.id.rank)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A fresh holder bound at position 0 reads the first match without laying out the list.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("Mumbai vs Chennai", ((TextView) row.itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("612", ((TextView) row.itemView.findViewById(R.id.points)).getText().toString());
        assertEquals("2023-04-08 19:30:00", ((TextView) row.itemView.findViewById(R.id.date)).getText().toString());
    }
}
