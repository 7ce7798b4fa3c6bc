/*
 * Immediately opens FullScreenActivity and finishes, acting only as a hand-off to the animated
 * splash that never stays on the back stack.
 */
package com.evtevik.untels;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(Splash_screen.this, FullScreenActivity.class);
        startActivity(i);
        finish();
    }
}
