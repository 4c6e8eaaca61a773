/*
 * Creates and versions the local SQLite file that holds saved videos. It has one table, videoTBL,
 * with an autoincrement key, NOT NULL text columns and an isVideoFavorite flag that defaults to 0.
 */
package com.torbetro.test.three;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "lyrical.DB";
    private static final int DATABASE_VERSION = 1;
    /**
     * Every text column is NOT NULL, so SQLite rejects an insert in which any of these Video text
     * fields is null. _id is the key that updateVideoFavorite targets.
     */
    private static final String DATABASE_CREATE1 = "create table videoTBL(_id INTEGER PRIMARY KEY AUTOINCREMENT, videoId TEXT NOT NULL, videoName TEXT NOT NULL" +
            ", videoThumbnail TEXT NOT NULL" +
            ", videoView TEXT NOT NULL" +
            ", videoUsed TEXT NOT NULL" +
            ", videoShare TEXT NOT NULL" +
            ", videoDate TEXT NOT NULL" +
            ", videoLyrics TEXT NOT NULL" +
            ", videoDemoUrl TEXT NOT NULL" +
                ", isVideoFavorite INTEGER DEFAULT 0 );";

    public DatabaseHelper(Context context) {
        // The file is not opened here; SQLiteOpenHelper opens or creates it on the first
        // getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet, so changing the schema string has no
     * effect on installs that already have the file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and recreates it empty, so raising DATABASE_VERSION discards
        // every saved video and favorite flag.
        db.execSQL("DROP TABLE IF EXISTS videoTBL");
        onCreate(db);
    }
}
