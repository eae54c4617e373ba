/*
 * Robolectric tests for the fantasy scorecard screen. Each test builds the activity from an intent
 * carrying the two teams, a stage and a playtype, and waits until the team chip RecyclerView has
 * an adapter. It then reads the scorecard by inflating every adapter row afresh. setUp puts the
 * teams and the match key into the shared GlobalVariables application; start copies the teams into
 * the extras, and the breakup request carries the match key in its query. The tests cover chip
 * filtering, header sorting, the bottom sheet that a row tap opens, and the close when there is no
 * connection.
 */
package com.selnerel.exchange22.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FantasyScorecardActivityTest {

    /**
     * The application object cast to GlobalVariables. setUp fills it before each test, and start
     * reads team1 and team2 back from it.
     */
    GlobalVariables gv;

    @Before
    public void setUp() throws Exception {
        // StandIn.start comes first, because the assertions later read the requests it has
        // recorded through StandIn.log.
        StandIn.start();
        gv = (GlobalVariables) RuntimeEnvironment.getApplication();
        gv.setTeam1("IND");
        gv.setTeam2("AUS");
        // This key must come back in the breakup request: the first test asserts the query
        // matchkey=m101.
        gv.setMatch_key("m101");
    }

    // As PurchasedPlayersActivity and MyPortfolioPlayersActivity start it.
    private FantasyScorecardActivity start(String stage, String playtype) throws Exception {
        // The stage and playtype drive what the tests check: "live" with "buysell" leaves
        // finalReturnsText GONE, while "complete" with "begger" shows it.
        Intent intent = new Intent(gv, FantasyScorecardActivity.class)
                .putExtra("team1", gv.getTeam1()).putExtra("team2", gv.getTeam2())
                .putExtra("stage", stage).putExtra("playtype", playtype);
        // setup() drives the activity through create, start and resume before the wait below.
        FantasyScorecardActivity activity = Robolectric.buildActivity(FantasyScorecardActivity.class, intent).setup().get();
        RecyclerView chips = activity.findViewById(R.id.teamNameRecyclerView);
        // Returns only once the chip RecyclerView has an adapter, because the tests count the
        // chips and tap them.
        StandIn.idleUntil(() -> chips.getAdapter() != null);
        return activity;
    }

    /**
     * Calls getView(i, null, list) for every adapter position and reads one TextView by id. The
     * result follows the adapter's current filter and sort order, not just the rows laid out on
     * screen. For example, playerPoints gives "42", "94", … in list order.
     */
    private static List<String> rows(FantasyScorecardActivity activity, int id) {
        ListView list = activity.findViewById(R.id.scoreCard);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Looks up the id inside scoreSheet, so an id that the list rows also use, such as playerName,
     * resolves to the sheet's own TextView.
     */
    private static String sheetText(FantasyScorecardActivity activity, int id) {
        return ((TextView) activity.findViewById(R.id.scoreSheet).findViewById(id)).getText().toString();
    }

    private static void tapChip(FantasyScorecardActivity activity, int position) {
        RecyclerView chips = activity.findViewById(R.id.teamNameRecyclerView);
        // A RecyclerView creates no child views until it is measured and laid out. An exact width
        // of 1080 with an unspecified height gives the chips room, so getChildAt(position) finds a
        // view to click.
        chips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        chips.layout(0, 0, 1080, chips.getMeasuredHeight());
        chips.getChildAt(position).performClick();
    }

    @Test
    public void listsTheMatchPlayersWithPointsAndTheTeamChipsFilterThem() throws Exception {
        FantasyScorecardActivity activity = start("live", "buysell");

        assertEquals("Fantasy Scorecard", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.finalReturnsText).getVisibility());
        assertEquals(Arrays.asList("Rishabh Pant", "Virat Kohli", "Jasprit Bumrah", "Steve Smith", "Pat Cummins", "Mitchell Marsh"),
                rows(activity, R.id.playerName));
        // Points keep their fractional part where there is one (12.5) and show none on whole
        // values.
        assertEquals(Arrays.asList("42", "94", "89", "58", "37", "12.5"), rows(activity, R.id.playerPoints));
        assertEquals("Wicket Keeper", rows(activity, R.id.playerRole).get(0));
        assertTrue(StandIn.log().contains("GET /getBreakupPoints query=matchkey=m101"));

        RecyclerView chips = activity.findViewById(R.id.teamNameRecyclerView);
        // There are three chips. Tapping position 2 leaves only the three AUS rows, and tapping
        // position 0 brings all six back, so position 0 is the unfiltered choice.
        assertEquals(3, chips.getAdapter().getItemCount());
        tapChip(activity, 2);
        assertEquals(Arrays.asList("AUS", "AUS", "AUS"), rows(activity, R.id.teamName));
        tapChip(activity, 0);
        assertEquals(6, rows(activity, R.id.teamName).size());
    }

    @Test
    public void headerSortsOrderTheShownRowsAndATapOpensTheSortedRow() throws Exception {
        FantasyScorecardActivity activity = start("complete", "begger");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finalReturnsText).getVisibility());

        // The points header sorts from high to low: 94, 89, 58, 42, 37, 12.5.
        activity.findViewById(R.id.points).performClick();
        assertEquals(Arrays.asList("94", "89", "58", "42", "37", "12.5"), rows(activity, R.id.playerPoints));

        tapChip(activity, 2);
        activity.findViewById(R.id.player).performClick();
        // The player header sorts only the rows the AUS chip left, in ascending name order.
        assertEquals(Arrays.asList("Mitchell Marsh", "Pat Cummins", "Steve Smith"), rows(activity, R.id.playerName));
        ((ListView) activity.findViewById(R.id.scoreCard)).performItemClick(null, 0, 0);
        // Item 0 now opens the first row of the filtered, sorted list, not the first player of the
        // original answer.
        assertEquals("Mitchell Marsh", sheetText(activity, R.id.playerName));
    }

    @Test
    public void aTapShowsThatPlayersBreakupInTheSheet() throws Exception {
        FantasyScorecardActivity activity = start("live", "buysell");
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(activity.findViewById(R.id.scoreSheet));
        // The sheet starts hidden until a row is tapped.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());

        ((ListView) activity.findViewById(R.id.scoreCard)).performItemClick(null, 1, 0);
        // Lets the main looper run for a second of clock time, so the sheet's state is read after
        // it has settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        assertEquals("Virat Kohli", sheetText(activity, R.id.playerName));
        assertEquals("94", sheetText(activity, R.id.playerPoints));
        RecyclerView breakup = activity.findViewById(R.id.breakUpPointsRecycler);
        // This player has six breakup lines. Binding position 3 gives "Half Century" with 8 points
        // and a count of 1.
        assertEquals(6, breakup.getAdapter().getItemCount());
        // Binding a fresh holder reads the adapter's data directly, without laying out the
        // RecyclerView.
        RecyclerView.ViewHolder row = breakup.getAdapter().createViewHolder(breakup, 0);
        breakup.getAdapter().bindViewHolder(row, 3);
        assertEquals("Half Century", ((TextView) row.itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("8", ((TextView) row.itemView.findViewById(R.id.runPoints)).getText().toString());
        assertEquals("1", ((TextView) row.itemView.findViewById(R.id.score)).getText().toString());

        // While the sheet is open, Back only hides it; the activity does not finish.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void withoutAConnectionItSaysNoInternetAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) gv.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the activity fails its connection check as soon as it is
        // created.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(gv, FantasyScorecardActivity.class).putExtra("team1", "IND").putExtra("team2", "AUS");

        FantasyScorecardActivity activity = Robolectric.buildActivity(FantasyScorecardActivity.class, intent).setup().get();

        // The activity reports the missing connection with a "No Internet" toast and finishes
        // itself.
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
