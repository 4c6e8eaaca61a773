package com.torbetro.test;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lyricalvideostatus.videomaker.R;

import org.junit.Test;

/**
 * The start command (README): starts the app in its host as a phone would, prints the main screen
 * and saves its screenshot; and checks that the home tab shows what the server sent.
 */
public class StartAppTest extends PhoneHost {

    @Test
    public void startOpensMainScreenWithServerCategoriesAndVideos() throws Exception {
        Activity main = startApp();
        // startedIntents goes into the message so a failure shows what was launched instead.
        assertTrue(describe(main) + startedIntents, main instanceof Extraactivity);

        RecyclerView categories = main.findViewById(R.id.rv_cate);
        RecyclerView videos = main.findViewById(R.id.rv_video);
        // Waits for all three videos and at least two rows laid out before rows 0 and 1 are read.
        pumpUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 3 && videos.getChildCount() > 1, 15_000);

        System.out.println(describe(main));
        System.out.println("Screenshot: " + screenshot(main, "main").getAbsolutePath());
        assertTrue(rowText(categories.getChildAt(0)).contains("Love"));
        assertTrue(rowText(categories.getChildAt(2)).contains("Friendship"));
        assertTrue(rowText(videos.getChildAt(0)).startsWith("Love Forever"));
        assertTrue(rowText(videos.getChildAt(1)).startsWith("Moonlight Love Song"));
    }
}
