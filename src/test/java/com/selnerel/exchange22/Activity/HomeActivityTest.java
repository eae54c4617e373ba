package com.selnerel.exchange22.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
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
public class HomeActivityTest {

    @BeforeClass
    public static void standIn() throws Exception {
        StandIn.start();
    }

    @Test
    public void theStartReachesTheHomeWithItsLists() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(main.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        StandIn.idleUntil(() -> tabs.getTabCount() == 4);
        assertEquals("Upcoming(2)", tabs.getTabAt(0).getText().toString());
        assertEquals("Live(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("Results(2)", tabs.getTabAt(2).getText().toString());
        assertEquals("Offers", tabs.getTabAt(3).getText().toString());

        ViewPager pager = home.findViewById(R.id.vp);
        StandIn.idleUntil(() -> rows(pager, 0) != null && rows(pager, 0).getChildCount() == 2);
        View row = rows(pager, 0).getChildAt(0);
        assertEquals("IND", ((TextView) row.findViewById(R.id.team1)).getText().toString());
        assertEquals("14 Mar, 07:30 PM", ((TextView) row.findViewById(R.id.date)).getText().toString());
        row.performClick();
        GlobalVariables gv = (GlobalVariables) home.getApplication();
        assertEquals("m101", gv.getMatch_key());
        assertEquals("-1", gv.getMatch_type());
        assertTrue(StandIn.log().contains("GET /getmatchlist"));
    }

    static RecyclerView rows(ViewPager pager, int page) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.matchList);
            System.out.println("page child " + i + " " + list);
        }
        return pager.getChildCount() > page ? pager.getChildAt(page).findViewById(R.id.matchList) : null;
    }
}
