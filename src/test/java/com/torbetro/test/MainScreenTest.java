/*
 * Drives the main screen through PhoneHost. Taps on the tab icons move the ViewPager and swap the
 * search field for a title. Drawer items either open another screen, which is then closed, or
 * start outside intents that are read from startedIntents. The update tests change the installed
 * version code and the static AppConfig.loggingEnabled flag before launching the main screen. The
 * tap helper clicks a view and runs one step, and open waits for the new screen and returns to the
 * main one.
 */
package com.torbetro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.lyricalvideostatus.videomaker.R;
import com.torbetro.test.three.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** The main screen (Extraactivity): its tab icons, and its drawer's screens and outside intents. */
public class MainScreenTest extends PhoneHost {

    /**
     * The app's package name is appended to this for the rate link and the update link.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private static boolean shown(Activity activity, int id) {
        // Checks the view's own visibility only, not whether its parents are shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks a view of the main screen and runs one step (ButterKnife takes one click a step). */
    private Intent tap(Activity main, int id) {
        // Intents counted before the click are ignored, so only what this click started is
        // returned.
        int before = startedIntents.size();
        click(main.findViewById(id));
        step();
        // Null when the click started nothing, as with the update check when no newer version is
        // known.
        return startedIntents.size() > before ? startedIntents.get(startedIntents.size() - 1) : null;
    }

    @Test
    public void tabIconsSwitchPagesAndTitles() {
        Activity main = startApp();
        ViewPager pager = main.findViewById(R.id.videoPager);
        TextView title = main.findViewById(R.id.txt_title);
        // Home is page 1, favorites page 0 and templates page 2.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shown(main, R.id.et_search) && !shown(main, R.id.txt_title));

        tap(main, R.id.favorites);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("My Favorite", title.getText().toString());
        assertTrue(shown(main, R.id.txt_title) && !shown(main, R.id.et_search));
        // Only the selected tab's marker is visible.
        assertTrue(shown(main, R.id.favorites_select) && !shown(main, R.id.home_select));

        tap(main, R.id.templates);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("My Template", title.getText().toString());
        assertTrue(shown(main, R.id.templates_select) && !shown(main, R.id.favorites_select));

        tap(main, R.id.homeall);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shown(main, R.id.et_search) && !shown(main, R.id.txt_title));
        assertTrue(shown(main, R.id.home_select) && !shown(main, R.id.templates_select));
    }

    /** Draws a frame of the screen, as a phone does: the drawer slides only from draw (computeScroll). */
    private static boolean drawn(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The window must already be laid out, because createBitmap throws on a zero width or
        // height.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // Always true, so it can be chained with && inside pumpUntil and each poll draws a frame
        // before checking the drawer.
        return true;
    }

    @Test
    public void drawerOpensMyCreationsUploadAndHowToUse() {
        Activity main = startApp();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        tap(main, R.id.img_action);
        // Each poll draws once, which advances the drawer's slide until it reports open.
        pumpUntil(() -> drawn(main) && drawer.isDrawerOpen(Gravity.START), 5_000);

        open(main, R.id.ll_mycreation, Makingactivity.class);
        // Opening an item closes the drawer; the frames drawn here let it slide shut.
        pumpUntil(() -> drawn(main) && !drawer.isDrawerOpen(Gravity.START), 5_000);
        open(main, R.id.ll_upload, SendActivity.class);
        Activity howTo = open(main, R.id.ll_howtouse, HowToUseActivity.class);
        // On failure, the message is the whole how-to screen's text; the steps start with "1. "
        // because HowToUseActivity numbers them.
        assertTrue(rowText(howTo.getWindow().getDecorView()), rowText(howTo.findViewById(R.id.txt_steps)).startsWith("1. "));
    }

    /** Taps a drawer item, waits for the screen it opens, and goes back to the main screen. */
    private Activity open(Activity main, int item, Class<? extends Activity> type) {
        tap(main, item);
        // Steps until the opened activity of the expected type is the screen in front.
        pumpUntil(() -> type.isInstance(screen()), 5_000);
        Activity opened = screen();
        opened.finish();
        // The steps here destroy the finished screen and bring the main screen back to its resumed
        // state.
        pumpUntil(() -> screen() == main, 5_000);
        return opened;
    }

    @Test
    public void drawerShareFeedbackRatePrivacyAndCheckUpdate() {
        Activity main = startApp();
        Intent share = tap(main, R.id.ll_share);
        // Share wraps a plain-text SEND in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text ends with the package name, so the link it carries names this app.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getPackageName()));

        Intent feedback = tap(main, R.id.ll_feedback);
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        // Feedback goes out as a mailto SENDTO inside a chooser, with the recipient in the
        // scheme-specific part.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());

        Intent rate = tap(main, R.id.ll_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the store page for this app's own package.
        assertEquals(STORE + main.getPackageName(), rate.getDataString());

        Intent privacy = tap(main, R.id.ll_privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://policy.example/p/privacypolicy.html", privacy.getDataString());

        // No newer version is known to AppConfig: a toast, and no store page.
        assertEquals(null, tap(main, R.id.check_update));
        assertEquals("Your app is UpToDate", ShadowToast.getTextOfLatestToast());
    }

    /** The update prompts shown so far. */
    private static List<Dialog> prompts() {
        // An update prompt is recognised by having a txt_exit view. All dialogs ever shown are
        // searched, so prompts that were dismissed still count.
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.findViewById(R.id.txt_exit) != null).collect(Collectors.toList());
    }

    @Test
    public void newerVersionInSettingsPromptsOnceAfterDelayAndLeadsToStore() {
        // An older install (0) than the newest version the settings name (1); the app has just started.
        Application app = RuntimeEnvironment.getApplication();
        // Sets the installed versionCode to 0 in the package info the app reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        // The prompt appears only while this flag is set; the relaunch below without setting it
        // gets no prompt.
        AppConfig.loggingEnabled = true;
        Intent open = new Intent(app, Extraactivity.class);
        // Uptime is the clock that step moves 50 ms at a time.
        long opened = SystemClock.uptimeMillis();
        Activity main = launch(open);
        pumpUntil(() -> prompts().size() == 1, 5_000);
        long delay = SystemClock.uptimeMillis() - opened;
        // The prompt must appear 1500 ms after opening; the 50 ms window covers the one step in
        // which it is shown.
        assertTrue(String.valueOf(delay), delay >= 1500 && delay < 1550);
        Dialog prompt = prompts().get(0);
        int started = startedIntents.size();
        // txt_rate only closes the prompt; the count check confirms nothing was started.
        click(prompt.findViewById(R.id.txt_rate));
        step();
        assertFalse(prompt.isShowing());
        assertEquals(started, startedIntents.size());

        // Once: a main screen opened again does not ask, until the app starts anew.
        launch(open);
        // Runs half a second of real time, so a second prompt would have had time to appear.
        pumpFor(500);
        assertEquals(1, prompts().size());
        AppConfig.loggingEnabled = true;
        Activity again = launch(open);
        pumpUntil(() -> prompts().size() == 2, 5_000);
        prompt = prompts().get(1);
        // txt_exit closes the prompt and opens the store page.
        click(prompt.findViewById(R.id.txt_exit));
        step();
        assertFalse(prompt.isShowing());
        assertEquals(STORE + main.getPackageName(), startedIntents.get(startedIntents.size() - 1).getDataString());

        // Now that a newer version is known, the update check opens the store page instead of the
        // toast.
        assertEquals(STORE + main.getPackageName(), tap(again, R.id.check_update).getDataString());
    }
}
