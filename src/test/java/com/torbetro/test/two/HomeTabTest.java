/*
 * Tests the home tab against the test server and against a local server that answers
 * unsuccessfully. The tests cover category and video rows, the active category line, the offline
 * panel and its retry, a download started from a row, row state while the list scrolls, and the
 * count and age text a row shows. page, listed and shown are the probes the tests share. page
 * finds a fragment already attached to the main activity, listed checks an adapter's row count
 * with rows laid out, and shown reads one child view's visibility. The refusing-server test swaps
 * the server address and drops the cached client, so the next call builds a client for the new
 * address.
 */
package com.torbetro.test.two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lyricalvideostatus.videomaker.R;
import com.sun.net.httpserver.HttpServer;
import com.torbetro.test.PhoneHost;
import com.torbetro.test.StartActivity;
import com.torbetro.test.eight.storage.StoragePaths;
import com.torbetro.test.model.video.Video;
import com.torbetro.test.network.ApiClient;
import com.torbetro.test.one.VideoAdaptercategory;
import com.torbetro.test.three.AppConfig;
import com.torbetro.test.three.VideoDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

/** The home tab (HomeFragment): categories and videos from the server, the offline panel, downloads from a row. */
public class HomeTabTest extends PhoneHost {

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(Activity main, Class<T> type) {
        // The cast is unchecked but holds, since the filter keeps only instances of type. get
        // throws NoSuchElementException when the activity holds no such fragment.
        return (T) ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get();
    }

