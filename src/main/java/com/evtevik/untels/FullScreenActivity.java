/*
 * Shows a full-screen splash layout, animates its logo, and after four seconds opens MainActivity
 * from a background thread. The timer thread is the only shared state. onCreate starts it and
 * onDestroy interrupts it, so if the activity is destroyed first, the wait ends without
 * navigating.
 */
package com.evtevik.untels;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class FullScreenActivity extends AppCompatActivity {
    Thread timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView. The fullscreen flag then hides
        // the status bar for this window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.inicio_full_screen);
        timer = new Thread(){
            public void run(){
                try {
                    sleep(4000);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // NEW_TASK is needed because the intent is started through the application
                    // context from a plain thread. CLEAR_TASK replaces the current task, so Back
                    // from MainActivity does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent. FLAG_ACTIVITY_CLEAR_TOP | Intent. FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        };timer.start();
        StartAnimation();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash (Back) interrupts the wait, so MainActivity is not opened afterwards.
        timer.interrupt();
        super.onDestroy();
    }

    private void StartAnimation(){
        Animation sequentialAnimation;
        sequentialAnimation = AnimationUtils.loadAnimation(this,R.anim.alfa);
        sequentialAnimation. reset() ;
        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.anim_tacho);
        myanim.reset();
        ImageView logo = (ImageView) findViewById(R.id.imglogo);
        logo.clearAnimation();
        // Only anim_tacho is applied to the logo. clearAnimation first stops any animation already
        // running on that view.
        logo.startAnimation(myanim);
        sequentialAnimation = AnimationUtils.loadAnimation(this,R.anim.translate);
        sequentialAnimation. reset() ;
    }
}
