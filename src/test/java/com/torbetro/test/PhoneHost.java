package com.torbetro.test;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubdevice.MediaStoreProvider;
import stubserver.VideoServer;

/**
 * The app's host: Robolectric set up as a phone (a connected network, no VPN, no proxy, a media
 * volume and a media store over its storage) with the stand-in video server running on this machine. It starts the activities and services that the app
 * asks Android for, runs the main looper in step with the clock, and prints and photographs screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class PhoneHost {

    /**
     * Shared by every test of a class: started once before them, stopped after.
     */
    private static VideoServer server;
    /** Every activity the host launched, in order; the last one not finishing is the screen. */
    protected final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** Every intent the app started, including those the host did not launch (choosers, views). */
    protected final List<Intent> startedIntents = new ArrayList<>();
    /** Screens stopped because another opened over them; Android restarts one when it is in front again. */
    private final Set<Activity> stopped = new HashSet<>();

    @BeforeClass
    public static void startServer() throws IOException {
        // The port and folders are fixed, so two test classes cannot run the server at the same
        // time.
        server = VideoServer.start(8765, Paths.get("stubs/server/data"), Paths.get("target/uploads"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpPhone() {
        // Requests go direct, as on a phone with no proxy.
        System.clearProperty("http.proxyHost");
        setOnline(true);
        // A phone with no VPN has no VPN network at all.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_VPN, null);
        // Registered under the platform authority so the app's MediaStore queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowEnvironment.addExternalDir("media");
    }

    /**
     * Runs what the last step left on the main thread (ButterKnife re-enables clicks there), and
     * ends Glide's decoding threads with the test: the next test sets up native graphics again.
     */
    @After
    public void finishSteps() {
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Offline means no active network at all: a null network info.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Launches the app as the launcher does: StartActivity, then whatever it opens. */
    protected Activity startApp() {
        launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        // Waits, for up to 10 s of real time, until StartActivity is no longer in front.
        pumpUntil(() -> !(screen() instanceof StartActivity), 10_000);
        return screen();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) {
        try {
            // Only explicit intents can be launched: the class comes from the component, and an
            // intent without one fails here.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, resume and visible, so the activity is the screen in front
            // when this returns.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities.add(controller);
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen in front: the last launched activity that is not finishing. */
    protected Activity screen() {
        // Finished activities stay in the list; searching from the newest and skipping them finds
        // the screen in front.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * One step of the phone: runs due main-thread work, moves the clock, ends finished screens,
     * starts what was asked, and brings back a stopped screen now in front (onRestart, onStart, onResume).
     */
    protected void step() {
        // The clock moves 50 ms per step, so a 1500 ms delay needs 30 steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Application app = RuntimeEnvironment.getApplication();
        for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
            // Activities that called finish are only finishing; here they go through pause, stop
            // and destroy, as on a phone.
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            startedIntents.add(intent);
            // Only this app's own activities are launched; others (choosers, views, other apps)
            // are just recorded.
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                // The set keeps a covered screen from being stopped twice.
                if (screen() != null && stopped.add(screen())) {
                    controllerOf(screen()).pause().stop();
                }
                launch(intent);
            }
        }
        // If finishing brought a stopped screen to the front, it gets onRestart, onStart and
        // onResume.
        if (screen() != null && stopped.remove(screen())) {
            controllerOf(screen()).restart().resume();
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            startService(intent);
        }
        try {
            // A short real pause gives background threads time to run between steps.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the phone until the condition holds; fails after timeoutMs of real time. */
    protected void pumpUntil(BooleanSupplier condition, long timeoutMs) {
        // The timeout is in real time, not clock time, so a condition that never holds still ends
        // the test.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                try {
                    // The screenshot is best effort; its failure is printed so the timeout message
                    // still follows.
                    screenshot(screen(), "timeout");
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
                fail("timed out; screen: " + describe(screen()));
            }
            step();
        }
    }

    /** Runs the phone for the given real time. */
    protected void pumpFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    protected static <T extends View> T click(T view) {
        view.performClick();
        return view;
    }

    /** What the screen shows: the activity, its visible texts and the rows of its visible lists. */
    protected static String describe(Activity activity) {
        if (activity == null) {
            return "(no screen)";
        }
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\n");
        describe(activity.getWindow().getDecorView(), out, "  ");
        return out.toString();
    }

    private static void describe(View view, StringBuilder out, String indent) {
        // Hidden views and everything under them are left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // The adapter's count can exceed the rows laid out, which are printed below.
            out.append(indent).append("list of ").append(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()).append(" rows:\n");
            for (int i = 0; i < list.getChildCount(); i++) {
                out.append(indent).append("  row ").append(i).append(": ").append(rowText(list.getChildAt(i))).append('\n');
            }
            // Rows are printed one line each and not walked further.
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out, indent);
            }
        }
    }

    /** The visible texts of one list row, joined with " | ". */
    protected static String rowText(View row) {
        StringBuilder texts = new StringBuilder();
        collect(row, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // " | " goes only between texts: "A | B", never before the first.
            texts.append(texts.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into target/screens/NAME.png and returns the file. */
    protected static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The root must be laid out: createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
