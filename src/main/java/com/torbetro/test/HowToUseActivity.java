package com.torbetro.test;

import android.os.Bundle;
import android.widget.TextView;

import com.lyricalvideostatus.videomaker.R;

/**
 * How-to-use screen, opened from the main screen's drawer: a title and the numbered steps of
 * making a status video.
 */
public class HowToUseActivity extends SplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);

        // Each step gets its number and a blank line before the next one.
        String[] steps = getResources().getStringArray(R.array.how_to_use_steps);
        StringBuilder text = new StringBuilder();
        // Numbering starts at 1, with a separator only between steps: for steps A and B the text
        // is "1. A\n\n2. B". An empty array leaves the text empty.
        for (int i = 0; i < steps.length; i++) {
            if (i > 0) {
                text.append("\n\n");
            }
            text.append(i + 1).append(". ").append(steps[i]);
        }
        TextView txtSteps = findViewById(R.id.txt_steps);
        txtSteps.setText(text);
    }
}
