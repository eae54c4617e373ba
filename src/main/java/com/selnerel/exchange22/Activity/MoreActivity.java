/*
 * Shows a menu screen titled "More" with a back button and four rows. Each row starts its own
 * activity: referrals, transactions, the points system and legality. Nothing is passed to those
 * screens, and this screen stays on the back stack beneath them.
 */
package com.selnerel.exchange22.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnerel.exchange22.R;

public class MoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        // Back only finishes this activity, which returns to whichever screen opened it.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title view belongs to the shared header in activity_more and is filled in here
        // instead of in the layout.
        TextView title = findViewById(R.id.title);
        title.setText("More");

        // Each row opens a new screen with a plain intent and no extras, and this activity stays
        // open beneath it.
        findViewById(R.id.myReferals).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoreActivity.this, MyReferalsActivity.class));
            }
        });
        findViewById(R.id.myTransactions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoreActivity.this, MyTransactionActivity.class));
            }
        });
        findViewById(R.id.pointsSystem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoreActivity.this, PointsSystemActivity.class));
            }
        });
        findViewById(R.id.legality).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoreActivity.this, LeagalityActivity.class));
            }
        });
    }
}
