package com.selnerel.exchange22.investing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvestPlayerStateActivityTest {

    GlobalVariables gv;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        gv = (GlobalVariables) RuntimeEnvironment.getApplication();
    }

    // As a row tap of InvestScorecardActivity starts it.
    private Intent fromScorecard() {
        // The series travels under series_idd, and the points and id travel as strings. The
        // request checked below is built from series_idd and player_id.
        return new Intent(gv, InvestPlayerStateActivity.class)
                .putExtra("series_idd", "s11").putExtra("player_name", "Jasprit Bumrah").putExtra("total_points", "301")
                .putExtra("player_image", "http://localhost:8022/img/p2.png").putExtra("player_id", "205").putExtra("type", "invest");
    }

    private InvestPlayerStateActivity start() throws Exception {
        InvestPlayerStateActivity activity = Robolectric.buildActivity(InvestPlayerStateActivity.class, fromScorecard()).setup().get();
        ListView list = activity.findViewById(R.id.scoreCard);
        // The adapter is set only after the answer arrives, so its presence marks the list as
        // loaded.
        StandIn.idleUntil(() -> list.getAdapter() != null);
        return activity;
    }

    @Test
    public void listsThePlayersMatchesWithTheManOfTheMatchMarked() throws Exception {
        InvestPlayerStateActivity activity = start();

        assertEquals("Player Stats", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Jasprit Bumrah", ((TextView) activity.findViewById(R.id.playerName)).getText().toString());
        assertEquals("Total Points : 301", ((TextView) activity.findViewById(R.id.playerPoints)).getText().toString());
        // The query must carry the series and the player taken from the extras, in this order.
        assertTrue(StandIn.log().contains("GET /getMatchPlayerState query=series_id=s11&playerid=205"));

        ListView list = activity.findViewById(R.id.scoreCard);
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("CSK vs MI", ((TextView) first.findViewById(R.id.matchName)).getText().toString());
        assertEquals("2026-04-02 19:30:00", ((TextView) first.findViewById(R.id.matchDate)).getText().toString());
        assertEquals("118", ((TextView) first.findViewById(R.id.playerPoints)).getText().toString());
        // The first match is marked as man of the match, with a crown and a gold name. The second
        // match has neither.
        assertEquals(View.VISIBLE, first.findViewById(R.id.crownIv).getVisibility());
        assertEquals(gv.getResources().getColor(R.color.gold_yellow), ((TextView) first.findViewById(R.id.matchName)).getCurrentTextColor());
        assertEquals(View.GONE, second.findViewById(R.id.crownIv).getVisibility());
    }

    @Test
    public void aMatchTapOpensItsBreakupSheet() throws Exception {
        InvestPlayerStateActivity activity = start();

        ((ListView) activity.findViewById(R.id.scoreCard)).performItemClick(null, 1, 0);

        // The tap on row 1 opens a bottom sheet, and the latest dialog is taken to be that sheet.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("MI vs RCB", ((TextView) sheet.findViewById(R.id.teamNames)).getText().toString());
        RecyclerView breakup = sheet.findViewById(R.id.breakUpPointsRecycler);
        assertEquals(3, breakup.getAdapter().getItemCount());
        // The breakup list is not laid out here, so one row is built and bound by hand. Position 1
        // is the second breakup item.
        RecyclerView.ViewHolder row = breakup.getAdapter().createViewHolder(breakup, 0);
        breakup.getAdapter().bindViewHolder(row, 1);
        assertEquals("Dot Balls", ((TextView) row.itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("18", ((TextView) row.itemView.findViewById(R.id.runPoints)).getText().toString());
        assertEquals("18", ((TextView) row.itemView.findViewById(R.id.score)).getText().toString());
    }

    @Test
    public void anErrorAnswerOffersRetry() throws Exception {
        InvestPlayerStateActivity activity;
        // While the file is moved aside, the first request gets 404. The file is restored when the
        // try closes, before Retry is tapped, so the retry gets the three rows.
        try (AutoCloseable missing = StandIn.answering("getMatchPlayerState", null)) {
            activity = Robolectric.buildActivity(InvestPlayerStateActivity.class, fromScorecard()).setup().get();
            StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView list = activity.findViewById(R.id.scoreCard);
        // A retry answered with the full data must refill the list, not leave it empty.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
    }

    @Test
    public void withoutAConnectionItSaysNoInternetAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) gv.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen shows a toast and finishes. No request is awaited in
        // this test.
        shadowOf(cm).setActiveNetworkInfo(null);

        InvestPlayerStateActivity activity = Robolectric.buildActivity(InvestPlayerStateActivity.class, fromScorecard()).setup().get();

        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
