/*
 * Robolectric tests of PurchasedPlayersActivity, the screen that a live or finished match row of
 * HomeActivity opens. Each test reaches it through PlayersActivityTest.fromHome and checks the
 * stage extra and the match key the tap stored on the GlobalVariables application. It then builds
 * the activity from that Intent. The screen and the page its pager shows each ask for their own
 * live score, and the holdings or player lists come from further requests. The helpers page,
 * scoresShown and holdings therefore idle the looper until those answers are shown. The failure
 * tests use StandIn.answering with null to make one request fail, then check the alerts and
 * spinners that follow.
 */
package com.selnerel.exchange22.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.RetrofitCalls;
import com.selnerel.exchange22.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchasedPlayersActivityTest {

    @BeforeClass
    public static void standIn() throws Exception {
        StandIn.start();
    }

    private static PurchasedPlayersActivity open(int page, int row, int viewId, String stage, String matchKey) throws Exception {
        // page and row pick the match: page 1 row 0 is m95, and page 2 rows 0 and 1 are m93 and
        // m94.
        Intent intent = PlayersActivityTest.fromHome(page, row, viewId);
        assertEquals(PurchasedPlayersActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(stage, intent.getStringExtra("stage"));
        GlobalVariables gv = (GlobalVariables) org.robolectric.RuntimeEnvironment.getApplication();
        // The match key is checked on the application object, which the home tap sets.
        assertEquals(matchKey, gv.getMatch_key());
        return Robolectric.buildActivity(PurchasedPlayersActivity.class, intent).setup().get();
    }

    /** The page the players' answer puts in the pager (null before it). */
    private static View page(PurchasedPlayersActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vp);
        // The pager has no child until the players' answer adds a page.
        return pager.getChildCount() > 0 ? pager.getChildAt(0) : null;
    }

    /** Runs the looper until the screen's live score and the live score its page asks for are shown. */
    private static void scoresShown(PurchasedPlayersActivity activity) throws InterruptedException {
        // Both scores must be non-empty because the screen and its page request them separately.
        // Waiting for only one would leave the other still arriving while the test asserts.
        StandIn.idleUntil(() -> text(activity, R.id.team1Score).length() > 0 && page(activity) != null
                && ((TextView) page(activity).findViewById(R.id.team1Score)).getText().length() > 0);
    }

    private static String text(PurchasedPlayersActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aLiveMatchShowsTheLiveScoreAndTheHoldingsWithTheirTotals() throws Exception {
        PurchasedPlayersActivity activity = open(1, 0, R.id.buySell, "live", "m95");
        assertEquals("Buy/Sell", text(activity, R.id.title));
        assertEquals("Live", text(activity, R.id.timeLeft));
        scoresShown(activity);
        assertEquals("286/7", text(activity, R.id.team1Score));
        assertEquals("(48.3)", text(activity, R.id.team2Overs));

        GridView grid = activity.findViewById(R.id.playersGrid);
        // The live match holds four players.
        StandIn.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        assertEquals("₹1186.0", text(activity, R.id.invested));
        assertEquals("₹1360.0", text(activity, R.id.current));
        // The profit is current minus invested: 1360.0 − 1186.0 = 174.0.
        assertEquals("₹174.0", text(activity, R.id.totalProfit));
        assertTrue(StandIn.log().contains("GET /myplayers query=matchkey=m95"));
        assertTrue(StandIn.log().contains("GET /getlivescores query=matchkey=m95&sport_type=1"));
        activity.findViewById(R.id.team1Players).performClick();
        // The team tab leaves two of the four holdings.
        assertEquals(2, grid.getAdapter().getCount());

        View root = grid.getAdapter().getView(0, null, grid);
        assertEquals("Bought : 5", ((TextView) root.findViewById(R.id.count_shares)).getText().toString());
        // Tapping a holding tile opens its detail dialog, showing the trade's type and status.
        root.performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Buy player detail", ((TextView) detail.findViewById(R.id.titleTxt)).getText().toString());
        assertEquals("Executed", ((TextView) detail.findViewById(R.id.playerStatus)).getText().toString());

        activity.findViewById(R.id.playerStats).performClick();
        // The stats view hands team, stage and playtype on to FantasyScorecardActivity.
        Intent stats = shadowOf(activity).getNextStartedActivity();
        assertEquals(FantasyScorecardActivity.class.getName(), stats.getComponent().getClassName());
        assertEquals("ENG", stats.getStringExtra("team1"));
        assertEquals("live", stats.getStringExtra("stage"));
        assertEquals("buysell", stats.getStringExtra("playtype"));
    }

    @Test
    public void aLiveMatchInMultibaggerShowsThePlayersLivePoints() throws Exception {
        PurchasedPlayersActivity activity = open(1, 0, R.id.multibagger, "live", "m95");
        assertEquals("Multibagger", text(activity, R.id.title));
        // The scoreCard view may not exist until the page is inflated, so the wait checks for null
        // before reading its adapter.
        StandIn.idleUntil(() -> activity.findViewById(R.id.scoreCard) != null
                && ((ListView) activity.findViewById(R.id.scoreCard)).getAdapter() != null);
        scoresShown(activity);
        ListView points = activity.findViewById(R.id.scoreCard);
        // Six players are listed with their live points. The holdings list view is hidden in this
        // mode.
        assertEquals(6, points.getAdapter().getCount());
        View kohli = points.getAdapter().getView(0, null, points);
        assertEquals("86 Pts", ((TextView) kohli.findViewById(R.id.total_points)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.playerListView).getVisibility());
    }

    @Test
    public void aFinishedMatchShowsItsResult() throws Exception {
        // Page 2 row 0 is the finished match m93.
        PurchasedPlayersActivity activity = open(2, 0, R.id.multibagger, "complete", "m93");
        assertEquals("Completed\nDecember 04, 2026", text(activity, R.id.timeLeft));
        StandIn.idleUntil(() -> activity.findViewById(R.id.complecompo1) != null
                && activity.findViewById(R.id.complecompo1).getVisibility() == View.VISIBLE);
        ListView result = activity.findViewById(R.id.complecompo1);
        assertEquals(4, result.getAdapter().getCount());
        View root = result.getAdapter().getView(0, null, result);
        assertEquals("Joe Root", ((TextView) root.findViewById(R.id.playerName)).getText().toString());
        assertEquals("₹410", ((TextView) root.findViewById(R.id.win_amount)).getText().toString());
        // The result line is filled by its own answer, so the test waits for it separately from
        // the list.
        StandIn.idleUntil(() -> text(activity, R.id.finalResult).length() > 0);
        scoresShown(activity);
        assertEquals("England won by 24 runs", text(activity, R.id.finalResult));
        // A completed match asks for getallplayersdata, not getallplayers, with the non-premium
        // flag.
        assertTrue(StandIn.log().contains("GET /getallplayersdata query=matchkey=m93&is_premium=0"));
    }

    @Test
    public void aCancelledMatchShowsItsReason() throws Exception {
        // Page 2 row 1 is the cancelled match m94.
        PurchasedPlayersActivity activity = open(2, 1, R.id.buySell, "complete", "m94");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finalStatusView).getVisibility());
        assertEquals("Match abandoned due to rain", text(activity, R.id.reasonTv));
        assertEquals("Cancelled\nDecember 07, 2026", text(activity, R.id.timeLeft));
        // A cancelled match hides the stats view but, as the wait below shows, still loads its
        // four holdings.
        assertEquals(View.GONE, activity.findViewById(R.id.playerStats).getVisibility());
        scoresShown(activity);
        GridView grid = activity.findViewById(R.id.playersGrid);
        StandIn.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
    }

    @Test
    public void cancelOnAFailedPlayerListClosesTheSpinner() throws Exception {
        // A null answer makes the players request fail for the length of the try.
        try (AutoCloseable missing = StandIn.answering("getallplayers", null)) {
            PurchasedPlayersActivity activity = open(1, 0, R.id.multibagger, "live", "m95");
            StandIn.idleUntil(() -> text(activity, R.id.team1Score).length() > 0 && ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
            // The positive button sends the request again. That request fails too, so the test
            // waits for a new alert distinct from the first.
            failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != failed);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // After the second alert is cancelled, the activity's progressDialog must be closed.
            assertFalse(activity.progressDialog.isShowing());
        }
    }

    /** A live match's Buy/Sell screen, once its holdings are shown. */
    private static ActivityController<PurchasedPlayersActivity> liveBuySell() throws Exception {
        // The controller is returned so callers can recreate or destroy the screen after its
        // holdings are shown.
        ActivityController<PurchasedPlayersActivity> screen = Robolectric.buildActivity(PurchasedPlayersActivity.class,
                PlayersActivityTest.fromHome(1, 0, R.id.buySell)).setup();
        holdings(screen.get());
        return screen;
    }

    private static void holdings(PurchasedPlayersActivity activity) throws InterruptedException {
        // Each part is null-checked because the grid and its adapter appear only after the answers
        // arrive.
        StandIn.idleUntil(() -> activity.findViewById(R.id.playersGrid) != null
                && ((GridView) activity.findViewById(R.id.playersGrid)).getAdapter() != null
                && ((GridView) activity.findViewById(R.id.playersGrid)).getAdapter().getCount() == 4);
    }

    @Test
    public void theHoldingsComeBackWhenTheScreenIsRecreated() throws Exception {
        // A recreated screen must load the same four holdings again.
        holdings(liveBuySell().recreate().get());
    }

    @Test
    public void leavingBeforeTheRefreshedHoldingsArriveIsNoCrash() throws Exception {
        ActivityController<PurchasedPlayersActivity> screen = liveBuySell();
        screen.get().findViewById(R.id.refreshBtn).performClick();
        // The screen is torn down right after the refresh, before its answer is handled.
        screen.pause().stop().destroy();
        // awaitAnswers is called after destroy so the refresh's answer is processed with the
        // activity gone. The test passes if nothing throws.
        RetrofitCalls.awaitAnswers();
    }

    @Test
    public void aFailedHoldingsAnswerLeavesNoSpinnerOnceItsDialogIsCancelled() throws Exception {
        try (AutoCloseable missing = StandIn.answering("myplayers", null)) {
            PurchasedPlayersActivity activity = open(1, 0, R.id.buySell, "live", "m95");
            scoresShown(activity);
            StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The test requires that no dialog at all is left showing, not just that the alert is
            // gone.
            assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        }
    }

    @Test
    public void aFailedLiveScoreOnTheMultibaggerPageOffersARetry() throws Exception {
        try (AutoCloseable missing = StandIn.answering("getlivescores", null)) {
            open(1, 0, R.id.multibagger, "live", "m95");
            // the screen's own dialog and the page's
            StandIn.idleUntil(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.AlertDialog).count() == 2);
        }
    }
}
