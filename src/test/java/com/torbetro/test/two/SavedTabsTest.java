/*
 * Tests the favourites and templates tabs over rows written into VideoDao before the app starts.
 * The templates tab lists every saved video, while the favourites tab lists only those with
 * sortOrder 1 and drops a row when its heart is tapped. Two further flows are covered: a
 * favourites page marked visible before it is attached, and a video favourited in SelectActivity
 * that shows up on returning to the main screen.
 */
package com.torbetro.test.two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lyricalvideostatus.videomaker.R;
import com.torbetro.test.PhoneHost;
import com.torbetro.test.SelectActivity;
import com.torbetro.test.model.video.Video;
import com.torbetro.test.three.VideoDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The favourites tab (FavoriteFragment) and the templates tab (TempleteFragment) over the saved videos. */
public class SavedTabsTest extends PhoneHost {

    /**
     * Writes one video with sortOrder as the favourite flag (1 listed in favourites, 0 not) and
     * returns it.
     */
    private static Video saved(VideoDao store, String id, String name, int favourite) {
        Video video = new Video();
        video.videoId = id;
        video.name = name;
        video.thumbnail = "http://localhost:8765/media/thumb_1.png";
        video.views = "2500000";
        video.usage = "1532";
        video.shares = "870";
        video.date = "2024-02-14 10:30:00";
        video.lyrical = "http://localhost:8765/media/lyrical_pink.mp4";
        video.videoUrl = "http://localhost:8765/media/preview_blue.mp4";
        video.sortOrder = favourite;
        store.insertVideo(video);
        return video;
    }

    private void pumpUntilRows(RecyclerView list, int rows, String first) {
        // Besides the count, waits for a laid-out first row with the expected title, so a list
        // still showing its old rows does not pass.
        pumpUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0
                && rowText(list.getChildAt(0)).startsWith(first), 5_000);
    }

    @Test
    public void favouritesPageMarkedVisibleBeforeItsViewListsThemOnceAdded() {
        saved(new VideoDao(RuntimeEnvironment.getApplication()).open(), "101", "Love Forever", 1);
        Activity main = startApp();
        // As a pager does with a page it opens on: visible first, added after.
        FavoriteFragment page = new FavoriteFragment();
        // Visible is set before the add, as a pager does, so the page must still list its rows
        // once its view exists.
        page.setUserVisibleHint(true);
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction().add(page, null).commitNow();
        step();
        assertEquals(1, page.rvVideo.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.rlView.getVisibility());
    }

    @Test
    public void favouritesListedBadgeRemovesThemUntilEmptyPanelTemplatesListAllAndFavouriteFromSelectShowsOnReturn() {
        VideoDao store = new VideoDao(RuntimeEnvironment.getApplication()).open();
        saved(store, "101", "Love Forever", 1);
        saved(store, "202", "Broken Heart", 1);
        saved(store, "301", "Best Friends Forever", 0);
        Activity main = startApp();
        FavoriteFragment favourites = HomeTabTest.page(main, FavoriteFragment.class);
        TempleteFragment templates = HomeTabTest.page(main, TempleteFragment.class);
        // The templates list is still empty before its tab is opened; clicking the tab fills it.
        assertEquals(0, templates.rvVideo.getAdapter().getItemCount());

        click(main.findViewById(R.id.templates));
        pumpUntilRows(templates.rvVideo, 3, "Love Forever");
        assertEquals(View.VISIBLE, templates.rlView.getVisibility());
        assertEquals(View.GONE, templates.llErrorInfo.getVisibility());

        click(main.findViewById(R.id.favorites));
        pumpUntilRows(favourites.rvVideo, 2, "Love Forever");
        assertEquals(View.GONE, favourites.llErrorInfo.getVisibility());
        View first = favourites.rvVideo.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_isFav).getVisibility());
        // The heart unfavourites the video in the store and drops it from this list.
        click(first.findViewById(R.id.img_isFav));
        pumpUntilRows(favourites.rvVideo, 1, "Broken Heart");
        assertEquals(1, store.getFavoriteVideos().size());
        click(favourites.rvVideo.getChildAt(0).findViewById(R.id.img_isFav));
        step();
        // With no favourites left, the empty panel replaces the list.
        assertEquals(View.VISIBLE, favourites.llErrorInfo.getVisibility());
        assertEquals(View.GONE, favourites.rlView.getVisibility());
        assertEquals(0, store.getFavoriteVideos().size());

        // The templates still list every saved video; "use now" on one opens SelectActivity with it.
        click(main.findViewById(R.id.templates));
        pumpUntilRows(templates.rvVideo, 3, "Love Forever");
        assertTrue(rowText(templates.rvVideo.getChildAt(1)).startsWith("Broken Heart"));
        click(templates.rvVideo.getChildAt(1).findViewById(R.id.img_useNow));
        pumpUntil(() -> screen() instanceof SelectActivity, 5_000);
        // SelectActivity receives the video as Gson JSON in videoInfo; sortOrder 0 shows Broken
        // Heart was unfavourited above.
        Video chosen = new Gson().fromJson(screen().getIntent().getStringExtra("videoInfo"), Video.class);
        assertEquals("202", chosen.videoId);
        assertEquals(0, chosen.sortOrder);

        // Favourited there, then back: the main screen is resumed and the favourites tab lists it.
        click(screen().findViewById(R.id.ll_addFav));
        step();
        click(screen().findViewById(R.id.iv_back));
        // Back returns to the same main activity object, and its favourites tab then lists the
        // video favourited on the other screen.
        pumpUntil(() -> screen() == main, 5_000);
        click(main.findViewById(R.id.favorites));
        pumpUntilRows(favourites.rvVideo, 1, "Broken Heart");
        assertEquals(View.VISIBLE, favourites.rlView.getVisibility());
    }
}
