/*
 * Drives MyPortfolioPlayersActivity the way a user reaches it. fromPortfolio opens the portfolio,
 * waits for its three status pages and banners, taps a view in one joined-match row and returns
 * the intent that was started; open builds the players screen from that intent. The tests wait on
 * helper reads of grid counts, texts and colours for finished, cancelled, live and empty matches,
 * for the Multibagger tab and for the premium swipe. The empty-holdings test swaps ApiClient's
 * static retrofit for one that answers every call with [] and puts the original back in finally.
 */
package com.selnerel.exchange22.Activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selnerel.exchange22.Extras.ApiClient;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.Extras.WebViewActivity;
import com.selnerel.exchange22.FreshWorkManager;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.RetrofitCalls;
import com.selnerel.exchange22.StandIn;
import com.selnerel.exchange22.SwipeButton.SwipeButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPortfolioPlayersActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        FreshWorkManager.reset();
    }

    /** Taps a view of a joined match's row on the portfolio's page (0 upcoming, 1 live, 2 results); returns the start. */
    private static Intent fromPortfolio(int page, int row, int viewId, String stage, String matchKey) throws Exception {
        MyPortfolioActivity portfolio = Robolectric.buildActivity(MyPortfolioActivity.class).setup().get();
        ViewPager pager = portfolio.findViewById(R.id.vp);
        ViewPager banners = portfolio.findViewById(R.id.banners);
        // The pager must have all three status pages, and the banners their adapter, before a page
        // is chosen, so that setCurrentItem has the page to move to.
        StandIn.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3 && banners.getAdapter() != null);
        pager.setCurrentItem(page);
        // The page's fragment builds its view and rows after its answer arrives, so the wait needs
        // the RecyclerView to exist and to hold more than row children. row is an index among the
        // laid-out children.
        StandIn.idleUntil(() -> rows(pager, page) != null && rows(pager, page).getChildCount() > row);
        rows(pager, page).getChildAt(row).findViewById(viewId).performClick();
        Intent intent = shadowOf(portfolio).getNextStartedActivity();
        assertEquals(MyPortfolioPlayersActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(stage, intent.getStringExtra("stage"));
        // The tap also stores the match key on the application object; for example, row 1 of the
        // results page stores m93.
        assertEquals(matchKey, ((GlobalVariables) portfolio.getApplication()).getMatch_key());
        return intent;
    }

    private static RecyclerView rows(ViewPager pager, int page) {
        // instantiateItem gives the page's Fragment, hence the cast. getView() is null until that
        // fragment has made its view, so rows returns null and the callers keep waiting.
        View view = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
        return view == null ? null : view.findViewById(R.id.matchList);
    }

    private static MyPortfolioPlayersActivity open(int page, int row, int viewId, String stage, String matchKey) throws Exception {
        Intent intent = fromPortfolio(page, row, viewId, stage, matchKey);
        // Building the screen from the intent the tap actually started gives it the same extras
        // that a user's tap would.
        return Robolectric.buildActivity(MyPortfolioPlayersActivity.class, intent).setup().get();
    }

    /** Runs the looper until the answers to the start's calls are shown: the holdings and the score. */
    private static void started(MyPortfolioPlayersActivity activity) throws InterruptedException {
        // A grid of 4 rows and a non-empty team1Score show that both the holdings answer and the
        // score answer have been applied, so callers can read either without waiting again.
        StandIn.idleUntil(() -> rows(activity, R.id.playersGrid) == 4 && text(activity, R.id.team1Score).length() > 0);
    }

    private static String text(MyPortfolioPlayersActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int color(MyPortfolioPlayersActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private static int rows(MyPortfolioPlayersActivity activity, int id) {
        GridView grid = activity.findViewById(id);
        // Gives -1 while no adapter is set, so a wait for a count, even for 0 in the
        // empty-holdings test, cannot pass before the answer is shown.
        return grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
    }

    @Test
    public void aFinishedMatchShowsItsBuySellHoldingsWithTheProfit() throws Exception {
        // Row 1 of the results page (index 2) is match m93, opened here through its buySell view.
        MyPortfolioPlayersActivity activity = open(2, 1, R.id.buySell, "complete", "m93");
        assertEquals("My Portfolio", text(activity, R.id.title));
        assertEquals("ENG vs SA", text(activity, R.id.teamName));
        assertEquals("Completed\nDecember 04, 2026", text(activity, R.id.timeLeft));
        StandIn.idleUntil(() -> rows(activity, R.id.playersGrid) == 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_investments).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cv_investments_multibegger).getVisibility());
        // The net figure is winnings minus investments: 1360.00 - 1186.00 = 174.00. Because it is
        // positive, the label reads Net Profit and the amount is green.
        assertEquals("₹ 1186.00", text(activity, R.id.tv_total_investments));
        assertEquals("₹ 1360.00", text(activity, R.id.tv_total_winnings));
        assertEquals("₹ 174.00", text(activity, R.id.tv_profit_loss));
        assertEquals("Net Profit", text(activity, R.id.totalProfitTv));
        assertEquals(activity.getResources().getColor(R.color.green), color(activity, R.id.tv_profit_loss));
        StandIn.idleUntil(() -> text(activity, R.id.team1Score).length() > 0);
        assertEquals("286/7", text(activity, R.id.team1Score));
        assertTrue(StandIn.log().contains("GET /myplayers query=matchkey=m93"));

        // The scorecard start must carry the second team, the stage, and the playtype buysell,
        // which matches the tab this screen was opened on.
        activity.findViewById(R.id.playerStats).performClick();
        Intent stats = shadowOf(activity).getNextStartedActivity();
        assertEquals(FantasyScorecardActivity.class.getName(), stats.getComponent().getClassName());
        assertEquals("SA", stats.getStringExtra("team2"));
        assertEquals("complete", stats.getStringExtra("stage"));
        assertEquals("buysell", stats.getStringExtra("playtype"));
    }

    @Test
    public void theMultibaggerTabShowsItsHoldingsWithTheLoss() throws Exception {
        MyPortfolioPlayersActivity activity = open(2, 1, R.id.multibagger, "complete", "m93");
        started(activity);
        // Tapping multibagger on the players screen switches layouts at once; the holdings for the
        // tab come later, so the grid count is waited for below.
        activity.findViewById(R.id.multibagger).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.baggerLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buysellLayout).getVisibility());
        StandIn.idleUntil(() -> rows(activity, R.id.playersList1) == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.cv_investments).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_investments_multibegger).getVisibility());
        // Here the figure is a loss of 70.00 on 450.00 invested, so the label reads Net Loss and
        // the amount is red.
        assertEquals("₹ 450.00", text(activity, R.id.tv_total_investmentsMultiB));
        assertEquals("₹ 70.00", text(activity, R.id.tv_profit_lossMultiB));
        assertEquals("Net Loss", text(activity, R.id.totalProfitTvMultiB));
        assertEquals(activity.getResources().getColor(R.color.red), color(activity, R.id.tv_profit_lossMultiB));
        GridView grid = activity.findViewById(R.id.playersList1);
        // getView with a null convertView builds a fresh row for position 0, so the check reads
        // the adapter's binding rather than a laid-out child.
        View buttler = grid.getAdapter().getView(0, null, grid);
        assertEquals("Total winning ₹240", ((TextView) buttler.findViewById(R.id.win_amount)).getText().toString());
        assertEquals(View.VISIBLE, buttler.findViewById(R.id.ll_win_amount).getVisibility());
        // is_premium=0 marks the plain Multibagger list.
        assertTrue(StandIn.log().contains("GET /myholdplayers query=matchkey=m93&is_premium=0"));
    }

    /**
     * Sends a down event at x=from and an up event at x=to, both at y=10, with no moves in
     * between. As the checks below show, 1 to 1000 turns premium on and 1000 to 1 turns it off.
     */
    private static void swipe(SwipeButton swipe, float from, float to) {
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, from, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void thePremiumSwipeShowsThePremiumHoldings() throws Exception {
        MyPortfolioPlayersActivity activity = open(2, 1, R.id.buySell, "complete", "m93");
        started(activity);
        activity.findViewById(R.id.multibagger).performClick();
        SwipeButton swipe = activity.findViewById(R.id.swipeBtnDisabled);
        // swiped before the Multibagger list has come
        swipe(swipe, 1, 1000);
        // The label changes as soon as the swipe ends, before any answer is handled.
        assertEquals("Premium Multibagger", text(activity, R.id.averageMultibeegerTv));
        // both lists (is_premium 0 and 1) look alike: wait for both answers
        RetrofitCalls.awaitAnswers();
        StandIn.idleUntil(() -> rows(activity, R.id.playersList1) == 3);
        assertTrue(StandIn.log().contains("GET /myholdplayers query=matchkey=m93&is_premium=1"));
        GridView premium = activity.findViewById(R.id.playersList1);
        // The premium adapter is kept so the wait below can see the plain list replace it after
        // the swipe back.
        Object premiumRows = premium.getAdapter();
        swipe(swipe, 1000, 1);
        assertEquals("Multibagger", text(activity, R.id.averageMultibeegerTv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_investments_multibegger).getVisibility());
        // Swiping back asks for the plain list again, and a new adapter object shows that its
        // answer was applied.
        StandIn.idleUntil(() -> premium.getAdapter() != premiumRows);
    }

    @Test
    public void aLiveMatchShowsItsScore() throws Exception {
        // Row 0 of the live page (index 1) is match m95.
        MyPortfolioPlayersActivity activity = open(1, 0, R.id.multibagger, "live", "m95");
        assertEquals("Live", text(activity, R.id.timeLeft));
        StandIn.idleUntil(() -> text(activity, R.id.team1Score).length() > 0 && rows(activity, R.id.playersGrid) == 4);
        assertEquals("286/7", text(activity, R.id.team1Score));
        assertEquals("262/10", text(activity, R.id.team2Score));
        assertEquals("(48.3)", text(activity, R.id.team2Overs));
        assertEquals(View.GONE, activity.findViewById(R.id.cv_investments).getVisibility());
        // The live score request must carry both the match key and sport_type=1.
        assertTrue(StandIn.log().contains("GET /getlivescores query=matchkey=m95&sport_type=1"));

        activity.findViewById(R.id.viewCard).performClick();
        // The check reads the start from the application's shadow, not from the activity's.
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("http://localhost:8022/scorecard/m95", card.getStringExtra("url"));
    }

    @Test
    public void aCancelledMatchShowsItsReason() throws Exception {
        // Row 0 of the results page is m94. Its reason, status and date are checked right after
        // setup, before any wait for answers.
        MyPortfolioPlayersActivity activity = open(2, 0, R.id.buySell, "complete", "m94");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finalStatusView).getVisibility());
        assertEquals("Match abandoned due to rain", text(activity, R.id.reasonTv));
        assertEquals("Cancelled\nDecember 07, 2026", text(activity, R.id.timeLeft));
        // The wait still runs so that this match's remaining answers are handled inside this test.
        started(activity);
    }

    @Test
    public void anEmptyTabShowsItsMessageAndTheWayToUpcomingMatches() throws Exception {
        // Only the portfolio tap goes through StandIn. The override below is installed after it,
        // so the portfolio's own calls are unaffected.
        Intent intent = fromPortfolio(2, 1, R.id.multibagger, "complete", "m93");
        // ApiClient keeps its Retrofit in a private static field named retrofit. Reflection
        // reaches it so it can be swapped and then put back.
        Field field = ApiClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        // The current instance is saved here so finally can restore it, even if an assertion
        // fails.
        Retrofit standIn = ApiClient.getClient();
        // the server has no holdings of this match (the stand-in keeps one answer per path, so this one is made here)
        field.set(null, standIn.newBuilder().client(new OkHttpClient.Builder().addInterceptor(chain ->
                new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                        .message("OK").body(ResponseBody.create(MediaType.get("application/json"), "[]")).build())
                .build()).build());
        try {
            MyPortfolioPlayersActivity activity = Robolectric.buildActivity(MyPortfolioPlayersActivity.class, intent).setup().get();
            StandIn.idleUntil(() -> activity.findViewById(R.id.noPlayerLL).getVisibility() == View.VISIBLE
                    && text(activity, R.id.team1Score).length() > 0);
            // 0 rather than -1 shows that the grid did get an adapter, just an empty one.
            assertEquals(0, rows(activity, R.id.playersGrid));
            assertEquals(View.GONE, activity.findViewById(R.id.cv_investments).getVisibility());
            activity.findViewById(R.id.multibagger).performClick();
            StandIn.idleUntil(() -> activity.findViewById(R.id.noPlayerLBagger).getVisibility() == View.VISIBLE);
            assertEquals(0, rows(activity, R.id.playersList1));
            assertEquals(View.GONE, activity.findViewById(R.id.cv_investments_multibegger).getVisibility());

            // The way to upcoming matches must start HomeActivity and finish this screen.
            activity.findViewById(R.id.upcomingMatchesBaggar).performClick();
            assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        } finally {
            field.set(null, standIn);
        }
    }
}
