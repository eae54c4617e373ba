/*
 * A launch screen with no layout: it starts HomeActivity and finishes at once, so Back from home
 * does not return here.
 */
package com.selnerel.exchange22.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(MainActivity.this, HomeActivity.class));
        finish();
    }
}
