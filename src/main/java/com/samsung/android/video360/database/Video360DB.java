package com.samsung.android.video360.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Handles all setting and getting of the different media values
 */
public class Video360DB {

    private static final String TAG = "Video360DB";
    /**
     * Static, so every new Video360DB replaces the helper and connection that all instances share;
     * the last constructed context wins.
     */
    private static DBHelper mDbHelper;
    private static SQLiteDatabase mDatabase;

    public Video360DB(@NonNull Context context) {
        mDbHelper = new DBHelper(context);
        // Opening here runs DBHelper.onCreate or onUpgrade on first use, so the table exists
        // before any query below.
        mDatabase = mDbHelper.getWritableDatabase();
    }

    /**
     * Checks if there is a record for this media in the MediaTable
     *
     * @param media Media key of the MediaTable row to check for
     * @return True if row exists, else false
     */
    private boolean hasRowForMedia(String media) {
        Cursor cursor = mDatabase.rawQuery("select * from " + TABLE_NAME +
                " where media=?", new String[]{String.valueOf(media)});
        // A match on the unique media column yields at most one row, so any count above zero means
        // the key is present.
        boolean hasRow = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }

        return hasRow;
    }

    /**
     * Add/Update the media entry into the Media table - checks if there is already a record, and
     * either updates or inserts depending.
     *
     * @param media Media key (unique id)
     * @param json JSON string to be saved to the database
     */
    public void addOrUpdateMedia(String media, String json) {
        Log.d(TAG, "addOrUpdateMedia " + media + " : " + json);
        long start = System.currentTimeMillis();

        // Check-then-write is two statements with no transaction, so a concurrent insert of the
        // same key can make the insert below fail the unique constraint.
        if (hasRowForMedia(media)) {
            Log.d(TAG, "updating Media " + media);

            ContentValues values = new ContentValues();
            values.put("json", json);
            // Only json changes; the id and media key of the existing row are kept.
            mDatabase.update(TABLE_NAME, values, "media = ?",
                    new String[]{media});

            long end = System.currentTimeMillis();
            long duration = end - start;
            Log.d(TAG, "updateVideo (" + media + "): " + duration + "ms");
        } else {
            Log.d(TAG, "adding Media " + media);

            ContentValues values = new ContentValues();
            values.put("media", media);
            values.put("json", json);
            // insert reports failure through its return value rather than throwing, and that value
            // is ignored here, so a null json against the NOT NULL column is lost silently.
            mDatabase.insert(TABLE_NAME, null, values);

            long end = System.currentTimeMillis();
            long duration = end - start;
            Log.d(TAG, "addMedia (" + media + "): " + duration + "ms");
        }
    }

    /**
     * Get all JSON data for all video/images.
     *
     * @return A String array containing the JSON data for the media found in the database
     */
    public String[] getAllVideoJSON() {
        String[] result = null;
        long start = System.currentTimeMillis();
        Cursor cursor = mDatabase.rawQuery("select * from " + TABLE_NAME,
                null);
        long diff = System.currentTimeMillis() - start;
        Log.d(TAG, "getAllVideoJSON: " + diff + "ms");
        try {
            // Sized from the row count up front; an empty table returns a zero-length array, not
            // null.
            result = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                result[i] = cursor.getString(cursor.getColumnIndex("json"));
                i++;
            }
        } catch (Exception e) {
            Log.i("Video360DB", "getAllVideoJSON exception: " + e.getMessage());
            // Null is returned only on failure, so callers must tell it apart from an empty array.
            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Removes the entry for the given media
     *
     * @param media Media key of the entry to remove
     * @return true if 1 row was deleted, false if not
     */
    public boolean removeMedia(String media) {
        int rowCount = mDatabase.delete("MediaTable", "media = ?",
                new String[]{media});
        // Since media is unique, the count is 0 or 1; false means the key was absent.
        return (rowCount == 1) ? true : false;
    }

    /**
     * Helper class to create database table
     */
    private static class DBHelper extends SQLiteOpenHelper {

        private static final String TAG = "DBHelper";

        public DBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ". Old data will be destroyed");
            // Upgrading drops every stored row; raising DATABASE_VERSION deletes all saved media
            // JSON.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }

    private static final String DATABASE_NAME = "Samsung_XR_Media";

    private static final String TABLE_NAME = "MediaTable";

    private static final int DATABASE_VERSION = 1;

    /**
     * The unique constraint on media is what lets addOrUpdateMedia and removeMedia treat a key as
     * matching at most one row.
     */
    private static final String CREATE_TABLE = " CREATE TABLE " + TABLE_NAME
            + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + "media" + " TEXT NOT NULL unique, "
            + " " + "json" + " TEXT NOT NULL);";
}
