/*
 * Checks VideoDao on a Robolectric application. One video is inserted, then read back by id and
 * listed. It is then moved into and out of the favourites by its position, with sortOrder acting
 * as the favourite flag.
 */
package com.torbetro.test.three;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbetro.test.model.video.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites store (lyrical.DB) as the screens use it. */
@RunWith(RobolectricTestRunner.class)
public class VideoDaoTest {

    private VideoDao dao;

    @Before
    public void setUp() {
        // open() returns the DAO itself, so it is chained onto the constructor.
        dao = new VideoDao(RuntimeEnvironment.getApplication()).open();
    }

    /**
     * Fills every text field and leaves sortOrder at its default 0, so a new row starts outside
     * the favourites.
     */
    static Video video(String id) {
        Video video = new Video();
        video.videoId = id;
        video.name = "Song " + id;
        video.thumbnail = "http://localhost/t.png";
        video.views = "10";
        video.usage = "2";
        video.shares = "1";
        video.date = "2026-01-01 10:00:00";
        video.lyrical = "http://localhost/l.mp4";
        video.videoUrl = "http://localhost/v.mp4";
        return video;
    }

    @Test
    public void savedVideoIsFoundAndMovesInAndOutOfFavourites() {
        dao.insertVideo(video("7"));

        assertTrue(dao.isVideoSaved("7"));
        Video stored = dao.getVideoById("7");
        assertEquals("Song 7", stored.name);
        assertEquals("http://localhost/l.mp4", stored.lyrical);
        assertEquals(0, stored.sortOrder);
        assertTrue(dao.getFavoriteVideos().isEmpty());

        // The favourite is set by the stored row's position, not its videoId, and the return value
        // is the number of rows changed.
        assertEquals(1, dao.updateVideoFavorite(stored.position, 1));
        assertEquals("7", dao.getFavoriteVideos().get(0).videoId);
        assertEquals(1, dao.getVideoById("7").sortOrder);

        // Unfavouriting only clears the flag; the row stays in the store.
        dao.updateVideoFavorite(stored.position, 0);
        assertTrue(dao.getFavoriteVideos().isEmpty());
        assertEquals(1, dao.getAllVideos().size());
    }

    @Test
    public void nullOrUnknownIdIsNotSaved() {
        dao.insertVideo(video("7"));

        assertFalse(dao.isVideoSaved(null));
        assertFalse(dao.isVideoSaved("8"));
        // An unknown id gives an empty Video rather than null, and a position with no row changes
        // 0 rows.
        assertEquals(null, dao.getVideoById("8").videoId);
        assertEquals(0, dao.updateVideoFavorite(99, 1));
    }
}
