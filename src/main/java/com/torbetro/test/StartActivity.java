package com.torbetro.test;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyricalvideostatus.videomaker.R;

/**
 * Splash screen that animates the logo and name, then opens Extraactivity after 1800 ms and
 * finishes itself.
 */
public class StartActivity extends SplashActivity {


    private Animation zoomAnimation;
    private Animation fadeAnimation;
    TextView nameText;
    ImageView logoImage;
    private Handler handler;
    private Runnable navigateRunnable;

    private void setupViews(){
        nameText =findViewById(R.id.txt_name);
        logoImage = findViewById(R.id.img_logo);

        // A new Handler and runnable are created on every onResume, so each return to the screen
        // restarts the 1800 ms delay.
        handler =  new Handler();

        zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoomi_in);
        fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);

        logoImage.startAnimation(zoomAnimation);
        nameText.startAnimation(fadeAnimation);

        navigateRunnable = new Runnable() {
            @Override
            public void run() {
                Intent startIntent = new Intent(StartActivity.this,Extraactivity.class);
                startActivity(startIntent);
                // finish() keeps this screen off the back stack once Extraactivity opens.
                finish();
            }
        };

        handler.postDelayed(navigateRunnable,1800);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing 0, 0 disables the transition animation into this screen.
        overridePendingTransition(0,0);

        setContentView(R.layout.activity_startscreen);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            handler.removeCallbacks(navigateRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupViews();
    }

    /**
     * Removing the pending navigation on pause keeps Extraactivity from opening while this screen is
     * in the background, and keeps the one posted on the next resume from being a second one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(handler != null){
            handler.removeCallbacks(navigateRunnable);
        }
    }
}
