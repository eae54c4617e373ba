/*
 * Checks the investing portfolio screen. Each of its three tabs asks investingjoinedmatches for
 * one status and lists the joined series. A finished series opens its holdings, and the trading
 * button switches to the other portfolio screen. Tests wait for RetrofitCalls answers and for list
 * rows before asserting. The second test shows that an empty banner answer still lets the series
 * load.
 */
package com.selnerel.exchange22.investing;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnerel.exchange22.Activity.MyPortfolioActivity;
import com.selnerel.exchange22.FreshWorkManager;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.RetrofitCalls;
import com.selnerel.exchange22.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPortfolioInvestingActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        FreshWorkManager.reset();
    }

    static String name(RecyclerView list, int row) {
        // Reads the name from the row laid out at that position, so the list must already be
        // showing it.
        return ((TextView) list.getChildAt(row).findViewById(R.id.seriesName)).getText().toString();
    }

    @Test
    public void eachTabShowsTheJoinedSeriesOfItsStatusAndAFinishedOneOpensItsHoldings() throws Exception {
        MyPortfolioInvestingActivity portfolio = Robolectric.buildActivity(MyPortfolioInvestingActivity.class).setup().get();
        RecyclerView list = portfolio.findViewById(R.id.matchList);
        TabLayout tabs = portfolio.findViewById(R.id.tabLayout);
        ViewPager banners = portfolio.findViewById(R.id.banners);
        // the start asks twice for the upcoming series (the first tab's selection and onCreate): wait for both
        RetrofitCalls.awaitAnswers();
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 1 && banners.getAdapter() != null);
        // The first tab asks for status upcoming.
        assertTrue(StandIn.log().contains("GET /investingjoinedmatches query=status=upcoming"));
        assertEquals("Australia tour of India", name(list, 0));

        tabs.getTabAt(1).select();
        // A count of one would also match the upcoming row still shown, so the wait also checks
        // for the live series' name.
        StandIn.idleUntil(() -> list.getChildCount() == 1 && name(list, 0).equals("South Africa tour of England"));
        assertTrue(StandIn.log().contains("GET /investingjoinedmatches query=status=live"));

        // the finished series, newest first
        tabs.getTabAt(2).select();
        StandIn.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Asia Cup 2026", name(list, 0));
        assertEquals("Pakistan tour of Sri Lanka", name(list, 1));
        assertEquals(View.GONE, portfolio.findViewById(R.id.rl_no_team).getVisibility());

        // Tapping the finished series sends the same portfolio extras that series("2",
        // "portfolio", ...) builds in the purchased-players tests.
        list.getChildAt(0).performClick();
        Intent series = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InvestingPurchasedPlayersActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("2", series.getStringExtra("type"));
        assertEquals("portfolio", series.getStringExtra("screenType"));
        assertEquals("s9", series.getStringExtra("series_id"));
        assertEquals("completed", series.getStringExtra("final_status"));

        // The trading button opens MyPortfolioActivity and finishes this screen.
        portfolio.findViewById(R.id.trading).performClick();
        assertEquals(MyPortfolioActivity.class.getName(), shadowOf(portfolio).getNextStartedActivity().getComponent().getClassName());
        assertTrue(portfolio.isFinishing());
    }

    @Test
    public void anEmptyBannerListStillShowsTheSeries() throws Exception {
        try (AutoCloseable none = StandIn.answering("getmainbanner", "[]")) {
            MyPortfolioInvestingActivity portfolio = Robolectric.buildActivity(MyPortfolioInvestingActivity.class).setup().get();
            RecyclerView list = portfolio.findViewById(R.id.matchList);
            ViewPager banners = portfolio.findViewById(R.id.banners);
            RetrofitCalls.awaitAnswers();
            StandIn.idleUntil(() -> list.getChildCount() == 1 && banners.getAdapter() != null);
            // An empty banner answer still gives the pager an adapter, with zero pages, and the
            // single series row appears.
            assertEquals(0, banners.getAdapter().getCount());
        }
    }
}