    private static boolean listed(RecyclerView list, int rows) {
        // More than one child is required besides the count, so rows are laid out before a test
        // reads them; a list expected to hold a single row could never pass.
        return list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 1;
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsCategoriesFirstActiveAndTapSwitchesCategory() {
        HomeFragment home = page(startApp(), HomeFragment.class);
        pumpUntil(() -> listed(home.rvVideo, 3), 15_000);
        assertTrue(shown(home.rvCate.getChildAt(0), R.id.view_line));
        assertFalse(shown(home.rvCate.getChildAt(1), R.id.view_line));
        String first = rowText(home.rvVideo.getChildAt(0));
        // The age is matched as any number of years because it depends on today's date.
        assertTrue(first, first.matches("Love Forever \\| Views \\| 2\\.5M \\| Shares \\| 870\\+ \\| Uses \\| 1\\.5k \\| \\d+ Years Ago"));

        click(home.rvCate.getChildAt(1));
        // The first title is checked as well as the count, so the wait ends only once the second
        // category's videos have replaced the first list.
        pumpUntil(() -> listed(home.rvVideo, 2) && rowText(home.rvVideo.getChildAt(0)).startsWith("Rainy Day Tears"), 15_000);
        assertTrue(rowText(home.rvVideo.getChildAt(1)).startsWith("Broken Heart | Views | 8.4k | Shares | 12+ | Uses | 77+"));
        assertTrue(shown(home.rvCate.getChildAt(1), R.id.view_line));
        assertFalse(shown(home.rvCate.getChildAt(0), R.id.view_line));
    }

    /** The shared client is built once from the server address; the next call builds it anew. */
    private static void forgetClient() throws Exception {
        // retrofit is a private static field, so it is cleared by reflection with a null target.
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
    }

    @Test
    public void unsuccessfulCategoryAnswerClosesLoadingDialog() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        refusing.createContext("/", exchange -> {
            // Every path gets HTTP 200 with success false, so the call itself succeeds while the
            // app receives an unsuccessful answer.
            byte[] answer = "{\"success\":false}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        refusing.start();
        try {
            launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
            // The address is changed and the client dropped while StartActivity is showing, so
            // calls made after this point go to the refusing server.
            AppConfig.serverBaseUrl = "http://localhost:" + refusing.getAddress().getPort() + "/api/";
            forgetClient();
            pumpUntil(() -> screen() != null && !(screen() instanceof StartActivity), 10_000);
            HomeFragment home = page(screen(), HomeFragment.class);
            // The loading dialog has to close on this answer too, and the category list stays
            // empty.
            pumpUntil(() -> !home.loadingDialog.isShowing(), 10_000);
            assertEquals(0, home.rvCate.getAdapter().getItemCount());
        } finally {
            // Stops the server without waiting and drops the client that was built for it.
            refusing.stop(0);
            forgetClient();
        }
    }

    @Test
    public void offlineShowsNoInternetPanelAndItsActionRetries() {
        setOnline(false);
        Activity main = startApp();
        HomeFragment home = page(main, HomeFragment.class);
        // One step is enough for the tab to show the No Internet panel instead of its data.
        step();
        assertEquals(View.VISIBLE, home.llErrorInfo.getVisibility());
        assertEquals(View.GONE, home.llData.getVisibility());
        assertEquals("No Internet", home.txtErrorTitle.getText().toString());
        // Retrying while still offline keeps the panel up.
        click(home.txtErrorAction);
        step();
        assertEquals(View.VISIBLE, home.llErrorInfo.getVisibility());

        setOnline(true);
        click(home.txtErrorAction);
        pumpUntil(() -> listed(home.rvVideo, 3), 15_000);
        assertEquals(View.GONE, home.llErrorInfo.getVisibility());
        assertEquals(View.VISIBLE, home.llData.getVisibility());

        // Offline, a category tap only tells so; the list stays as it was.
        setOnline(false);
        click(home.rvCate.getChildAt(2));
        // A fixed 300 ms wait rather than a condition, because nothing in the list should change.
        pumpFor(300);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(rowText(home.rvVideo.getChildAt(0)).startsWith("Love Forever"));

        // The templates tab with nothing saved shows its empty panel.
        click(main.findViewById(R.id.templates));
        step();
        TempleteFragment templates = page(main, TempleteFragment.class);
        assertEquals(View.VISIBLE, templates.llErrorInfo.getVisibility());
        assertEquals(View.GONE, templates.rlView.getVisibility());
    }

    @Test
    public void downloadShowsRingStoresLyricalSavesVideoAndFailureRestoresIcon() {
        HomeFragment home = page(startApp(), HomeFragment.class);
        pumpUntil(() -> listed(home.rvVideo, 3), 15_000);
        View row = home.rvVideo.getChildAt(0);
        // The tap swaps the download icon for the progress ring at once, before anything is
        // pumped.
        click(row.findViewById(R.id.img_downloadNow));
        assertTrue(shown(row, R.id.cv_progress));
        assertFalse(shown(row, R.id.img_downloadNow));
        // The row is read from the list again on each check, since the list may rebind its
        // children as the download reports back.
        pumpUntil(() -> shown(home.rvVideo.getChildAt(0), R.id.img_useNow), 15_000);
        assertFalse(shown(home.rvVideo.getChildAt(0), R.id.cv_progress));
        // File.length is 0 for a file that does not exist, so this check proves both that the file
        // exists and that it is not empty.
        File lyrical = new File(StoragePaths.getStorageRoot() + "/" + AppConfig.downloadFolder, "lyrical_pink.mp4");
        assertTrue(lyrical + " missing", lyrical.length() > 0);
        VideoDao store = new VideoDao(RuntimeEnvironment.getApplication()).open();
        // A finished download also saves the video, id 101, in the store.
        assertTrue(store.isVideoSaved("101"));

        // A lyrical file the server does not have: the download fails and the icon comes back.
        VideoAdaptercategory adapter = (VideoAdaptercategory) (RecyclerView.Adapter<?>) ((AnimationAdapter) home.rvVideo.getAdapter()).getWrappedAdapter();
        // The list's adapter is an AnimationAdapter wrapping VideoAdaptercategory, so it is
        // unwrapped above to reach its videos. Renaming the file in the second video's URL leaves
        // the server without it, so that download fails.
        adapter.videos.get(1).lyrical = adapter.videos.get(1).lyrical.replace("lyrical_gold", "missing");
        View second = home.rvVideo.getChildAt(1);
        click(second.findViewById(R.id.img_downloadNow));
        assertFalse(shown(second, R.id.img_downloadNow));
        // second is kept rather than re-read, so the same view must get its icon back.
        pumpUntil(() -> shown(second, R.id.img_downloadNow), 15_000);
        assertFalse(shown(second, R.id.cv_progress));
        assertFalse(shown(second, R.id.img_useNow));
        // A failed download saves nothing.
        assertFalse(store.isVideoSaved("102"));
    }

    @Test
    public void rowDownloadingStaysWithItsVideoWhileTheListScrolls() {
        HomeFragment home = page(startApp(), HomeFragment.class);
        pumpUntil(() -> listed(home.rvVideo, 3), 15_000);
        VideoAdaptercategory adapter = (VideoAdaptercategory) (RecyclerView.Adapter<?>) ((AnimationAdapter) home.rvVideo.getAdapter()).getWrappedAdapter();
        Gson gson = new Gson();
        // Twelve copies of the three videos, with ids 90 to 911, make the list long enough to
        // scroll and recycle row views.
        for (int i = 0; i < 12; i++) {
            // The Gson round trip gives each copy its own object, so changing its id leaves the
            // originals alone.
            Video copy = gson.fromJson(gson.toJson(adapter.videos.get(i % 3)), Video.class);
            copy.videoId = "9" + i;
            adapter.videos.add(copy);
        }
        home.rvVideo.getAdapter().notifyDataSetChanged();
        step();
        click(home.rvVideo.getChildAt(0).findViewById(R.id.img_downloadNow));
        // Scrolled at once, before the download reports back: no other video shows its ring.
        for (int i = 0; i < 40; i++) {
            // Forty scrolls of 80 pixels recycle rows. A row at any position other than 0 that
            // shows the ring would mean the ring followed a recycled view instead of its video.
            home.rvVideo.scrollBy(0, 80);
            for (int j = 0; j < home.rvVideo.getChildCount(); j++) {
                View row = home.rvVideo.getChildAt(j);
                assertFalse(home.rvVideo.getChildAdapterPosition(row) != 0 && shown(row, R.id.cv_progress));
            }
        }
        VideoDao store = new VideoDao(RuntimeEnvironment.getApplication()).open();
        // The download ends by saving video 101. By then the first row is scrolled off, so no
        // visible row may show the ring or use now.
        pumpUntil(() -> store.isVideoSaved("101"), 15_000);
        for (int j = 0; j < home.rvVideo.getChildCount(); j++) {
            View row = home.rvVideo.getChildAt(j);
            assertFalse(shown(row, R.id.img_useNow) || shown(row, R.id.cv_progress));
        }
    }

    @Test
    public void formatCountAndTimeAgoRules() {
        // Below 1000 a count shows as it is with a plus. From 1000 up it shows one decimal with k,
        // M or G: 48210 gives 48.2k, and 3,000,000,000 needs a long and gives 3.0G.
        assertEquals("0+", VideoAdaptercategory.formatCount(0));
        assertEquals("999+", VideoAdaptercategory.formatCount(999));
        assertEquals("1.0k", VideoAdaptercategory.formatCount(1000));
        assertEquals("48.2k", VideoAdaptercategory.formatCount(48210));
        assertEquals("1.0M", VideoAdaptercategory.formatCount(1_000_000));
        assertEquals("2.5M", VideoAdaptercategory.formatCount(2_500_000));
        assertEquals("3.0G", VideoAdaptercategory.formatCount(3_000_000_000L));

        // An empty list and nulls for the other arguments are enough to call getTimeAgo.
        VideoAdaptercategory adapter = new VideoAdaptercategory(new ArrayList<>(), RuntimeEnvironment.getApplication(), null, null, null, null);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Each case is an age in milliseconds, subtracted from now and formatted as the app's date
        // string, paired with the text the result should end with.
        long now = System.currentTimeMillis(), minute = 60_000L, day = 24 * 60 * minute;
        // Fifteen days reads "2 Week Ago" and 75 days "2 Months Ago". A date 3 days in the future
        // still reads as seconds.
        String[][] cases = {
                {"5000", " Seconds Ago"}, {"" + (5 * minute + 20_000), "5 Minutes Ago"}, {"" + (3 * 60 * minute + 30 * minute), "3 Hours Ago"},
                {"" + (3 * day + minute), "3 Days Ago"}, {"" + (15 * day), "2 Week Ago"}, {"" + (75 * day), "2 Months Ago"},
                {"" + (800 * day), "2 Years Ago"}, {"" + (-3 * day), " Seconds Ago"}};
        for (String[] c : cases) {
            String age = adapter.getTimeAgo(format.format(new Date(now - Long.parseLong(c[0]))));
            // An expected text that starts with a space is only an ending, because a number of
            // seconds comes before it; any other expected text must match the whole result.
            assertTrue(c[0] + " -> " + age, age.endsWith(c[1]) && (c[1].startsWith(" ") || age.equals(c[1])));
        }
        // A date not in yyyy-MM-dd HH:mm:ss form gives null.
        assertNull(adapter.getTimeAgo("14/02/2024"));
    }
}
