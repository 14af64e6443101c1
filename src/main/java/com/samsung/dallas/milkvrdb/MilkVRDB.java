/*
 * ContentProvider over one SQLite table of video rows, each row holding a unique video string and
 * a JSON text. The "videos" path addresses the whole table, and "videos/<id>" addresses one row by
 * its id. onCreate opens the database field that every other operation relies on. Whole-table
 * queries first go to MilkVRTunneling, which may answer in place of the table. DBHelper keeps
 * version-1 data when upgrading by rewriting the stored JSON.
 */
package com.samsung.dallas.milkvrdb;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MilkVRDB extends ContentProvider
            implements ContentProvider.PipeDataWriter<InputStream> {
    /**
     * Codes returned by uriMatcher: 1 for the "videos" path, and 2 for "videos" followed by one
     * more segment.
     */
    static final int KEY_VIDEO_ID = 1;
    static final int KEY_VIDEO_JSON = 2;

    static final String DATABASE_NAME = "MilkVR_Videos";
    static final String TABLE_NAME = "VideoTable";
    /**
     * Opening a file stored at version 1 triggers DBHelper.onUpgrade.
     */
    static final int DATABASE_VERSION = 2;
    /**
     * The unique constraint makes a second insert with the same video fail, and insert then throws
     * SQLException.
     */
    static final String CREATE_TABLE =
            " CREATE TABLE " + TABLE_NAME +
            " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            " video TEXT NOT NULL unique, " +
            " json TEXT NOT NULL);";

    DBHelper dbHelper;
    private SQLiteDatabase database;

    // Projection maps
    private static HashMap<String, String> VideoMap;

    // Integer values to be used for URI matcher pattern
    static final UriMatcher uriMatcher;
    static{
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // "*" matches any single segment, so videos/5 maps to code 2 with "5" as its last segment.
        uriMatcher.addURI("com.samsung.dallas.milkvrdb.MilkVRDB", "videos",    KEY_VIDEO_ID);
        uriMatcher.addURI("com.samsung.dallas.milkvrdb.MilkVRDB", "videos/*",  KEY_VIDEO_JSON);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case KEY_VIDEO_ID:
                count = database.delete(TABLE_NAME, selection, selectionArgs);
                break;
            case KEY_VIDEO_JSON:
                // Example: videos/5 with selection "video = ?" and args {"a"} deletes where "id =
                // ? AND (video = ?)" with args {"5","a"}, because prependArg puts the id first to
                // fill the first placeholder.
                String id = uri.getLastPathSegment();
                count = database.delete(TABLE_NAME, "id"+" = ?" +
                    (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' :
                    ""), prependArg(id, selectionArgs));
                break;
        default:
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        // Observers of the given URI are notified even when nothing was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)){
            // Get all videos
            case KEY_VIDEO_ID:
                return "milkvr_video_id";
            // Get a particular video
            case KEY_VIDEO_JSON:
                return "milkvr_json";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long row = 0;
        try {
            database.beginTransaction();
            // SQLiteDatabase.insert returns -1 when the row cannot be written, so row stays
            // non-positive and the method throws below.
            row = database.insert(TABLE_NAME, "", values);
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        catch (Exception e) {
            Log.d("XXX", e.toString() );
            // Ending the transaction without marking it successful rolls it back.
            database.endTransaction();
        }
        // If record is added successfully
        if (row > 0) {
            // The returned URI is the content URI from MilkVRDBConstants plus the new row id, not
            // the URI passed in.
            Uri _uri = ContentUris.withAppendedId(MilkVRDBConstants.getInstance(getContext()).getContentUri(), row);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }
        throw new SQLException("Fail to add a new record into " + uri);
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        dbHelper = new DBHelper(context);
        // getWritableDatabase creates the table through DBHelper.onCreate, or runs onUpgrade when
        // the stored version is older.
        database = dbHelper.getWritableDatabase();
        return database != null;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(TABLE_NAME);
        String[] tempProjection = projection;
        String tempSort;
        switch (uriMatcher.match(uri)) {
            // Return a list of all videos
            case KEY_VIDEO_ID:
                // For the whole-table URI, a non-null cursor from MilkVRTunneling is returned as
                // is and skips the default sort and the notification URI set below.
                Cursor c = MilkVRTunneling.processRequest(getContext(),
                        database, queryBuilder, projection, selection, selectionArgs);
                if (c != null) return c;
                queryBuilder.setProjectionMap(VideoMap);
                break;
            // Return a particular video entry
            case KEY_VIDEO_JSON:
                queryBuilder.appendWhere( "id" + "=");
                // The id segment is appended as an escaped SQL literal, and the builder ANDs it
                // with any caller selection.
                queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // With no sort order, rows come back ordered by the video column.
        if (sortOrder == null || sortOrder.equals(""))
            tempSort = "video";
        else
            tempSort = sortOrder;

        Cursor cursor = queryBuilder.query(database, tempProjection, selection,
                selectionArgs, null, null, tempSort);

        // register to watch a content URI for changes
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int count = 0;
        try {
            database.beginTransaction();
            // Any exception, including the IllegalArgumentException for an unmatched URI, is
            // caught below, so update returns count instead of throwing.
            switch (uriMatcher.match(uri)) {
                case KEY_VIDEO_ID:
                    count = database.update(TABLE_NAME, values, selection, selectionArgs);
                    break;
                case KEY_VIDEO_JSON:
                    count = database.update(TABLE_NAME, values, "id" + " = ?" +
                            (!TextUtils.isEmpty(selection) ? " AND (" +
                                    selection + ')' : ""), prependArg(uri.getLastPathSegment(), selectionArgs));
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported URI " + uri);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            Log.d("XXX",e.toString());
            database.endTransaction();
        }
        // Observers are notified whether or not the update succeeded.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Example: ("5", {"a","b"}) yields {"5","a","b"}, and a null args yields {"5"}.
     */
    private static String[] prependArg(String arg, String[] args) {
        if (args == null) {
            return new String[] { arg };
        }
        String[] result = new String[args.length + 1];
        result[0] = arg;
        System.arraycopy(args, 0, result, 1, args.length);
        return result;
    }

    @Override
    public void writeDataToPipe(ParcelFileDescriptor pfd, Uri uri, String mimeType,
            Bundle opt, InputStream fromStream) {
        // Copies 8192 bytes at a time until read returns -1. A copy error is logged, and both
        // streams are still closed, with close errors ignored.
        byte[] buffer = new byte[8192];
        FileOutputStream output = new FileOutputStream(pfd.getFileDescriptor());
        try {
            int readin;
            while ((readin = fromStream.read(buffer)) >= 0) {
                output.write(buffer, 0, readin);
            }
        } catch (IOException e) {
            Log.i("XXX", "Failed transferring", e);
        } finally {
            try {
                fromStream.close();
            } catch (IOException e) {
            }
            try {
                output.close();
            } catch (IOException e) {
            }
        }
    }

    private static class DBHelper extends SQLiteOpenHelper{

        private static final String TAG = "DBHelper";

        /**
         * Matches an "encrypted" or "license-responded" key whose value is the bare word True or
         * False, set between a { or , and a , or }. Group 1 is the value.
         */
        private static final String PATTERN1 = "(?:\\{|,)\"(?:encrypted|license-responded)\":(True|False)(?:,|\\})";
        /**
         * Matches an "encrypted" or "title" key after a { or a comma. Group 1 is the key name.
         */
        private static final String PATTERN2 = "(?:\\{|,)\"(encrypted|title)\":";
        private static final String QUERY1 = "SELECT id,json FROM VideoTable";

        public DBHelper(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Rewrites each stored JSON row in two passes: first it lowercases True and False values,
         * then it renames title to name and encrypted to is_encrypted. Only changed rows are
         * written back, through one reused compiled UPDATE.
         */
        private void normalizeJsonData(@NonNull SQLiteDatabase db) {
            Cursor cursor = db.rawQuery(QUERY1, null);
            if (cursor != null) {
                Pattern pattern1 = Pattern.compile(PATTERN1);
                Pattern pattern2 = Pattern.compile(PATTERN2);
                SQLiteStatement updateValues = db.compileStatement("UPDATE VideoTable SET json=? WHERE id=?");
                int count = 0;
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);	// id
                    String s = cursor.getString(1);	// JSON data

                    boolean changed = false;
                    Matcher matcher1 = pattern1.matcher(s);
                    // Each value keeps its length (True becomes true), so positions found in the
                    // original text still fit s. Each scan restarts at the closing delimiter, so
                    // that a comma can open the next match. Example:
                    // {"encrypted":True,"license-responded":False} becomes
                    // {"encrypted":true,"license-responded":false}.
                    for (int i=0; ; ) {
                        if (!matcher1.find(i)) break;
                        changed = true;
                        int start = matcher1.start(1);
                        int end = matcher1.end() - 1;
                        i = end;
                        int c = s.charAt(start) == 'F' ? 'f' : 't';
                        s = s.substring(0, start) + (char)c + s.substring(start + 1);
                    }

                    // the matcher runs on the unmodified text, so j tracks the shift from earlier renames
                    Matcher matcher2 = pattern2.matcher(s);
                    for (int i=0, j=0; ; ) {
                        if (!matcher2.find(i)) break;
                        changed = true;
                        int start = matcher2.start(1);
                        int end = matcher2.end() - 1;
                        i = end;
                        String s1 = matcher2.group(1);
                        int len1 = s1.length();
                        String s2 = "title".equals(s1) ?
                                "name" :
                                "is_encrypted";
                        int len2 = s2.length();
                        // Example: in {"title":"x","encrypted":true}, title at 2 becomes name and
                        // j becomes -1, so encrypted found at 14 is replaced at 13 and j becomes
                        // 2.
                        s = s.substring(0, start + j) + s2 + s.substring(start + j + len1);
                        j += len2 - len1;
                    }

                    if (changed) {
                        count += 1;
                        updateValues.bindString(1, s);
                        updateValues.bindLong(2, id);
                        updateValues.execute();
                    }

                }
                updateValues.close();
                cursor.close();
                Log.d(TAG, "JSON boolean data records converted: " + count);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // From version 1, rows are kept and their JSON is rewritten. From any other older
            // version, all rows are lost when the table is dropped and recreated.
            if (oldVersion == 1) {
                normalizeJsonData(db);
            } else {
                Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ". Old data will be destroyed");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                onCreate(db);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE);
        }
    }

}
