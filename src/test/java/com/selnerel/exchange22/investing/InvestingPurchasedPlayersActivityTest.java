/*
 * Exercises the series players screen, opened with the extras a series row sends, in two modes.
 * Type -1 with screenType home lists players to invest in. Type 2 with portfolio shows holdings
 * and totals. series() builds the Intent, grid() waits for the players grid to reach a given
 * count, and invest() with tapInvest() opens and submits a player's invest dialog.
 * InvestingMakeDealActivityTest reuses these static helpers. Other tests cover the quantity limits
 * and a rotation in each mode.
 */
package com.selnerel.exchange22.investing;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.exchange22.R;
import com.selnerel.exchange22.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvestingPurchasedPlayersActivityTest {

    @BeforeClass
    public static void standIn() throws Exception {
        StandIn.start();
    }

    /** The extras TournamentMatchListAdapter sends for a series row. */
    static Intent series(String type, String screenType, String id, String status, String time) {
        return new Intent(RuntimeEnvironment.getApplication(), InvestingPurchasedPlayersActivity.class)
                .putExtra("type", type).putExtra("screenType", screenType).putExtra("series_id", id)
                .putExtra("series_name", "Australia tour of India").putExtra("series_logo", "http://localhost:8022/img/ausind.png")
                .putExtra("series_formet", "T20").putExtra("series_time", time)
                .putExtra("final_status", status).putExtra("playtype", "buysell");
    }

    static GridView grid(InvestingPurchasedPlayersActivity activity, int count) throws Exception {
        // The count is part of the wait because the grid changes size when a team filter is
        // applied: 6 players for all teams, 3 for one team.
        StandIn.idleUntil(() -> activity.findViewById(R.id.playersGrid) != null
                && ((GridView) activity.findViewById(R.id.playersGrid)).getAdapter() != null
                && ((GridView) activity.findViewById(R.id.playersGrid)).getAdapter().getCount() == count);
        return activity.findViewById(R.id.playersGrid);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the invest dialog of the grid's player at position. */
    static Dialog invest(GridView grid, int position) {
        // The row is built from the adapter with no recycled view, so its button can be clicked
        // without the grid being laid out.
        View row = grid.getAdapter().getView(position, null, grid);
        row.findViewById(R.id.playerInvestButton).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Invest ignores a tap within a second of the last one. */
    static void tapInvest(Dialog dialog) {
        // Advancing the main looper's clock two seconds puts each tap outside that window, so
        // repeated calls within one test all register.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.findViewById(R.id.btnInvest).performClick();
    }

    @Test
    public void anUpcomingSeriesListsItsPlayersAndInvestOpensTheDealScreen() throws Exception {
        InvestingPurchasedPlayersActivity activity = Robolectric.buildActivity(InvestingPurchasedPlayersActivity.class,
                series("-1", "home", "s11", "pending", "2027-03-14 19:30:00")).setup().get();
        assertEquals("Invest", text(activity.getWindow().getDecorView(), R.id.title));
        assertEquals("Australia tour of India", text(activity.getWindow().getDecorView(), R.id.seriesNameTv));
        // The player stats button is hidden in the home mode.
        assertEquals(View.GONE, activity.findViewById(R.id.playerStats).getVisibility());
        GridView grid = grid(activity, 6);
        // The home mode loads players from getInvestingPlayers, with the series id as the query.
        assertTrue(StandIn.log().contains("GET /getInvestingPlayers query=series_id=s11"));

        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("V Kohli", text(row, R.id.playerName));
        // Grid prices have no space after the rupee sign, while the dialog amounts below have one.
        assertEquals("\u20B9250.00", text(row, R.id.pricePerShare));

        RecyclerView chips = activity.findViewById(R.id.teamNameRecyclerView);
        StandIn.idleUntil(() -> chips.getChildCount() == 3);
        // The third chip narrows the grid to the three AUS players.
        chips.getChildAt(2).performClick();
        grid = grid(activity, 3);
        assertEquals("AUS", text(grid.getAdapter().getView(0, null, grid), R.id.teamName));

        Dialog dialog = invest(grid, 0);
        assertEquals("Pat Cummins", text(dialog.getWindow().getDecorView(), R.id.name));
        // Worked numbers: 233.20 − 13.20 leaves a 220.00 price, and 13.20 is 6% of it. One tap on
        // Add doubles both amounts, to 466.40 and 26.40.
        assertEquals("\u20B9 233.20", text(dialog.getWindow().getDecorView(), R.id.total));
        assertEquals("\u20B9 13.20", text(dialog.getWindow().getDecorView(), R.id.platoformTextvalue));
        dialog.findViewById(R.id.btnAdd).performClick();
        assertEquals("\u20B9 466.40", text(dialog.getWindow().getDecorView(), R.id.total));
        assertEquals("\u20B9 26.40", text(dialog.getWindow().getDecorView(), R.id.platoformTextvalue));

        tapInvest(dialog);
        // After the single Add the extras carry the quantity as the string 2, with the series id,
        // type invest and the player's colour.
        Intent deal = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvestingMakeDealActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("p4", deal.getStringExtra("player_id"));
        assertEquals("s11", deal.getStringExtra("series_id"));
        assertEquals("invest", deal.getStringExtra("type"));
        assertEquals("gold", deal.getStringExtra("player_color"));
        assertEquals("2", deal.getStringExtra("quantity"));
    }

    @Test
    public void theQuantityStaysBetweenOneAndAHundredAndAnEmptyOrZeroOneIsRefused() throws Exception {
        InvestingPurchasedPlayersActivity activity = Robolectric.buildActivity(InvestingPurchasedPlayersActivity.class,
                series("-1", "home", "s11", "upcoming", "2027-03-14 19:30:00")).setup().get();
        GridView grid = grid(activity, 6);

        // The third player gets an overbought message instead of an invest dialog. Its OK button
        // closes it before the next dialog opens.
        Dialog disabled = invest(grid, 2);
        assertEquals("Stock not available for buying due to overbought condition", text(disabled.getWindow().getDecorView(), R.id.contentTxt));
        disabled.findViewById(R.id.btnOk).performClick();

        Dialog dialog = invest(grid, 0);
        View view = dialog.getWindow().getDecorView();
        EditText quantity = dialog.findViewById(R.id.quantity);
        // Minus at one share leaves one, and typing 150 is capped at 100.
        dialog.findViewById(R.id.btnMinus).performClick();
        assertEquals("1", quantity.getText().toString());
        quantity.setText("150");
        assertEquals("100", quantity.getText().toString());
        // 100 shares at 250.00 come to 25000.00, plus a 6% fee of 1500.00, giving 26500.00. Add at
        // the cap leaves the quantity at 100.
        assertEquals("\u20B9 26500.00", text(view, R.id.total));
        dialog.findViewById(R.id.btnAdd).performClick();
        assertEquals("100", quantity.getText().toString());

        quantity.setText("");
        // An empty field and a zero each raise their own toast, and neither starts the deal
        // screen.
        tapInvest(dialog);
        assertEquals("Please add number of shares", ShadowToast.getTextOfLatestToast());
        quantity.setText("0");
        tapInvest(dialog);
        assertEquals("Please add number of shares greater than 0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFinishedSeriesInThePortfolioShowsTheHoldingsWithTotalsAndTheirDetail() throws Exception {
        InvestingPurchasedPlayersActivity activity = Robolectric.buildActivity(InvestingPurchasedPlayersActivity.class,
                series("2", "portfolio", "s10", "completed", "2026-12-04 14:00:00")).setup().get();
        GridView grid = grid(activity, 4);
        // The portfolio mode loads from getLiveInvestingPlayers. Its completed label begins with a
        // space.
        assertTrue(StandIn.log().contains("GET /getLiveInvestingPlayers query=series_id=s10"));
        assertEquals(" Series Completed", text(activity.getWindow().getDecorView(), R.id.timeLeft));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_investments).getVisibility());
        assertEquals("\u20B92450.00", text(activity.getWindow().getDecorView(), R.id.tv_total_investments));
        assertEquals("\u20B92910.50", text(activity.getWindow().getDecorView(), R.id.tv_total_winnings));
        // Profit is winnings less investments: 2910.50 − 2450.00 = 460.50, labelled Net Profit.
        assertEquals("\u20B9460.50", text(activity.getWindow().getDecorView(), R.id.tv_profit_loss));
        assertEquals("Net Profit", text(activity.getWindow().getDecorView(), R.id.totalProfitTv));

        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Total Winnings: 1300.00", text(row, R.id.totalWinning));
        // Tapping a holding opens its detail dialog. The first holding is Executed; the fourth is
        // Not Executed and shows Refunded.
        row.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Invest Player Details", text(dialog, R.id.titleTxt));
        assertEquals("\u20B9 200.00", text(dialog, R.id.price));
        assertEquals("212 Pts", text(dialog, R.id.finalPrice));
        assertEquals("Executed", text(dialog, R.id.playerStatus));

        grid.getAdapter().getView(3, null, grid).performClick();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Not Executed", text(dialog, R.id.playerStatus));
        assertEquals("Refunded", text(dialog, R.id.netProfit));

        activity.findViewById(R.id.playerStats).performClick();
        // Player stats opens the scorecard with the series id and playtype taken from the extras.
        Intent stats = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvestScorecardActivity.class.getName(), stats.getComponent().getClassName());
        assertEquals("s10", stats.getStringExtra("series_id"));
        assertEquals("buysell", stats.getStringExtra("playtype"));
    }

    @Test
    public void anUpcomingSeriesComesBackAfterARotationAndItsCountdownStopsOnBack() throws Exception {
        ActivityController<InvestingPurchasedPlayersActivity> controller = Robolectric.buildActivity(InvestingPurchasedPlayersActivity.class,
                series("-1", "home", "s11", "pending", "2027-03-14 19:30:00")).setup();
        grid(controller.get(), 6);
        // recreate() simulates a rotation, and the new instance must load its six players again.
        controller.recreate();
        InvestingPurchasedPlayersActivity activity = controller.get();
        grid(activity, 6);

        TextView timeLeft = activity.findViewById(R.id.timeLeft);
        activity.findViewById(R.id.back).performClick();
        controller.pause().stop().destroy();
        // The label is read after destroy and must stay the same across three more seconds of
        // looper time, which shows the countdown stopped.
        String shown = timeLeft.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, timeLeft.getText().toString());
    }

    @Test
    public void aFinishedSeriesInThePortfolioComesBackAfterARotation() throws Exception {
        ActivityController<InvestingPurchasedPlayersActivity> controller = Robolectric.buildActivity(InvestingPurchasedPlayersActivity.class,
                series("2", "portfolio", "s10", "completed", "2026-12-04 14:00:00")).setup();
        grid(controller.get(), 4);
        // After a rotation the portfolio mode again shows four holdings and its profit label.
        controller.recreate();
        grid(controller.get(), 4);
        assertEquals("Net Profit", text(controller.get().getWindow().getDecorView(), R.id.totalProfitTv));
    }
}
