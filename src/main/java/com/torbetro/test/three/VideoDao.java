/*
 * Data access for saved videos in videoTBL. It converts between Video objects and rows, sets the
 * favorite flag, and looks videos up by their server videoId. open must be called once before any
 * other method, because it creates the DatabaseHelper that the others use. Each method gets a
 * writable database, does its work and closes it before returning, so no connection stays open
 * between calls. The isVideoFavorite column is mapped to and from Video.sortOrder in both
 * directions.
 */
package com.torbetro.test.three;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.torbetro.test.model.video.Video;

import java.util.ArrayList;
import java.util.List;

public class VideoDao {

    private DatabaseHelper dbHelper;

    /**
     * Reassigned by every method and closed before that method returns.
     */
    private SQLiteDatabase database;

    private Context context;

    public VideoDao(Context context) {
        this.context = context;
    }

    /**
     * Only builds the helper; no database file is opened until a method calls getWritableDatabase.
     * Any method called before open fails on the null dbHelper.
     */
    public VideoDao open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        return this;
    }



    /**
     * Sets the flag on the row whose _id equals id and returns the number of rows changed: 1 when
     * the row exists, 0 otherwise. getFavoriteVideos selects only the value 1, so other nonzero
     * values do not count as favorites.
     */
    public int updateVideoFavorite(long id, int isVideoFavorite) {
        database = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isVideoFavorite", isVideoFavorite);
        // id is a long, so the where clause is a plain number, for example "_id = 7".
        int row = database.update("videoTBL", contentValues, "_id = " + id, null);
        database.close();
        return row;
    }


    /**
     * Returns every row as a new list, in whatever order SQLite yields (there is no ORDER BY).
     */
    public List<Video> getAllVideos() {
        List<Video> videos = new ArrayList<>();
        database = dbHelper.getWritableDatabase();
        String selectQuery = "SELECT  * FROM videoTBL";
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor != null) {
            // moveToFirst is false for an empty result, which skips the loop and returns an empty
            // list.
            if (cursor.moveToFirst()) {
                do {
                    Video video = new Video();
                    // position takes the row's _id, the same id that updateVideoFavorite expects,
                    // and sortOrder below carries the isVideoFavorite flag.
                    video.position = cursor.getInt(cursor.getColumnIndex("_id"));
                    video.videoId = cursor.getString(cursor.getColumnIndex("videoId"));
                    video.name = cursor.getString(cursor.getColumnIndex("videoName"));
                    video.thumbnail = cursor.getString(cursor.getColumnIndex("videoThumbnail"));
                    video.views = cursor.getString(cursor.getColumnIndex("videoView"));
                    video.usage = cursor.getString(cursor.getColumnIndex("videoUsed"));
                    video.shares = cursor.getString(cursor.getColumnIndex("videoShare"));
                    video.date = cursor.getString(cursor.getColumnIndex("videoDate"));
                    video.lyrical = cursor.getString(cursor.getColumnIndex("videoLyrics"));
                    video.videoUrl = cursor.getString(cursor.getColumnIndex("videoDemoUrl"));
                    video.sortOrder = cursor.getInt(cursor.getColumnIndex("isVideoFavorite"));
                    videos.add(video);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        database.close();
        return videos;
    }

    /**
     * Uses the same row-to-Video mapping as getAllVideos, limited to rows whose flag equals 1.
     */
    public List<Video> getFavoriteVideos() {
        List<Video> videos = new ArrayList<>();
        database = dbHelper.getWritableDatabase();

        String selectQuery = "SELECT * FROM videoTBL WHERE isVideoFavorite = ?";
        // The argument is bound as the text "1". Because the column has INTEGER affinity, SQLite
        // converts it to the number 1 before comparing.
        String[] selectionArgs = { "1" };

        Cursor cursor = database.rawQuery(selectQuery, selectionArgs);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Video video = new Video();
                    video.position = cursor.getInt(cursor.getColumnIndex("_id"));
                    video.videoId = cursor.getString(cursor.getColumnIndex("videoId"));
                    video.name = cursor.getString(cursor.getColumnIndex("videoName"));
                    video.thumbnail = cursor.getString(cursor.getColumnIndex("videoThumbnail"));
                    video.views = cursor.getString(cursor.getColumnIndex("videoView"));
                    video.usage = cursor.getString(cursor.getColumnIndex("videoUsed"));
                    video.shares = cursor.getString(cursor.getColumnIndex("videoShare"));
                    video.date = cursor.getString(cursor.getColumnIndex("videoDate"));
                    video.lyrical = cursor.getString(cursor.getColumnIndex("videoLyrics"));
                    video.videoUrl = cursor.getString(cursor.getColumnIndex("videoDemoUrl"));
                    video.sortOrder = cursor.getInt(cursor.getColumnIndex("isVideoFavorite"));
                    videos.add(video);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        database.close();
        return videos;
    }


    /**
     * Returns a Video filled from the row with a matching videoId. If several rows match, the loop
     * overwrites the fields and the last row wins. If none match, the result is a blank new Video,
     * not null.
     */
    public Video getVideoById(String videoId) {
        Video video = new Video();
        database = dbHelper.getWritableDatabase();
        String selectQuery = "SELECT * FROM videoTBL WHERE videoId = ?";
        String[] selectionArgs = { videoId };
        Cursor cursor = database.rawQuery(selectQuery, selectionArgs);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    video.position = cursor.getInt(cursor.getColumnIndex("_id"));
                    video.videoId = cursor.getString(cursor.getColumnIndex("videoId"));
                    video.name = cursor.getString(cursor.getColumnIndex("videoName"));
                    video.thumbnail = cursor.getString(cursor.getColumnIndex("videoThumbnail"));
                    video.views = cursor.getString(cursor.getColumnIndex("videoView"));
                    video.usage = cursor.getString(cursor.getColumnIndex("videoUsed"));
                    video.shares = cursor.getString(cursor.getColumnIndex("videoShare"));
                    video.date = cursor.getString(cursor.getColumnIndex("videoDate"));
                    video.lyrical = cursor.getString(cursor.getColumnIndex("videoLyrics"));
                    video.videoUrl = cursor.getString(cursor.getColumnIndex("videoDemoUrl"));
                    video.sortOrder = cursor.getInt(cursor.getColumnIndex("isVideoFavorite"));


                } while (cursor.moveToNext());
            }
        }

        cursor.close();
        database.close(); // Close the database connection
        return video;
    }

    /**
     * Adds a new row on every call. Nothing here prevents two rows with the same videoId, and
     * isVideoSaved can be checked beforehand.
     */
    public void insertVideo(Video video) {

        database = dbHelper.getWritableDatabase();

        ContentValues initialValues = new ContentValues();
        initialValues.put("videoId", video.videoId);
        initialValues.put("videoName", video.name);
        initialValues.put("videoThumbnail", video.thumbnail);
        initialValues.put("videoView", video.views);
        initialValues.put("videoUsed", video.usage);
        initialValues.put("videoShare", video.shares);
        initialValues.put("videoDate", video.date);
        initialValues.put("videoLyrics", video.lyrical);
        initialValues.put("videoDemoUrl", video.videoUrl);
        // The Video's sortOrder is stored as the favorite flag, the reverse of how the read
        // methods map it.
        initialValues.put("isVideoFavorite", video.sortOrder);



        database.insert("videoTBL", null, initialValues);

        database.close();
    }

    /**
     * Returns true only when at least one row has this videoId. Every branch closes the cursor and
     * the database before returning.
     */
    public boolean isVideoSaved(String videoId) {
        // The database is opened before the null check, so the early return below must close it
        // too.
        database = dbHelper.getWritableDatabase();
        // A null id matches no row
        if (videoId == null) {
            database.close();
            return false;
        }
        String selectQuery = "SELECT * FROM videoTBL WHERE videoId = ?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{ videoId });
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    cursor.close();
                    database.close();
                    return true;
                }
                cursor.close();
                database.close();
                return false;
            }
            cursor.close();
            database.close();
            return false;
        }
        cursor.close();
        database.close();
        return false;
    }


}
