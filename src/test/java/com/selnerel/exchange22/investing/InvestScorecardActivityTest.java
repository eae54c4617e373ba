package com.selnerel.exchange22.investing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvestScorecardActivityTest {

    GlobalVariables gv;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        gv = (GlobalVariables) RuntimeEnvironment.getApplication();
    }

    // As InvestingPurchasedPlayersActivity's playerStats starts it.
    private static Intent fromPurchasedPlayers(Context context) {
        // The request checked below carries series_id as its query.
        return new Intent(context, InvestScorecardActivity.class)
                .putExtra("team1", "CSK").putExtra("team2", "MI").putExtra("final_status", "live")
                .putExtra("series_id", "s11").putExtra("series_name", "T20 League 2026")
                .putExtra("series_time", "2026-04-01 19:30:00").putExtra("stage", "").putExtra("playtype", "")
                .putExtra("type", "invest");
    }

    private InvestScorecardActivity start() throws Exception {
        InvestScorecardActivity activity = Robolectric.buildActivity(InvestScorecardActivity.class, fromPurchasedPlayers(gv)).setup().get();
        RecyclerView chips = activity.findViewById(R.id.teamNameRecyclerView);
        // The team chips are set only once the answer is in, so their adapter marks the screen as
        // loaded.
        StandIn.idleUntil(() -> chips.getAdapter() != null);
        return activity;
    }

    /**
     * Each row is built through the adapter, so the texts follow the adapter's current order and
     * filter rather than what is laid out.
     */
    private static List<String> rows(InvestScorecardActivity activity, int id) {
        ListView list = activity.findViewById(R.id.scoreCard);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void tapChip(InvestScorecardActivity activity, int position) {
        RecyclerView chips = activity.findViewById(R.id.teamNameRecyclerView);
        // The chip list has no children to tap until it is measured and laid out. A width of 1080
        // px gives room for the chips tapped here.
        chips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        chips.layout(0, 0, 1080, chips.getMeasuredHeight());
        chips.getChildAt(position).performClick();
    }

    @Test
    public void listsTheSeriesPlayersWithPointsAndTheTeamChipsFilterThem() throws Exception {
        InvestScorecardActivity activity = start();

        assertEquals("Fantasy Scorecard", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("Ruturaj Gaikwad", "MS Dhoni", "Ravindra Jadeja", "Rohit Sharma", "Jasprit Bumrah", "Hardik Pandya"),
                rows(activity, R.id.playerName));
        // Points keep the answer's text, so 148.5 stays a decimal and whole values show no ".0".
        assertEquals(Arrays.asList("212", "148.5", "265", "189", "301", "174"), rows(activity, R.id.playerPoints));
        assertEquals("Wicket Keeper", rows(activity, R.id.playerRole).get(1));
        assertTrue(StandIn.log().contains("GET /getTournamentPlayerStateList query=series_id=s11"));

        // Chip 2 filters the list down to the three MI players, and chip 0 brings back all six.
        tapChip(activity, 2);
        assertEquals(Arrays.asList("MI", "MI", "MI"), rows(activity, R.id.teamName));
        tapChip(activity, 0);
        assertEquals(6, rows(activity, R.id.teamName).size());
    }

    @Test
    public void headerSortsOrderTheChosenTeamAndARowTapOpensTheSortedPlayersStats() throws Exception {
        InvestScorecardActivity activity = start();
        ListView list = activity.findViewById(R.id.scoreCard);
        tapChip(activity, 2);

        // With MI chosen, Points orders the rows high to low: 301, 189, 174.
        activity.findViewById(R.id.points).performClick();
        assertEquals(Arrays.asList("Jasprit Bumrah", "Rohit Sharma", "Hardik Pandya"), rows(activity, R.id.playerName));
        // The tap must open the player at the sorted position, not at that player's place in the
        // answer.
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvestPlayerStateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("s11", started.getStringExtra("series_idd"));
        assertEquals("205", started.getStringExtra("player_id"));
        assertEquals("Jasprit Bumrah", started.getStringExtra("player_name"));
        assertEquals("301", started.getStringExtra("total_points"));
        assertEquals("http://localhost:8022/img/p2.png", started.getStringExtra("player_image"));
        assertEquals("invest", started.getStringExtra("type"));

        activity.findViewById(R.id.player).performClick();
        // Player orders the rows by name, A to Z.
        assertEquals(Arrays.asList("Hardik Pandya", "Jasprit Bumrah", "Rohit Sharma"), rows(activity, R.id.playerName));
        activity.findViewById(R.id.selection).performClick();
        assertEquals("Rohit Sharma", rows(activity, R.id.playerName).get(2));
        // Row 2 must follow the order set by the selection header, so it opens Rohit Sharma.
        list.performItemClick(null, 2, 0);
        assertEquals("Rohit Sharma", shadowOf(activity).getNextStartedActivity().getStringExtra("player_name"));
    }

    @Test
    public void thePointsHeaderOrdersASeriesOfManyPlayersByPoints() throws Exception {
        StringBuilder players = new StringBuilder();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            // i * 37 % 32 visits every value from 0 to 31 exactly once, because 37 and 32 share no
            // factor. For example, i = 1 gives 5 and i = 2 gives 10.
            players.append(i == 0 ? "" : ",").append("{\"teamname\": \"CSK\", \"playerName\": \"P").append(i)
                    .append("\", \"points\": \"").append(i * 37 % 32).append("\", \"playerid\": \"").append(i).append("\"}");
            // Sorted high to low, the points run 31 down to 0. They mix one and two digits, so
            // ordering by text, where "9" comes before "31", would fail.
            expected.add(String.valueOf(31 - i));
        }
        try (AutoCloseable many = StandIn.answering("getTournamentPlayerStateList",
                "{\"status\": true, \"teams\": [\"All\", \"CSK\"], \"players\": [" + players + "]}")) {
            InvestScorecardActivity activity = start();
            activity.findViewById(R.id.points).performClick();
            assertEquals(expected, rows(activity, R.id.playerPoints));
        }
    }

    @Test
    public void anErrorAnswerOffersRetry() throws Exception {
        InvestScorecardActivity activity;
        // While the file is moved aside, the first request gets 404. The file is restored when the
        // try closes, before Retry is tapped.
        try (AutoCloseable missing = StandIn.answering("getTournamentPlayerStateList", null)) {
            activity = Robolectric.buildActivity(InvestScorecardActivity.class, fromPurchasedPlayers(gv)).setup().get();
            StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView list = activity.findViewById(R.id.scoreCard);
        // The retry must load all six players of the restored answer.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
    }

    @Test
    public void withoutAConnectionItSaysNoInternetAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) gv.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen shows a toast and finishes.
        shadowOf(cm).setActiveNetworkInfo(null);

        InvestScorecardActivity activity = Robolectric.buildActivity(InvestScorecardActivity.class, fromPurchasedPlayers(gv)).setup().get();

        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
