/*
 * Wires the shared "Trading | Investing" top menu for any activity that extends this class. Each
 * tab first records its position in GlobalVariables.topMenuPosition and then calls the registered
 * multiSportsInterface, so the listener can read the new position.
 */
package com.selnerel.exchange22.Activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selnerel.exchange22.Extras.GlobalVariables;
import com.selnerel.exchange22.R;

public class BaseActivity extends AppCompatActivity {

    // The top menu "Trading | Investing" (layout top_menu) that each home and portfolio screen includes.
    public void showMultiSports(View root) {
        // The tab views are looked up in the root that is passed in, so that root must include the
        // top menu layout. multiSportsInterface must be assigned before either tab is tapped.
        root.findViewById(R.id.trading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trading is position 1. It is stored before the callback runs so the callback
                // sees the new value.
                GlobalVariables.topMenuPosition = 1;
                GlobalVariables.multiSportsInterface.onMultiSportsClick();
            }
        });
        root.findViewById(R.id.investing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Investing is position 2.
                GlobalVariables.topMenuPosition = 2;
                GlobalVariables.multiSportsInterface.onMultiSportsClick();
            }
        });
    }
}
