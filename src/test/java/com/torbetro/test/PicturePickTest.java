/*
 * Drives the picture-choosing screens as a user would, with PictureHost's picture helper writing
 * timed JPEGs into device storage and its tap helper clicking views and draining the main looper.
 * The first test starts from a stored video, checks SelectActivity's favourite toggle against the
 * stored row and moves on to the gallery. The other tests fill folders and check the folder order,
 * the cap of eight, the selected strip, the two-picture minimum and the hand-over to GadiActivity.
 * ClosingCheck swaps in for the media store in one test so the cursor the gallery read can be
 * checked afterwards.
 */
package com.torbetro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayerStandard;

import com.google.gson.Gson;
import com.lyricalvideostatus.videomaker.R;
import com.torbetro.test.model.video.Video;
import com.torbetro.test.three.AppConfig;
import com.torbetro.test.three.VideoDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import stubdevice.MediaStoreProvider;

/**
 * SelectActivity (a saved video, its favourite state, on to the pictures) and ImageActivity (the
 * device's pictures by folder, the limit of 8, the selected strip, at least two to go on).
 */
public class PicturePickTest extends PictureHost {

    private static RecyclerView list(ImageActivity gallery, int id) {
        return gallery.findViewById(id);
    }

    /**
     * Ticks the grid child at this position: the tap, then step() so the adapter's rebind and any
     * toast are in place before the next check.
     */
    private void tick(ImageActivity gallery, int position) {
        tap(list(gallery, R.id.rv_picture).getChildAt(position));
        step();
    }

    /**
     * A picture counts as ticked when its ll_select overlay is visible; the position is a child
     * index among laid-out rows, so only pictures on screen can be checked.
     */
    private static boolean ticked(ImageActivity gallery, int position) {
        return list(gallery, R.id.rv_picture).getChildAt(position).findViewById(R.id.ll_select).getVisibility() == View.VISIBLE;
    }

    /**
     * The favourite state lives in the stored row's sortOrder: 1 after adding, 0 after removing.
     */
    @Test
    public void selectLoadsStoredFavouriteTogglesItAndOpensPictures() throws Exception {
        // A downloaded video as the templates tab hands it on: the stored row as JSON.
        Video video = new Gson().fromJson("{id:'101',name:'Love Forever',used:'1',share:'1',view:'1',date:'2024-02-14 10:30:00',"
                + "video:'http://localhost:8765/media/preview_blue.mp4',lyrical:'http://localhost:8765/media/lyrical_pink.mp4',thumb:'x'}", Video.class);
        VideoDao store = new VideoDao(RuntimeEnvironment.getApplication()).open();
        store.insertVideo(video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class)
                .putExtra("videoInfo", new Gson().toJson(store.getAllVideos().get(0)));

        // The row was inserted unfavoured, so the label starts at "Add to Favorite", and the
        // player is given the preview URL, not the lyrical one.
        SelectActivity select = launch(intent);
        TextView favourite = select.findViewById(R.id.txt_fav);
        assertEquals("Add to Favorite", favourite.getText().toString());
        assertEquals(video.videoUrl, ((JZVideoPlayerStandard) select.findViewById(R.id.videoplayer)).getCurrentUrl());
        tap(select.findViewById(R.id.ll_addFav));
        assertEquals("Added in Favorite", favourite.getText().toString());
        assertEquals(1, store.getVideoById("101").sortOrder);

        // Opened again with the same (not favourite) JSON: the stored row decides.
        select.finish();
        // The intent still carries the unfavoured JSON, yet the label reads "Added in Favorite",
        // so the screen reads the state from the stored row by id.
        select = launch(intent);
        favourite = select.findViewById(R.id.txt_fav);
        assertEquals("Added in Favorite", favourite.getText().toString());
        tap(select.findViewById(R.id.ll_addFav));
        assertEquals("Add to Favorite", favourite.getText().toString());
        assertEquals(0, store.getVideoById("101").sortOrder);

        // A shot must exist before the gallery opens. After the tap, lyricalFileName holds the
        // lyrical URL's last segment with its slash: ".../media/lyrical_pink.mp4" gives
        // "/lyrical_pink.mp4".
        picture("DCIM/Camera", "a.jpg", Color.RED, 3000_000);
        tap(select.findViewById(R.id.ll_addpic));
        step();
        assertTrue(screen() instanceof ImageActivity);
        assertEquals("/lyrical_pink.mp4", AppConfig.lyricalFileName);
    }

    @Test
    public void picturesByFolderCameraFirstUpToEightAndStripUnticks() throws Exception {
        // Other's shots (9000 s down to 8996 s) are all newer than Camera's (5000 s down to 4997
        // s), yet Camera is listed first.
        for (int i = 0; i < 5; i++) {
            picture("Pictures/Other", "o" + i + ".jpg", Color.YELLOW, 9000_000 - i * 1000);
        }
        for (int i = 0; i < 4; i++) {
            picture("DCIM/Camera", "c" + i + ".jpg", Color.CYAN, 5000_000 - i * 1000);
        }
        ImageActivity gallery = launch(new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class));
        step();
        RecyclerView folders = list(gallery, R.id.rv_data);
        assertEquals("Camera", rowText(folders.getChildAt(0)));
        assertEquals("Other", rowText(folders.getChildAt(1)));
        // The gallery opens on the first folder, so the grid holds Camera's four shots.
        assertEquals(4, list(gallery, R.id.rv_picture).getAdapter().getItemCount());

