package com.selnerel.exchange22.Activity;

import android.content.Context;
import android.widget.TextView;

import com.selnerel.exchange22.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserProfileDetailsActivityTest {

    @Test
    public void showsTheNameFromTheSession() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Exchange22", Context.MODE_PRIVATE).edit()
                .putString("name", "Aarav Mehta").putString("image", "http://localhost:8022/img/u1.png").commit();
        UserProfileDetailsActivity activity = Robolectric.setupActivity(UserProfileDetailsActivity.class);
        assertEquals("My Profile", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Aarav Mehta", ((TextView) activity.findViewById(R.id.name)).getText().toString());
    }
}
