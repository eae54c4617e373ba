package com.selnerel.exchange22.Activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.selnerel.exchange22.R;
import com.selnerel.exchange22.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserProfileDetailsActivityTest {

    @Test
    public void theHomesPictureOpensTheProfileWithTheNameFromTheSession() throws Exception {
        // commit() writes synchronously, so the name and picture are in the session before the
        // home screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Exchange22", Context.MODE_PRIVATE).edit()
                .putString("name", "Aarav Mehta").putString("image", "http://localhost:8022/img/u1.png").commit();
        StandIn.start();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        HomeActivityTest.matchesShown(home);
        home.findViewById(R.id.image).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(UserProfileDetailsActivity.class.getName(), started.getComponent().getClassName());

        // The profile is built from the very intent the home screen started, so it gets only the
        // extras home sends.
        UserProfileDetailsActivity activity = Robolectric.buildActivity(UserProfileDetailsActivity.class, started).setup().get();
        assertEquals("My Profile", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The name comes from the session written above, not from the intent.
        assertEquals("Aarav Mehta", ((TextView) activity.findViewById(R.id.name)).getText().toString());
    }
}