        tap(folders.getChildAt(1));
        step();
        assertEquals(5, list(gallery, R.id.rv_picture).getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            tick(gallery, i);
        }
        // o0 has the newest time, so it is at grid position 0 and is the first entry in
        // selectedImages.
        assertTrue(gallery.selectedImages.get(0).endsWith("Pictures/Other/o0.jpg"));
        tap(folders.getChildAt(0));
        step();
        // Five from Other plus these four would make nine. Positions 0 to 2 are taken, bringing
        // the count to eight, and the tap on position 3 is refused with the toast.
        for (int i = 0; i < 4; i++) {
            tick(gallery, i);
        }
        assertEquals("8 images selected", ShadowToast.getTextOfLatestToast());
        assertEquals(8, gallery.selectedImages.size());
        assertFalse(ticked(gallery, 3));
        assertTrue(ticked(gallery, 2));
        assertEquals(8, list(gallery, R.id.rv_selected).getAdapter().getItemCount());
        assertTrue(gallery.rvSelected.isShown() && !gallery.txtLable.isShown());

        // The strip's delete unticks the picture in its folder; a place is free again.
        tap(list(gallery, R.id.rv_selected).getChildAt(0).findViewById(R.id.img_delete));
        step();
        assertEquals(7, gallery.selectedImages.size());
        // The delete freed one of the eight places, so Camera's position 3 can now be ticked.
        tick(gallery, 3);
        assertEquals(8, gallery.selectedImages.size());
        // The strip's first entry was o0, so back in Other only position 0 has lost its tick.
        tap(folders.getChildAt(1));
        step();
        assertFalse(ticked(gallery, 0));
        assertTrue(ticked(gallery, 1));
    }

    @Test
    public void imageFolderSecondAfterCameraOrFirstAloneAndTheQueryIsClosed() throws Exception {
        picture("Pictures/image", "i.jpg", Color.RED, 9000_000);
        // Registers ClosingCheck under the media store authority, so the gallery's query goes
        // through it and the cursor is kept in last.
        Robolectric.setupContentProvider(ClosingCheck.class, MediaStore.AUTHORITY);
        ImageActivity alone = launch(new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class));
        step();
        assertEquals("image", rowText(list(alone, R.id.rv_data).getChildAt(0)));
        assertTrue(ClosingCheck.last.isClosed());
        alone.finish();

        // These shots are newer than none of the ordering rules: "image" stays second, after
        // Camera and before Other, although Other's shot is newer than Camera's.
        picture("Pictures/Other", "o.jpg", Color.YELLOW, 8000_000);
        picture("DCIM/Camera", "c.jpg", Color.CYAN, 7000_000);
        ImageActivity gallery = launch(new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class));
        step();
        RecyclerView folders = list(gallery, R.id.rv_data);
        assertEquals("Camera", rowText(folders.getChildAt(0)));
        assertEquals("image", rowText(folders.getChildAt(1)));
        assertEquals("Other", rowText(folders.getChildAt(2)));
    }

    /** The media store, keeping the last cursor it answered with. */
    public static class ClosingCheck extends MediaStoreProvider {
        /**
         * Static so the test can read it without holding the provider instance; it is overwritten
         * on each query.
         */
        static Cursor last;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The same cursor object is stored and returned, so when the gallery closes it,
            // isClosed() on last shows it.
            last = super.query(uri, projection, selection, selectionArgs, sortOrder);
            return last;
        }
    }

    @Test
    public void doneNeedsAtLeastTwoPictures() throws Exception {
        // a.jpg is newer, so it sits at grid position 0 and b.jpg at 1.
        File[] shots = {picture("DCIM/Camera", "a.jpg", Color.RED, 3000_000),
                picture("DCIM/Camera", "b.jpg", Color.GREEN, 2000_000)};
        ImageActivity gallery = launch(new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class));
        step();
        tick(gallery, 0);
        // With one picture ticked, done only shows the toast: the screen stays and no activity is
        // started.
        tap(gallery.findViewById(R.id.img_done));
        assertEquals("Please select minimum 2 images", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        tick(gallery, 1);
        tap(gallery.findViewById(R.id.img_done));
        Intent render = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GadiActivity.class.getName(), render.getComponent().getClassName());
        // The paths travel as a JSON string array in the selectedImages extra, in tick order: a,
        // then b.
        List<String> paths = Arrays.asList(new Gson().fromJson(render.getStringExtra("selectedImages"), String[].class));
        assertEquals(Arrays.asList(shots[0].getPath(), shots[1].getPath()), paths);
        assertTrue(gallery.isFinishing());
    }
}
