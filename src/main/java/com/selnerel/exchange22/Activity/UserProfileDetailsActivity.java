/*
 * Shows the signed-in user's profile from the values stored by UserSessionManager: the name, and
 * the picture when one is saved. No network call is made except the image load.
 */
package com.selnerel.exchange22.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnerel.exchange22.Extras.UserSessionManager;
import com.selnerel.exchange22.R;
import com.squareup.picasso.Picasso;

public class UserProfileDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_details);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = findViewById(R.id.title);
        title.setText("My Profile");

        // The session is built on the application context, so it reads the same stored user data
        // as every other screen.
        UserSessionManager session = new UserSessionManager(getApplicationContext());
        ((TextView) findViewById(R.id.name)).setText(session.getName());
        // An empty image value skips the load, so the layout's own image stays in place. Otherwise
        // Picasso shows no_image until the download finishes.
        if (!session.getImage().equals("")) {
            Picasso.with(this).load(session.getImage()).placeholder(R.drawable.no_image).into((ImageView) findViewById(R.id.image));
        }
    }
}
