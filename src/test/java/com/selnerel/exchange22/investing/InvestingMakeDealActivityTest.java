/*
 * Drives the deal screen through Robolectric for a buy, a sell, a refused deal, a hold, a series
 * investment, an offer above the balance and a lost connection. It checks both the amounts shown
 * and the requests sent. Each test builds an Intent with deal(), stores the match type, then
 * creates the activity with start() or open() and waits for the balance to appear. proceed() then
 * taps Proceed and waits for the result dialog. Requests are read from StandIn's log by sent(),
 * starting at the offset saved in setUp, so lines written before the test are skipped.
 */
package com.selnerel.exchange22.investing;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selnerel.exchange22.Activity.AddBalanceActivity;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvestingMakeDealActivityTest {

    private Application app;
    private int logStart;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // The log length is saved here so sent() reads only what the current test's screens sent.
        logStart = StandIn.log().length();
        app = RuntimeEnvironment.getApplication();
    }

    /** The extras PlayerListAdapter sends for a buy or a sell (no is_premium, no offertype), after a match row. */
    private Intent deal(String playerId, String type, String quantity) {
        ((GlobalVariables) app).setMatch_key("m101");
        // The match key is stored in GlobalVariables and also put in the extras. The discount is a
        // double. is_premium and offertype are left out so each test adds them only where needed.
        return new Intent(app, InvestingMakeDealActivity.class).putExtra("player_id", playerId)
                .putExtra("match_key", "m101").putExtra("type", type)
                .putExtra("quantity", quantity).putExtra("discount", 0.0);
    }

    private ActivityController<InvestingMakeDealActivity> start(String matchType, Intent intent) throws Exception {
        ((GlobalVariables) app).setMatch_type(matchType);
        // setup() runs create, start and resume, so the match type stored just above is already
        // set before the activity exists.
        ActivityController<InvestingMakeDealActivity> controller = Robolectric.buildActivity(InvestingMakeDealActivity.class, intent).setup();
        // The balance text stays empty until the balance answer is applied, so the amounts are
        // read only after that.
        StandIn.idleUntil(() -> text(controller.get(), R.id.availableBalance).length() > 0);
        return controller;
    }

    private InvestingMakeDealActivity open(String matchType, Intent intent) throws Exception {
        return start(matchType, intent).get();
    }

    private static String text(InvestingMakeDealActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The stand-in's last line for this path and player in this test. */
    private String sent(String request, String player) throws Exception {
        // Null means no matching line, which the tests use to show that a request was never sent.
        String found = null;
        for (String line : StandIn.log().substring(logStart).split("\n")) {
            // Appending & lets a playerid at the very end of the line, as the last form field of a
            // POST, still match. Requiring & after the id keeps p3 from matching playerid=p31&.
            // The loop keeps the last match.
            if (line.startsWith(request + " ") && (line + "&").contains("playerid=" + player + "&")) {
                found = line;
            }
        }
        return found;
    }

    private static SweetAlertDialog proceed(InvestingMakeDealActivity activity) throws Exception {
        activity.findViewById(R.id.btnProceed).performClick();
        // The click is answered asynchronously, so the wait polls until the newest dialog is a
        // SweetAlertDialog before casting it.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void buyingShowsTheAmountsAndProceedSendsTheDeal() throws Exception {
        InvestingMakeDealActivity activity = open("play", deal("p3", "buy", "2"));

        assertEquals("Buy Player", text(activity, R.id.title));
        // Worked numbers: the 212.00 entry fee includes the 12.00 platform fee. Taking off the
        // 6.00 discounted part and the 10.00 bonus gives 212 − 6 − 10 = 196.00 to pay.
        assertEquals("₹ 1250.50", text(activity, R.id.availableBalance));
        assertEquals("₹ 212.00", text(activity, R.id.entryFee));
        assertEquals("₹ 12.00", text(activity, R.id.platoformTextvalue));
        assertEquals("- ₹ 10.00", text(activity, R.id.bonus));
        assertEquals("₹ 196.00", text(activity, R.id.toPay));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.discountPlateformLay).getVisibility());
        assertEquals("₹ 6.00", text(activity, R.id.discountPlatformAmountTv));
        TextView fee = activity.findViewById(R.id.actualPlatformAmountTv);
        // The full fee is struck through, with the discounted 6.00 shown beside it. The
        // max-discount row, visible in the offer test, stays hidden here.
        assertTrue((fee.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, activity.findViewById(R.id.maxDiscountLay).getVisibility());
        // With 1250.50 available against 196.00 to pay, no Add Balance screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // In a log line the query ends at a space, so this also checks that is_premium=0 is the
        // last query parameter.
        assertTrue(sent("GET /getUsableBalance", "p3").contains("matchkey=m101&type=buy&shares=2&sport_type=1&is_premium=0 "));

        SweetAlertDialog dialog = proceed(activity);

        assertEquals("Your order has been placed successfully", dialog.getContentText());
        String post = sent("POST /buy_sell", "p3");
        assertTrue(post, post.contains("type=buy") && post.contains("shares=2") && post.contains("matchkey=m101"));
        // Dismissing the success dialog is what finishes the screen, and the test waits for that.
        dialog.dismiss();
        StandIn.idleUntil(activity::isFinishing);
    }

    @Test
    public void sellingFromThePortfolioGoesThroughBuySellNew() throws Exception {
        // With match type -1 the deal is posted to buy_sell_new with a plateform field, and
        // buy_sell gets no request for this player.
        InvestingMakeDealActivity activity = open("-1", deal("p4", "sell", "3"));
        assertEquals("Sell Player", text(activity, R.id.title));

        SweetAlertDialog dialog = proceed(activity);

        assertEquals("Your order has been placed successfully", dialog.getContentText());
        String post = sent("POST /buy_sell_new", "p4");
        assertTrue(post, post.contains("type=sell") && post.contains("shares=3") && post.contains("plateform=plateformfee"));
        assertNull(sent("POST /buy_sell", "p4"));
    }

    @Test
    public void aRefusedDealLeavesProceedReadyToTryAgain() throws Exception {
        InvestingMakeDealActivity activity = open("play", deal("p6", "buy", "1"));
        // A refusal is set as the buy_sell answer just around the click, and the test waits for
        // its message as a toast.
        try (AutoCloseable refused = StandIn.answering("buy_sell", "{\"success\": false, \"message\": \"Market closed\"}")) {
            activity.findViewById(R.id.btnProceed).performClick();
            StandIn.idleUntil(() -> "Market closed".equals(ShadowToast.getTextOfLatestToast()));
        }
        // After a refusal Proceed is enabled again, so the deal can be resent without reopening
        // the screen.
        assertTrue(activity.findViewById(R.id.btnProceed).isEnabled());
    }

    @Test
    public void holdingSendsTheVoteWithoutAFee() throws Exception {
        // Type vote with is_premium 1 titles the screen as a hold. The new-task flag is set on the
        // Intent as well.
        Intent hold = deal("p5", "vote", "4").putExtra("is_premium", "1").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        InvestingMakeDealActivity activity = open("play", hold);

        assertEquals("Hold Player", text(activity, R.id.title));
        // A hold shows no platform fee: its label is hidden and its value left empty.
        assertEquals(View.GONE, activity.findViewById(R.id.platoformText).getVisibility());
        assertEquals("", text(activity, R.id.platoformTextvalue));
        // endsWith with body= shows the GET carried an empty body and that is_premium=1 from the
        // extras closes the query.
        assertTrue(sent("GET /getUsableBalance", "p5").endsWith("type=vote&shares=4&sport_type=1&is_premium=1 body="));

        SweetAlertDialog dialog = proceed(activity);

        assertEquals("Your shares are on hold for this match", dialog.getContentText());
        // The hold is posted to giveVotePlayers with the share count, premium flag and match key.
        String post = sent("POST /giveVotePlayers", "p5");
        assertTrue(post, post.contains("shares=4") && post.contains("is_premium=1") && post.contains("matchkey=m101"));
    }

    @Test
    public void anInvestmentFromASeriesRowIsTitledAsAPurchaseAndNamesTheSeries() throws Exception {
        // a fresh start on the investing home: no match row has stored a match key
        InvestingActivity investing = Robolectric.buildActivity(InvestingActivity.class).setup().get();
        ViewPager pager = investing.findViewById(R.id.vp);
        // Waits until the pager's first page shows its two rows, then taps the second to open a
        // series.
        StandIn.idleUntil(() -> InvestingActivityTest.rows(pager, 0) != null && InvestingActivityTest.rows(pager, 0).getChildCount() == 2);
        InvestingActivityTest.rows(pager, 0).getChildAt(1).performClick();
        // Each screen is built from the Intent the previous one started, so the extras pass
        // exactly as the app produced them.
        InvestingPurchasedPlayersActivity players = Robolectric.buildActivity(InvestingPurchasedPlayersActivity.class,
                shadowOf(investing).getNextStartedActivity()).setup().get();
        // Invest opens for the grid's first player with the default of one share, as shares=1
        // below confirms.
        Dialog dialog = InvestingPurchasedPlayersActivityTest.invest(InvestingPurchasedPlayersActivityTest.grid(players, 6), 0);
        InvestingPurchasedPlayersActivityTest.tapInvest(dialog);
        InvestingMakeDealActivity activity = Robolectric.buildActivity(InvestingMakeDealActivity.class,
                shadowOf(players).getNextStartedActivity()).setup().get();
        StandIn.idleUntil(() -> text(activity, R.id.availableBalance).length() > 0);

        assertEquals("Buy Player", text(activity, R.id.title));
        // With no match key stored, the series id s11 is sent as matchkey, with type invest.
        assertTrue(sent("GET /getUsableBalance", "p1").contains("matchkey=s11&type=invest&shares=1&sport_type=1&is_premium=0 "));
        SweetAlertDialog done = proceed(activity);
        assertEquals("Your order has been placed successfully", done.getContentText());
        // The investment is posted to buy_sell_new with the same type and key.
        String post = sent("POST /buy_sell_new", "p1");
        assertTrue(post, post.contains("type=invest") && post.contains("matchkey=s11"));
    }

    @Test
    public void anOfferAboveTheBalanceOpensAddBalanceWithTheDifference() throws Exception {
        // OfferPlayerListAdapter's extras for a buy
        Intent offer = deal("p11", "buy", "10").putExtra("is_premium", "0").putExtra("offertype", "open");
        // Match type open with offertype open takes the offer path, which asks getCheckBalance for
        // the balance.
        ActivityController<InvestingMakeDealActivity> controller = start("open", offer);
        InvestingMakeDealActivity activity = controller.get();

        assertEquals("₹ 1250.50", text(activity, R.id.availableBalance));
        assertEquals("₹ 1590.00", text(activity, R.id.entryFee));
        // 1590.00 less the 50.00 maximum discount gives 1540.00 to pay. The platform-discount row
        // is hidden on this path.
        assertEquals("₹ 1540.00", text(activity, R.id.toPay));
        assertEquals(View.GONE, activity.findViewById(R.id.discountPlateformLay).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.maxDiscountLay).getVisibility());
        assertEquals("₹ 50.00", text(activity, R.id.maxDiscountTv));
        assertTrue(sent("GET /getCheckBalance", "p11").contains("type=buy&shares=10&sport_type=1&is_premium=0 "));
        // 1250.50 is short, so a toast shows and Add Balance starts with 1590.00 − 1250.50 =
        // 339.50. That is the entry fee less the balance, not the amount to pay less the balance.
        assertEquals("Insufficient Balance", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddBalanceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(339.5, started.getDoubleExtra("balance", 0), 0.001);

        // Building AddBalance from that Intent checks that it displays the same 339.50.
        AddBalanceActivity add = Robolectric.buildActivity(AddBalanceActivity.class, started).setup().get();
        assertEquals("Add Balance", ((TextView) add.findViewById(R.id.title)).getText().toString());
        assertEquals("₹ 339.50", ((TextView) add.findViewById(R.id.balance)).getText().toString());

        // back from AddBalance with the balance still short: the deal screen closes
        controller.pause().stop().restart().start().resume();
        StandIn.idleUntil(activity::isFinishing);
    }

    @Test
    public void withoutAConnectionTheScreenSaysNoInternetAndSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored for the second half of the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the screen toasts and finishes during setup, without requesting a
        // balance for p31.
        InvestingMakeDealActivity offline = Robolectric.buildActivity(InvestingMakeDealActivity.class, deal("p31", "buy", "1")).setup().get();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(online);
        // open() needs a connection, since it waits for the balance to appear.
        InvestingMakeDealActivity activity = open("play", deal("p32", "buy", "1"));
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clears the toast from the offline start so the next assertion sees only the one raised
        // by Proceed.
        ShadowToast.reset();
        activity.findViewById(R.id.btnProceed).performClick();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Neither the offline start nor the offline Proceed left a request line for its player.
        assertNull(sent("GET /getUsableBalance", "p31"));
        assertNull(sent("POST /buy_sell", "p32"));
    }
}
