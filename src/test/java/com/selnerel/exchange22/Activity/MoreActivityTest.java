/*
 * Checks in Robolectric that tapping More on the home screen starts MoreActivity with a from extra
 * of 1, and that each of More's four entries then starts its own screen.
 */
package com.selnerel.exchange22.Activity;

import android.content.Intent;
import android.widget.TextView;

import com.selnerel.exchange22.R;
import com.selnerel.exchange22.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void fromTheHomeMoreOpensEachOfItsScreens() throws Exception {
        StandIn.start();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        HomeActivityTest.matchesShown(home);
        home.findViewById(R.id.more).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 differs from the expected 1, so a start without the from extra fails
        // here.
        assertEquals(1, started.getIntExtra("from", 0));

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, started).setup().get();
        assertEquals("More", ((TextView) more.findViewById(R.id.title)).getText().toString());
        // entries and screens are parallel arrays: the entry at index i must start the screen at
        // index i, so adding an entry means adding to both at the same place.
        int[] entries = {R.id.myReferals, R.id.myTransactions, R.id.pointsSystem, R.id.legality};
        Class<?>[] screens = {MyReferalsActivity.class, MyTransactionActivity.class,
                PointsSystemActivity.class, LeagalityActivity.class};
        for (int i = 0; i < entries.length; i++) {
            more.findViewById(entries[i]).performClick();
            // getNextStartedActivity takes the start off the shadow's queue, so each pass sees
            // only the start that its own click made.
            assertEquals(screens[i].getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
