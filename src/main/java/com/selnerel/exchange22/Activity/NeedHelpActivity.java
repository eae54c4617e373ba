/*
 * Shows a static help screen: it sets the shared header's title to "Need Help", and its back
 * button finishes the activity.
 */
package com.selnerel.exchange22.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnerel.exchange22.R;

public class NeedHelpActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_help);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title lives in the shared header layout and is set in code.
        TextView label = findViewById(R.id.title);
        label.setText("Need Help");
    }
}
