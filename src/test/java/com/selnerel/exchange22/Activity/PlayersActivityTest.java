/*
 * Robolectric tests of PlayersActivity, reached the way a user reaches it. Each test builds
 * HomeActivity, taps a match row on one of its pager pages, then builds PlayersActivity from the
 * Intent that tap produced. StandIn is started once for the class and answers the screens'
 * requests. Its log shows what was asked and how often, and StandIn.answering swaps one answer for
 * the length of a try block. Timing comes from idling the main looper, either until a condition
 * holds or for a fixed span. fromHome is also called by PurchasedPlayersActivityTest.
 */
package com.selnerel.exchange22.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selnerel.exchange22.R;
import com.selnerel.exchange22.StandIn;
import com.selnerel.exchange22.SwipeButton.SwipeButton;
import com.selnerel.exchange22.investing.InvestingMakeDealActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayersActivityTest {

    /**
     * Runs once for the whole class, not before each test, so the log can hold requests from
     * earlier tests. For that reason checks on it use contains or compare counts taken before and
     * after an action.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        StandIn.start();
    }

    /** Taps a view of a match row of the home's page (0 upcoming, 1 live, 2 results, 3 offers); returns the start. */
    static Intent fromHome(int page, int row, int viewId) throws Exception {
        // Every wait goes through StandIn.idleUntil because the pager's adapter and each page's
        // list fill in only after their requests are answered. A viewId of 0 taps the row itself
        // rather than a view inside it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.vp);
        // The home pager is expected to hold exactly four pages before one is selected.
        StandIn.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(page);
        // Waiting until there are more than row children ensures getChildAt(row) below finds a
        // laid-out row; a RecyclerView has no child for a row it has not laid out yet.
        StandIn.idleUntil(() -> rows(pager, page) != null && rows(pager, page).getChildCount() > row);
        if (page == 2) {
            // the offers page beside it has asked for its matches
            StandIn.idleUntil(() -> rows(pager, 3) != null && rows(pager, 3).getAdapter() != null);
        }
        View tapped = rows(pager, page).getChildAt(row);
        (viewId == 0 ? tapped : tapped.findViewById(viewId)).performClick();
        // getNextStartedActivity removes the recorded start, so a second call would return the one
        // after it.
        return shadowOf(home).getNextStartedActivity();
    }

    private static RecyclerView rows(ViewPager pager, int page) {
        // instantiateItem hands back the fragment for that position, whose view stays null until
        // it is created, so a null return here means "not ready yet" to the waits above.
        View view = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
        return view == null ? null : view.findViewById(R.id.matchList);
    }

    static PlayersActivity open(int page, int viewId, String playtype, int players) throws Exception {
        // open always taps row 0 and asserts the start targets PlayersActivity with the expected
        // playtype. It then waits until the grid holds players + 2 tiles. With 6 players that is
        // 8: the two extra tiles are the Need help and How to win tiles checked in the first test.
        Intent intent = fromHome(page, 0, viewId);
        assertEquals(PlayersActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(playtype, intent.getStringExtra("playtype"));
        PlayersActivity activity = Robolectric.buildActivity(PlayersActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> grid(activity).getAdapter() != null && grid(activity).getAdapter().getCount() == players + 2);
        // the deal buttons ignore taps within a second of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    static GridView grid(PlayersActivity activity) {
        View list = activity.findViewById(R.id.playersList);
        // The layout has two grids. playersList is used when present and shown; otherwise
        // playersList1 is used.
        return list != null && list.isShown() ? (GridView) list : activity.findViewById(R.id.playersList1);
    }

    /** Taps a view of a player tile and returns the dialog it opens. */
    static Dialog tap(PlayersActivity activity, int player, int viewId) {
        // getView with a null convertView builds a new tile for that position and binds it. This
        // lets the click reach the adapter's listener without scrolling the real grid. The dialog
        // it opens is read back as the latest one ShadowDialog saw.
        GridView grid = grid(activity);
        grid.getAdapter().getView(player, null, grid).findViewById(viewId).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** How many requests of this kind the stand-in has answered so far (plus one). */
    static int asked(String request) {
        try {
            // Splitting on the request text yields one more piece than there are matches; for
            // example, a log with two matching lines splits into three pieces. Callers only
            // compare two counts, so the extra piece cancels out.
            return StandIn.log().split(request).length;
        } catch (java.io.IOException e) {
            // A failed log read becomes an AssertionError, so the test fails here and callers need
            // not declare IOException.
            throw new AssertionError(e);
        }
    }

    static Intent deal(PlayersActivity activity) {
        // Every deal in these tests belongs to match m101, the row-0 match of the pages used. The
        // start is consumed here, so each deal can be taken only once.
        Intent deal = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvestingMakeDealActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("m101", deal.getStringExtra("match_key"));
        return deal;
    }

    @Test
    public void buySellListsTheMatchPlayersAndTheTeamTabsFilterThem() throws Exception {
        // The buy/sell flow of the first upcoming match lists 6 players, so the grid holds 8
        // tiles.
        PlayersActivity activity = open(0, R.id.buySell, "buysell", 6);
        assertEquals("Buy/Sell", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("IND vs AUS", ((TextView) activity.findViewById(R.id.teamName)).getText().toString());
        // The premium swipe is hidden for buy/sell; the multibagger test shows it visible.
        assertEquals(View.GONE, activity.findViewById(R.id.swipeBtnDisabled).getVisibility());
        // The first load always asks for the non-premium players.
        assertTrue(StandIn.log().contains("GET /getallplayers query=matchkey=m101&is_premium=0"));
        GridView grid = grid(activity);
        View kohli = grid.getAdapter().getView(0, null, grid);
        assertEquals("V Kohli", ((TextView) kohli.findViewById(R.id.playerName)).getText().toString());
        assertEquals("Buy  ₹120.50", ((TextView) kohli.findViewById(R.id.buyPrice)).getText().toString());

        activity.findViewById(R.id.team1Players).performClick();
        // Each team tab leaves 3 players plus the 2 extra tiles, which gives 5. After the second
        // tab, position 0 holds that team's first player.
        assertEquals(5, grid.getAdapter().getCount());
        activity.findViewById(R.id.team2Players).performClick();
        assertEquals(5, grid.getAdapter().getCount());
        View smith = grid.getAdapter().getView(0, null, grid);
        assertEquals("S Smith", ((TextView) smith.findViewById(R.id.playerName)).getText().toString());

        // the two tiles after the players say where they lead
        View needHelp = grid.getAdapter().getView(3, null, grid);
        assertEquals("Need help?", ((TextView) needHelp.findViewById(R.id.needHelpText)).getText().toString());
        assertEquals("How to win", ((TextView) grid.getAdapter().getView(4, null, grid).findViewById(R.id.needHelpText)).getText().toString());
        // Tapping the tile's needHelp view is what starts NeedHelpActivity.
        needHelp.findViewById(R.id.needHelp).performClick();
        assertEquals(NeedHelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyQuantityRulesSetTotalAndFeeThenOpenTheDeal() throws Exception {
        PlayersActivity activity = open(0, R.id.buySell, "buysell", 6);
        // Tile 5 is Glenn Maxwell. His buy dialog shows the platform fee row.
        Dialog buy = tap(activity, 5, R.id.buyPrice);
        assertEquals("Glenn Maxwell", text(buy, R.id.name));
        assertEquals(View.VISIBLE, buy.findViewById(R.id.platoformText1).getVisibility());
        // The per-share total 89.04 carries a fee of 5.04, which is 6% of the remaining 84.00.
        // Three shares give 3 × 89.04 = 267.12 and a fee of 3 × 5.04 = 15.12.
        assertEquals("₹ 89.04", text(buy, R.id.total));
        assertEquals("₹ 5.04", text(buy, R.id.platoformTextvalue));
        buy.findViewById(R.id.btnAdd).performClick();
        buy.findViewById(R.id.btnAdd).performClick();
        assertEquals("3", text(buy, R.id.quantity));
        assertEquals("₹ 267.12", text(buy, R.id.total));
        assertEquals("₹ 15.12", text(buy, R.id.platoformTextvalue));
        EditText quantity = buy.findViewById(R.id.quantity);
        quantity.setText("7");
        assertEquals("₹ 623.28", text(buy, R.id.total));
        assertEquals("₹ 35.28", text(buy, R.id.platoformTextvalue));
        // A typed quantity above 100 is cut back to 100, so the total becomes 100 × 89.04 =
        // 8904.00.
        quantity.setText("250");
        assertEquals("100", text(buy, R.id.quantity));
        assertEquals("₹ 8904.00", text(buy, R.id.total));

        quantity.setText("");
        // An empty quantity makes Buy show a toast instead of starting the deal.
        buy.findViewById(R.id.btnBuy).performClick();
        assertEquals("Please add number of shares", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        quantity.setText("05");
        assertEquals("15", text(buy, R.id.quantity));
        buy.findViewById(R.id.btnBuy).performClick();
        Intent deal = deal(activity);
        assertEquals("23", deal.getStringExtra("player_id"));
        assertEquals("buy", deal.getStringExtra("type"));
        assertEquals("15", deal.getStringExtra("quantity"));
        // With no promo applied, the discount extra is 0. The -1 default makes a missing extra
        // fail the check.
        assertEquals(0.0, deal.getDoubleExtra("discount", -1), 0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // For Kohli's sell dialog the fee row is hidden. The trade fee 7.08 is 6% of 118.00, and
        // the total 125.08 is their sum.
        Dialog sell = tap(activity, 0, R.id.sellPrice);
        assertEquals(View.GONE, sell.findViewById(R.id.platoformText1).getVisibility());
        assertEquals("₹ 125.08", text(sell, R.id.total));
        assertEquals("₹ 7.08", text(sell, R.id.platoformTradeTextvalue));
        // The quantity starts at 1, so selling without touching it sends quantity 1.
        sell.findViewById(R.id.btnSell).performClick();
        deal = deal(activity);
        assertEquals("11", deal.getStringExtra("player_id"));
        assertEquals("sell", deal.getStringExtra("type"));
        assertEquals("1", deal.getStringExtra("quantity"));

        // Tile 1 cannot be bought. Its buy tap opens a message dialog instead of the quantity
        // dialog.
        Dialog disabled = tap(activity, 1, R.id.buyPrice);
        assertEquals("Stock not available for buying due to overbought condition", text(disabled, R.id.contentTxt));
    }

    @Test
    public void aFirstTradePromoCodeTakesItsDiscountOffTheAmountAndGoesToTheDeal() throws Exception {
        PlayersActivity activity = open(0, R.id.buySell, "buysell", 6);
        Dialog buy = tap(activity, 0, R.id.buyPrice);
        // Kohli's buy dialog offers the first-trade promo and hides the platform fee row.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.firstTradePromoLayout).getVisibility());
        assertEquals(View.GONE, buy.findViewById(R.id.platoformText1).getVisibility());
        buy.findViewById(R.id.entercodeLay).performClick();
        EditText code = buy.findViewById(R.id.et_promo_code);
        buy.findViewById(R.id.btn_promo_apply).performClick();
        // Applying with an empty code puts an error on the code field.
        assertEquals("Please enter valid code", code.getError().toString());

        code.setText("FIRST50");
        buy.findViewById(R.id.btn_promo_apply).performClick();
        // The apply call is answered asynchronously, so the test waits for the payable row to
        // appear.
        StandIn.idleUntil(() -> buy.findViewById(R.id.amountPayLay).getVisibility() == View.VISIBLE);
        assertEquals("Promo code FIRST50 applied", text(buy, R.id.promoCodeAppliedTextView));
        assertEquals("₹ 50.0 Discount with this trade", text(buy, R.id.bestOfferDiscountTv));
        // 127.73 is 120.50 plus 6%, and the flat 50 discount leaves 127.73 − 50 = 77.73 payable.
        assertEquals("₹ 127.73", text(buy, R.id.total));
        assertEquals("₹ 77.73", text(buy, R.id.amountPayableTv));
        buy.findViewById(R.id.btnAdd).performClick();
        // Two shares total 255.46. The discount stays a flat 50 rather than per share, so 205.46
        // is payable.
        assertEquals("₹ 205.46", text(buy, R.id.amountPayableTv));
        assertTrue(StandIn.log().contains("POST /ApplyFirstTradePromoCode query=sport_type=1 body=promocode=FIRST50&type=buy"));
        buy.findViewById(R.id.btnBuy).performClick();
        assertEquals(50.0, deal(activity).getDoubleExtra("discount", 0), 0);

        // a code typed but not applied is applied by Buy, which then goes on to the deal
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog again = tap(activity, 3, R.id.buyPrice);
        ((EditText) again.findViewById(R.id.et_promo_code)).setText("FIRST50");
        again.findViewById(R.id.btnBuy).performClick();
        // The deal starts only after the apply call answers. peekNextStartedActivity waits without
        // consuming the start, which deal() then takes.
        StandIn.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent deal = deal(activity);
        assertEquals("21", deal.getStringExtra("player_id"));
        assertEquals(50.0, deal.getDoubleExtra("discount", 0), 0);
    }

    @Test
    public void multibaggerHoldsAPlayerAndThePremiumSwipeReloadsThePlayers() throws Exception {
        // The multibagger playtype carried on the Intent is "begger".
        PlayersActivity activity = open(0, R.id.multibagger, "begger", 6);
        assertEquals("Multibagger", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Multibagger", ((TextView) activity.findViewById(R.id.averageMultibeegerTv)).getText().toString());
        GridView grid = grid(activity);
        View kohli = grid.getAdapter().getView(0, null, grid);
        // Multibagger tiles offer a hold at ₹10 a share and hide the playerbtn view.
        assertEquals("HOLD (₹10/Share)", ((TextView) kohli.findViewById(R.id.vote)).getText().toString());
        assertEquals(View.GONE, kohli.findViewById(R.id.playerbtn).getVisibility());

        Dialog hold = tap(activity, 0, R.id.vote);
        assertEquals("Hold Player", text(hold, R.id.titlepro));
        assertEquals("Hold Now", text(hold, R.id.btnBuy));
        assertEquals("₹ 10.00", text(hold, R.id.total));
        hold.findViewById(R.id.btnAdd).performClick();
        // Adding a share doubles the hold total: 2 × 10.00 = 20.00.
        assertEquals("₹ 20.00", text(hold, R.id.total));
        hold.findViewById(R.id.btnBuy).performClick();
        Intent deal = deal(activity);
        assertEquals("vote", deal.getStringExtra("type"));
        assertEquals("2", deal.getStringExtra("quantity"));
        // is_premium stays "0" until the premium swipe below.
        assertEquals("0", deal.getStringExtra("is_premium"));

        // the refresh reloads the players (the host's), not the scores of a match yet to start
        int asked = asked("GET /getallplayers "), scores = asked("GET /getlivescores ");
        ViewPager pager = activity.findViewById(R.id.vp);
        // The old adapter is kept so the wait can tell when the reload has put a new one in the
        // pager.
        Object pages = pager.getAdapter();
        activity.findViewById(R.id.refreshBtn).performClick();
        StandIn.idleUntil(() -> asked("GET /getallplayers ") > asked && pager.getAdapter() != pages);
        assertEquals(scores, asked("GET /getlivescores "));

        SwipeButton swipe = activity.findViewById(R.id.swipeBtnDisabled);
        assertEquals(View.VISIBLE, swipe.getVisibility());
        assertTrue(swipe.getWidth() > 0);
        // The swipe is a down at x = 1 and an up at the button's full width. That is why the width
        // must be positive, or both touches would fall on the same spot.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, swipe.getWidth(), 10, 0));
        StandIn.idleUntil(() -> "Premium Multibagger".equals(((TextView) activity.findViewById(R.id.averageMultibeegerTv)).getText().toString()));
        // The public is_premium field flips to "1", and the reload asks with is_premium=1.
        assertEquals("1", activity.is_premium);
        assertEquals(View.GONE, activity.findViewById(R.id.premiumText).getVisibility());
        assertTrue(StandIn.log().contains("GET /getallplayers query=matchkey=m101&is_premium=1"));
    }

    @Test
    public void offersListTheirPlayersAndTradeThroughTheDealScreen() throws Exception {
        // viewId 0 taps the offer row itself. The offers list 3 players, so the grid holds 5
        // tiles.
        PlayersActivity activity = open(3, 0, "buysell", 3);
        assertTrue(StandIn.log().contains("GET /getallofferplayers query=matchkey=m101"));
        GridView grid = grid(activity);
        View offer = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.GONE, offer.findViewById(R.id.sellPrice).getVisibility());
        assertEquals("Previous Buy Rate : 115.00", ((TextView) offer.findViewById(R.id.previousShares)).getText().toString());

        Dialog buy = tap(activity, 0, R.id.buyPrice);
        // The offer's buy total matches Kohli's 127.73, and three shares give 3 × 127.73 = 383.19.
        assertEquals("₹ 127.73", text(buy, R.id.total));
        EditText quantity = buy.findViewById(R.id.quantity);
        quantity.setText("3");
        assertEquals("₹ 383.19", text(buy, R.id.total));
        quantity.setText("0");
        buy.findViewById(R.id.btnBuy).performClick();
        // Zero and empty are rejected with different toasts, and neither starts a deal.
        assertEquals("Please add number of shares greater than 0", ShadowToast.getTextOfLatestToast());
        quantity.setText("");
        buy.findViewById(R.id.btnBuy).performClick();
        assertEquals("Please add number of shares", ShadowToast.getTextOfLatestToast());
        quantity.setText("2");
        buy.findViewById(R.id.btnBuy).performClick();
        Intent deal = deal(activity);
        assertEquals("11", deal.getStringExtra("player_id"));
        assertEquals("buy", deal.getStringExtra("type"));
        assertEquals("2", deal.getStringExtra("quantity"));
        // Deals started from an offer carry offertype "open".
        assertEquals("open", deal.getStringExtra("offertype"));

        // Tile 1's sell dialog goes straight to the deal at the default quantity.
        tap(activity, 1, R.id.sellPrice).findViewById(R.id.btnSell).performClick();
        deal = deal(activity);
        assertEquals("21", deal.getStringExtra("player_id"));
        assertEquals("sell", deal.getStringExtra("type"));

        tap(activity, 0, R.id.playerInfo);
        // the recent matches dialog, under the progress dialog of its call
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The progress dialog is shown after the matches dialog, so the matches dialog is second
        // to last.
        RecyclerView matches = shown.get(shown.size() - 2).findViewById(R.id.playerLastPerformance);
        StandIn.idleUntil(() -> matches.getAdapter() != null);
        assertEquals(2, matches.getAdapter().getItemCount());
        // The recent-matches request carries the tapped player's id, 11.
        assertTrue(StandIn.log().contains("GET /getplayersrecentmatchesinfo query=sport_type=1&playerid=11"));
    }

    @Test
    public void withoutInternetThePlayersAreNotAskedFor() throws Exception {
        // The Intent is taken before the network is removed, because reaching it needs
        // HomeActivity's requests.
        Intent intent = fromHome(0, 0, R.id.buySell);
        int asked = asked("GET /getallplayers ");
        ConnectivityManager network = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the activity sees no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        PlayersActivity activity = Robolectric.buildActivity(PlayersActivity.class, intent).setup().get();
        activity.findViewById(R.id.refreshBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The mlian view stays hidden after the refresh.
        assertEquals(View.GONE, activity.findViewById(R.id.mlian).getVisibility());
        // An unchanged count shows that neither the first load nor the refresh sent a players
        // request.
        assertEquals(asked, asked("GET /getallplayers "));
    }

    @Test
    public void aRecreatedPageShowsItsPlayersAndItsTeamTabsListEachOnce() throws Exception {
        // Both playtypes are checked, since each builds its page on its own path.
        for (int viewId : new int[] {R.id.buySell, R.id.multibagger}) {
            ActivityController<PlayersActivity> screen = Robolectric.buildActivity(PlayersActivity.class, fromHome(0, 0, viewId));
            PlayersActivity first = screen.setup().get();
            // 6 players plus 2 tiles is 8, both before and after recreate.
            StandIn.idleUntil(() -> grid(first).getAdapter() != null && grid(first).getAdapter().getCount() == 8);
            PlayersActivity activity = screen.recreate().get();
            StandIn.idleUntil(() -> grid(activity).getAdapter() != null && grid(activity).getAdapter().getCount() == 8);
            // the page's view is made anew, as when a page comes back
            FragmentManager pages = activity.getSupportFragmentManager();
            Fragment page = pages.getFragments().get(0);
            pages.beginTransaction().detach(page).commitNow();
            pages.beginTransaction().attach(page).commitNow();
            activity.findViewById(R.id.team1Players).performClick();
            // A count of 5, not more, shows the tab's players were not added a second time when
            // the view was rebuilt.
            assertEquals(5, grid(activity).getAdapter().getCount());
        }
    }

    @Test
    public void anOfferPromoAboveTheTotalKeepsTheAmountPayableAtZero() throws Exception {
        // Closing the AutoCloseable at the end of the try restores the usual promo answer for
        // later tests.
        try (AutoCloseable promo = StandIn.answering("ApplyFirstTradePromoCode", "{\"status\": true, \"message\": \"Applied\", \"maxDiscount\": 500}")) {
            PlayersActivity activity = open(3, 0, "buysell", 3);
            Dialog buy = tap(activity, 0, R.id.buyPrice);
            ((EditText) buy.findViewById(R.id.et_promo_code)).setText("BIG");
            buy.findViewById(R.id.btn_promo_apply).performClick();
            StandIn.idleUntil(() -> buy.findViewById(R.id.amountPayLay).getVisibility() == View.VISIBLE);
            // The 500 discount exceeds the 127.73 total, so the payable amount stays at 0 instead
            // of going negative. At two shares (255.46) it is still below 500.
            assertEquals("₹ 0", text(buy, R.id.amountPayableTv));
            buy.findViewById(R.id.btnAdd).performClick();
            assertEquals("₹ 0", text(buy, R.id.amountPayableTv));
        }
    }
}
