/*
 * Shows a full-screen splash layout for one second, then opens Activity_Navigation and finishes,
 * so Back does not return here.
 */
package com.mellaria.mehanditutorial;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_Splash extends AppCompatActivity {

    /**
     * Created on the main thread during construction, so the posted Runnable runs on the UI
     * thread.
     */
    final Handler mainAct_handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        mainAct_handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(Activity_Splash.this, Activity_Navigation.class);
                startActivity(intent);
                finish();
            }
        }, 1000);

    }

}
