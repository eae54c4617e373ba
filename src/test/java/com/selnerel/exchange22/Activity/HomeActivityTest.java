/*
 * Robolectric tests for the home flow. MainActivity starts HomeActivity and finishes; the home
 * asks for coarse location and fills four tabs whose titles count the match rows. A tap on a match
 * row stores that match in GlobalVariables. An empty ContestFragment shows one of two empty views
 * depending on the arguments it is built with. Under a shadowed Geocoder, the unique work named
 * "address" succeeds for one state and outputs it as banned_state, and fails for another. The
 * static helpers are shared; LeaderboardActivityTest uses matchesShown.
 */
package com.selnerel.exchange22.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.tabs.TabLayout;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.FreshWorkManager;
import com.selnerel.exchange22.Fragment.ContestFragment;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        FreshWorkManager.reset();
    }

    @Test
    public void theStartReachesTheHomeWithItsLists() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent MainActivity queued is taken from its shadow and reused below to build the
        // home, as the real start would.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(main.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        // The home's first permission request is coarse location.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        ViewPager pager = home.findViewById(R.id.vp);
        // The tab counts and the rows come from the same match list, so the test waits for four
        // tabs and two rows on page 0, matching "Upcoming(2)".
        StandIn.idleUntil(() -> tabs.getTabCount() == 4 && rows(pager, 0) == 2);
        assertEquals("Upcoming(2)", tabs.getTabAt(0).getText().toString());
        assertEquals("Live(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("Results(2)", tabs.getTabAt(2).getText().toString());
        assertEquals("Offers", tabs.getTabAt(3).getText().toString());
        View row = row(pager, 0, 0);
        assertEquals("IND", text(row, R.id.team1));
        assertEquals("AUS", text(row, R.id.team2));
        // The row shows the match time as day, short month and 12-hour time. The tap below stores
        // both this text and the full date-time string in GlobalVariables.
        assertEquals("14 Mar, 07:30 PM", text(row, R.id.date));
        row.performClick();
        GlobalVariables gv = (GlobalVariables) home.getApplication();
        assertEquals("m101", gv.getMatch_key());
        // An upcoming row stores the match type "-1", the same value the next test passes when it
        // builds an upcoming ContestFragment.
        assertEquals("-1", gv.getMatch_type());
        assertEquals("2029-03-14 19:30:00", gv.getMatch_time());
        assertEquals("14 Mar, 07:30 PM", gv.getFootball_match_time());

        // Live rows show "Live" in place of a date, and result rows show "Completed" or
        // "Cancelled".
        assertEquals("Live", text(row(pager, 1, 0), R.id.date));
        // By default a ViewPager creates only the pages next to the current one, so pages 2 and 3
        // are brought forward before their rows are counted.
        pager.setCurrentItem(2);
        StandIn.idleUntil(() -> rows(pager, 2) == 2);
        assertEquals("Completed", text(row(pager, 2, 0), R.id.date));
        assertEquals("Cancelled", text(row(pager, 2, 1), R.id.date));
        pager.setCurrentItem(3);
        StandIn.idleUntil(() -> rows(pager, 3) == 1);
        // The match list and the offers come from two separate requests.
        assertTrue(StandIn.log().contains("GET /getmatchlist"));
        assertTrue(StandIn.log().contains("GET /offerMatches"));
    }

    @Test
    public void anEmptyListShowsItsMessage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for the home's own answer before the test adds its own fragments over the content
        // view.
        matchesShown(home);
        // With an empty list, a fragment built with "-1", "upcoming" and "home" shows noPlayerLL
        // and its message. One built with "2", "complete" and "Port" shows rl_no_team instead.
        View upcoming = show(home, new ContestFragment("-1", new ArrayList<>(), "upcoming", "home"));
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.noPlayerLL).getVisibility());
        assertEquals(View.GONE, upcoming.findViewById(R.id.rl_no_team).getVisibility());
        assertEquals("We are adding new matches. Stay tuned!", text(upcoming, R.id.description));

        View portfolio = show(home, new ContestFragment("2", new ArrayList<>(), "complete", "Port"));
        assertEquals(View.GONE, portfolio.findViewById(R.id.noPlayerLL).getVisibility());
        assertEquals(View.VISIBLE, portfolio.findViewById(R.id.rl_no_team).getVisibility());
        // The button on the portfolio's empty view starts HomeActivity again and finishes the
        // current one.
        portfolio.findViewById(R.id.no_contest_to_join).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** Geocoder's answer: an address in the state the test names. */
    @Implements(Geocoder.class)
    public static class StateGeocoder {
        /**
         * Static because Robolectric creates the shadow instances itself. runAddressWork sets this
         * field before each home is built.
         */
        static String state;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Every call returns exactly one address, whatever the coordinates and maxResults.
            // Only its admin area is set.
            Address address = new Address(Locale.ENGLISH);
            address.setAdminArea(state);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = StateGeocoder.class)
    public void theAddressWorkSucceedsOnlyInABannedState() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Grants coarse location, enables the network provider and gives it a last known location,
        // so a location is there for the address work to pass to the Geocoder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(17.385);
        location.setLongitude(78.4867);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

        // For this state the work succeeds and puts the state into its output under
        // "banned_state".
        assertEquals(WorkInfo.State.SUCCEEDED, runAddressWork(app, "Telangana"));
        String state = WorkManager.getInstance(app).getWorkInfosForUniqueWork("address").get()
                .get(0).getOutputData().getString("banned_state");
        assertEquals("Telangana", state);
        // What the portfolios then open.
        BannedStateActivity banned = Robolectric.buildActivity(BannedStateActivity.class, new Intent()
                .putExtra("msg", HomeActivity.bannedMessage.replaceAll("state", state))).setup().get();
        assertEquals("Sorry, Exchange22 is not available to the users of Telangana.", text(banned.getWindow().getDecorView(), R.id.msg));
        // A state outside the banned ones makes the same work end FAILED.
        assertEquals(WorkInfo.State.FAILED, runAddressWork(app, "Maharashtra"));
    }

    /**
     * Sets the Geocoder's answer before building the home whose start runs the work. It waits
     * until the work reaches a finished state, then lets the home's tabs appear before it returns
     * that state.
     */
    static WorkInfo.State runAddressWork(Context app, String state) throws Exception {
        StateGeocoder.state = state;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StandIn.idleUntil(() -> workState(app).isFinished());
        matchesShown(home);
        return workState(app);
    }

    /** Runs the looper until the home shows the answer to the match list that its start asks for. */
    public static void matchesShown(HomeActivity home) throws InterruptedException {
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        StandIn.idleUntil(() -> tabs.getTabCount() == 4);
    }

    static WorkInfo.State workState(Context app) {
        try {
            // get() blocks on the future. Index 0 assumes the work has been enqueued; an empty
            // list throws here.
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("address").get();
            return infos.get(0).getState();
        } catch (Exception e) {
            // Checked exceptions from get() and an empty list both become an AssertionError, so
            // the idleUntil lambdas can call this method without declaring throws.
            throw new AssertionError(e);
        }
    }

    static View show(HomeActivity home, Fragment fragment) {
        // commitNow runs the transaction at once, so getView is already non-null when it returns.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    static View page(ViewPager pager, int page) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
    }

    static int rows(ViewPager pager, int page) {
        // Counts 0 while the pager has no adapter or the page has no view yet, so idleUntil can
        // poll it before the answer arrives.
        View view = pager.getAdapter() == null ? null : page(pager, page);
        return view == null ? 0 : ((RecyclerView) view.findViewById(R.id.matchList)).getChildCount();
    }

    static View row(ViewPager pager, int page, int row) {
        // getChildAt indexes laid-out children only, so this works only for rows currently in
        // view.
        return ((RecyclerView) page(pager, page).findViewById(R.id.matchList)).getChildAt(row);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
