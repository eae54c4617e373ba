package com.selnerel.exchange22.investing;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnerel.exchange22.Activity.AccountsActivity;
import com.selnerel.exchange22.Activity.HomeActivity;
import com.selnerel.exchange22.Activity.HomeActivityTest;
import com.selnerel.exchange22.Activity.LeaderboardActivity;
import com.selnerel.exchange22.Activity.MoreActivity;
import com.selnerel.exchange22.Activity.UserProfileDetailsActivity;
import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.R;
import com.selnerel.exchange22.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvestingActivityTest {

    @BeforeClass
    public static void standIn() throws Exception {
        StandIn.start();
    }

    static RecyclerView rows(ViewPager pager, int page) {
        // Returns null while the pager has fewer children than page, so a wait can poll it before
        // the pages exist.
        return pager.getChildCount() > page ? pager.getChildAt(page).findViewById(R.id.matchList) : null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void fromTheHomeInvestingListsTheSeriesByStatusAndARowOpensItsPlayers() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeActivityTest.matchesShown(home);
        home.findViewById(R.id.investing).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(InvestingActivity.class.getName(), started.getComponent().getClassName());

        InvestingActivity investing = Robolectric.buildActivity(InvestingActivity.class, started).setup().get();
        TabLayout tabs = investing.findViewById(R.id.tabLayout);
        StandIn.idleUntil(() -> tabs.getTabCount() == 3);
        // A single request with status=all fetches every series, and the screen splits them into
        // tabs.
        assertTrue(StandIn.log().contains("GET /myTournament query=status=all"));
        // "upcoming" and "pending" are upcoming, "live" live, "completed" a result
        assertEquals("Upcoming(2)", tabs.getTabAt(0).getText().toString());
        assertEquals("Live(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("Result(1)", tabs.getTabAt(2).getText().toString());

        ViewPager pager = investing.findViewById(R.id.vp);
        // Upcoming holds two series. The one at row 1 is the "pending" series, as its final_status
        // below shows.
        StandIn.idleUntil(() -> rows(pager, 0) != null && rows(pager, 0).getChildCount() == 2);
        View row = rows(pager, 0).getChildAt(1);
        assertEquals("Australia tour of India", text(row, R.id.seriesName));
        assertEquals("2027-03-14 19:30:00", text(row, R.id.seriesDate));
        row.performClick();
        Intent series = shadowOf(investing).getNextStartedActivity();
        assertEquals(InvestingPurchasedPlayersActivity.class.getName(), series.getComponent().getClassName());
        // type "-1" is passed on in the intent and is also stored as the application's match type.
        assertEquals("-1", series.getStringExtra("type"));
        assertEquals("home", series.getStringExtra("screenType"));
        assertEquals("s11", series.getStringExtra("series_id"));
        assertEquals("pending", series.getStringExtra("final_status"));
        assertEquals("2027-03-14 19:30:00", series.getStringExtra("series_time"));
        assertEquals("-1", ((GlobalVariables) investing.getApplication()).getMatch_type());

        // buttons and screens are paired by index. Account and wallet both open AccountsActivity.
        int[] buttons = {R.id.portfolio, R.id.leaderBoard, R.id.image, R.id.account, R.id.wallet, R.id.more};
        Class<?>[] screens = {MyPortfolioInvestingActivity.class, LeaderboardActivity.class, UserProfileDetailsActivity.class,
                AccountsActivity.class, AccountsActivity.class, MoreActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            investing.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(investing).getNextStartedActivity().getComponent().getClassName());
        }
        // Trading returns to the home and closes this screen.
        investing.findViewById(R.id.trading).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(investing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(investing.isFinishing());
    }
}
