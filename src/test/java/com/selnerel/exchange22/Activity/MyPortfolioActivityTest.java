/*
 * Exercises the portfolio screen in Robolectric against answers from StandIn. Opened from the home
 * screen, it must show sport tabs, status tabs with counts, and banners that page on their own
 * every five seconds. Switching sport must fetch both lists again. Another test runs the address
 * work so that one state name sends both portfolio screens to BannedStateActivity and another
 * starts nothing. A third test checks that an empty banner list still gets an adapter.
 * StandIn.log() is read from a remembered length, so each check sees only the requests made after
 * that point.
 */
package com.selnerel.exchange22.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;

import com.google.android.material.tabs.TabLayout;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.FreshWorkManager;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.RetrofitCalls;
import com.selnerel.exchange22.StandIn;
import com.selnerel.exchange22.investing.MyPortfolioInvestingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPortfolioActivityTest {

    /**
     * Runs before every test in the class, so no test starts StandIn or resets the work manager
     * itself.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        FreshWorkManager.reset();
    }

    @Test
    public void fromTheHomeThePortfolioShowsSportTabsMovingBannersAndTheJoinedMatchesByStatus() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeActivityTest.matchesShown(home);
        home.findViewById(R.id.portfolio).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MyPortfolioActivity.class.getName(), started.getComponent().getClassName());

        // Taking the log's length before the portfolio starts lets the check below see only the
        // portfolio's requests, not those of the home screen.
        int logStart = StandIn.log().length();
        MyPortfolioActivity portfolio = Robolectric.buildActivity(MyPortfolioActivity.class, started).setup().get();
        TabLayout sports = portfolio.findViewById(R.id.sport_tab);
        assertEquals(4, sports.getTabCount());
        assertEquals("Kabaddi", sports.getTabAt(2).getText().toString());
        TabLayout tabs = portfolio.findViewById(R.id.tabLayout);
        AutoScrollViewPager banners = portfolio.findViewById(R.id.banners);
        // The status tabs and banners are filled when the answers arrive, not during setup, so the
        // test idles until a tab label carries a count in parentheses and the banner adapter is
        // set.
        StandIn.idleUntil(() -> tabs.getTabCount() == 3 && tabs.getTabAt(0).getText().toString().startsWith("Upcoming(")
                && banners.getAdapter() != null);
        // The counts come from the joined matches answer: one upcoming, one live and two results.
        assertEquals("Upcoming(1)", tabs.getTabAt(0).getText().toString());
        assertEquals("Live(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("Results(2)", tabs.getTabAt(2).getText().toString());
        String sent = StandIn.log().substring(logStart);
        // The space after sport_type=1 keeps the match from also accepting a longer value such as
        // sport_type=10.
        assertTrue(sent, sent.contains("GET /joinedmatches query=sport_type=1 ") && sent.contains("GET /getmainbanner query=sport_type=1 "));

        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(0, banners.getCurrentItem());
        // The banners start on page 0, and each five seconds of idle clock moves them on by one.
        // With 3 pages, the third step wraps from index 2 back to 0, so the pages seen are 1, 2
        // and then 0.
        for (int page : new int[]{1, 2, 0}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(page, banners.getCurrentItem());
        }

        // another sport reloads the matches and the banners of that sport
        ViewPager pager = portfolio.findViewById(R.id.vp);
        // The old adapters are kept so the wait below can tell a new answer from the one already
        // shown. The comparison is by reference, so any new adapter counts, even one with the same
        // pages.
        Object pages = pager.getAdapter(), bannerPages = banners.getAdapter();
        int reloadStart = StandIn.log().length();
        // Selecting the second sport tab (index 1) stores the sport key "2" in the session, and
        // the reloaded requests carry it as sport_type=2.
        sports.getTabAt(1).select();
        assertEquals("2", GlobalVariables.session.getMultiSportsKey());
        StandIn.idleUntil(() -> pager.getAdapter() != pages && banners.getAdapter() != bannerPages);
        String reload = StandIn.log().substring(reloadStart);
        assertTrue(reload, reload.contains("GET /joinedmatches query=sport_type=2 ") && reload.contains("GET /getmainbanner query=sport_type=2 "));
        portfolio.findViewById(R.id.investing).performClick();
        assertEquals(MyPortfolioInvestingActivity.class.getName(), shadowOf(portfolio).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = HomeActivityTest.StateGeocoder.class)
    public void aLocationInABannedStateLeadsThePortfoliosToBannedStateActivityAndOneElsewhereDoesNot() throws Exception {
        // Grants coarse location, enables the network provider and gives it a last known position,
        // so that a location lookup during the address work finds one.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(17.385);
        location.setLongitude(78.4867);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        // bannedMessage is static and outlives this test. Saving it here and restoring it in
        // finally keeps this test's value from reaching other tests.
        String message = HomeActivity.bannedMessage;
        try {
            // The flag is cleared before each run, so the wait below passes only after this run
            // has set it again.
            HomeActivity.isBannedStateProcessCompleted = false;
            assertEquals(WorkInfo.State.FAILED, HomeActivityTest.runAddressWork(app, "Maharashtra"));
            MyPortfolioActivity elsewhere = Robolectric.buildActivity(MyPortfolioActivity.class).setup().get();
            StandIn.idleUntil(() -> HomeActivity.isBannedStateProcessCompleted && shown(elsewhere));
            // After the address work fails for Maharashtra, the portfolio must start nothing and
            // must not finish.
            assertNull(shadowOf(elsewhere).getNextStartedActivity());
            assertFalse(elsewhere.isFinishing());

            HomeActivity.isBannedStateProcessCompleted = false;
            assertEquals(WorkInfo.State.SUCCEEDED, HomeActivityTest.runAddressWork(app, "Telangana"));
            MyPortfolioActivity portfolio = Robolectric.buildActivity(MyPortfolioActivity.class).setup().get();
            MyPortfolioInvestingActivity investing = Robolectric.buildActivity(MyPortfolioInvestingActivity.class).setup().get();
            // the investing portfolio asks twice for its upcoming series: wait for both
            RetrofitCalls.awaitAnswers();
            // Waits until both screens are finishing and both have shown their lists, so the
            // started intents are read only after every answer has been handled.
            StandIn.idleUntil(() -> portfolio.isFinishing() && investing.isFinishing() && shown(portfolio)
                    && ((RecyclerView) investing.findViewById(R.id.matchList)).getAdapter() != null
                    && ((ViewPager) investing.findViewById(R.id.banners)).getAdapter() != null);
            // Both screens must start BannedStateActivity with the same message and with from set
            // to Splash.
            for (BaseActivity screen : new BaseActivity[]{portfolio, investing}) {
                Intent banned = shadowOf(screen).getNextStartedActivity();
                assertEquals(BannedStateActivity.class.getName(), banned.getComponent().getClassName());
                assertEquals("Sorry, Exchange22 is not available to the users of Telangana.", banned.getStringExtra("msg"));
                assertEquals("Splash", banned.getStringExtra("from"));
            }
        } finally {
            HomeActivity.bannedMessage = message;
        }
    }

    @Test
    public void anEmptyBannerListLeavesThePortfolioWorking() throws Exception {
        // The AutoCloseable ends the override when the try block closes, so the empty banner
        // answer applies only inside this test.
        try (AutoCloseable banners = StandIn.answering("getmainbanner", "[]")) {
            MyPortfolioActivity portfolio = Robolectric.buildActivity(MyPortfolioActivity.class).setup().get();
            StandIn.idleUntil(() -> shown(portfolio));
            // An empty list must still produce an adapter, one with zero pages, rather than leave
            // the pager without one.
            assertEquals(0, ((ViewPager) portfolio.findViewById(R.id.banners)).getAdapter().getCount());
        }
    }

    /** The portfolio shows the answers to its matches and banners. */
    static boolean shown(MyPortfolioActivity portfolio) {
        return ((ViewPager) portfolio.findViewById(R.id.vp)).getAdapter() != null
                && ((ViewPager) portfolio.findViewById(R.id.banners)).getAdapter() != null;
    }
}
