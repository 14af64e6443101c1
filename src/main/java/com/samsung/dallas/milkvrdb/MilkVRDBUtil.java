/*
 * Client for a content provider that stores one row per video, holding an id and a JSON text. Row
 * methods use insert, update, query and delete on the videos URI with a "video=?" selection.
 * requestContentProviderAction reuses query as a command channel: the command is the selection and
 * the reply is read from the cursor extras. The constants instance is cached in a static field by
 * whichever method runs first. The bulk and single reads and the command channel catch exceptions
 * and return null or empty results instead of throwing.
 */
package com.samsung.dallas.milkvrdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Provides functions to invoke Vrdb content provider
 */
public class MilkVRDBUtil {

    /**
     * Filled lazily; each method that needs the URI checks for null first, either directly or
     * through requestContentProviderAction.
     */
    private static MilkVRDBConstants sVRDBConstants;

    /**
     * Upsert in two provider calls: hasRowForVideo first, then either an update of the JSON in
     * matching rows or an insert of a new row.
     */
    public static void addOrUpdateVideo(Context context, String videoId, String videoJSON) {
        if (sVRDBConstants == null)
            sVRDBConstants = MilkVRDBConstants.getInstance(context);
        Log.d("XXX", "addOrUpdateVideo " + videoId + " : " + videoJSON);
        long t0 = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MilkVRDBConstants.VIDEO_JSON, videoJSON);
        if (hasRowForVideo(context, videoId)) {
            String selection = MilkVRDBConstants.VIDEO_ID + "=?";
            context.getContentResolver().update(sVRDBConstants.getContentUri(), values, selection, new String[]{ videoId });
        } else {
            // The id is added only on insert, because an update finds its rows by id.
            values.put(MilkVRDBConstants.VIDEO_ID, videoId);
            context.getContentResolver().insert(sVRDBConstants.getContentUri(), values);
        }
    }

    /**
     * Inserts without checking for an existing row; addOrUpdateVideo is the variant that replaces
     * one.
     */
    public static void addVideo(Context context, String videoId, String videoJSON) {
        if (sVRDBConstants == null)
            sVRDBConstants = MilkVRDBConstants.getInstance(context);
        Log.d("XXX", "addVideo " + videoId + " : " + videoJSON);
        ContentValues values = new ContentValues();
        values.put(MilkVRDBConstants.VIDEO_ID, videoId);
        values.put(MilkVRDBConstants.VIDEO_JSON, videoJSON);
        context.getContentResolver().insert(sVRDBConstants.getContentUri(), values);
    }

    public static void deleteVideoFile(Context context, String filename) {
        Log.d("XXX", "deleteVideoFile: " + filename);
        // String concatenation turns a null filename into the text "null".
        requestContentProviderAction(context, MilkVRDBConstants.DELETE_FILE, new String[]{ "" + filename });
    }

    /**
     * Returns the ids of all stored videos
     * @param context
     * @return JSON array string of video ids
     */
    public static String getAllVideoIdsJSON(Context context) {
        if (sVRDBConstants == null)
            sVRDBConstants = MilkVRDBConstants.getInstance(context);

        long t0 = System.currentTimeMillis();
        String[] columns = new String[] { MilkVRDBConstants.VIDEO_ID };
        // Only the id column is requested, since just ids go into the result.
        Cursor cursor = context.getContentResolver().query(sVRDBConstants.getContentUri(), columns, null, null, null);
        Log.d("XXX", "getAllVideoIdsJSON: " + (System.currentTimeMillis()-t0) + "ms");
        // Built by hand, e.g. ids a and b give ["a","b"] and no rows give []; a null cursor
        // throws, the exception is caught and the result is still [].
        String videoIdsJSON = "[";
        int index = 0;
        try {
            if (cursor.moveToFirst()) {
                do {
                    // A comma goes before every element except the first.
                    if (index > 0) videoIdsJSON += ",";
                    videoIdsJSON += ("\"" +
                            cursor.getString(cursor.getColumnIndex(MilkVRDBConstants.VIDEO_ID)) + "\"");
                    index++;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.i("JW", "getAllVideoIdsJSON exception: " + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        videoIdsJSON += "]";
        Log.d("XXX", "getAllVideoIdsJSON: '" + videoIdsJSON + "'");
        return videoIdsJSON;
    }

    public static String[] getAllVideoJSON(Context context) {
        if (sVRDBConstants == null)
            sVRDBConstants = MilkVRDBConstants.getInstance(context);

        long t0 = System.currentTimeMillis();
        String[] columns = new String[]{ MilkVRDBConstants.VIDEO_JSON };
        String[] videoJSONs = null;
        Cursor cursor = context.getContentResolver().query(sVRDBConstants.getContentUri(), columns, null, null, null);
        Log.d("XXX", "getAllVideoJSON: " + (System.currentTimeMillis()-t0) + "ms");
        try {
            // Sized from the row count; any exception, a null cursor included, makes the method
            // return null rather than a partial array.
            videoJSONs = new String[cursor.getCount()];
            int index = 0;
            if (cursor.moveToFirst()) {
                do {
                    videoJSONs[index++] =
                            cursor.getString(cursor.getColumnIndex(MilkVRDBConstants.VIDEO_JSON));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.i("JW", "getAllVideoJSON exception: " + e.getMessage());
            videoJSONs = null;
        } finally {
            if (cursor != null) cursor.close();
        }
        return videoJSONs;
    }

    public static String getLoginResponse(Context context) {
        Bundle bundle = requestContentProviderAction(context, MilkVRDBConstants.GET_LOGIN_RESPONSE, new String[] {});
        // Empty string when no Bundle comes back; getString can still give null if the key is
        // absent.
        return (bundle == null ? "" : bundle.getString(MilkVRDBConstants.BUNDLE_KEY_LOGIN_RESPONSE));
    }

    /**
     * Returns the JSON of the first matching row, or null when nothing matches or the query fails.
     */
    public static String getVideoJSON(Context context, String videoId) {
        if (sVRDBConstants == null)
            sVRDBConstants = MilkVRDBConstants.getInstance(context);
        long t0 = System.currentTimeMillis();
        String videoJSON = null;
        String[] columns = new String[]{ MilkVRDBConstants.VIDEO_JSON };
        String selection = MilkVRDBConstants.VIDEO_ID + "=?";
        Cursor cursor = context.getContentResolver().query(sVRDBConstants.getContentUri(), columns, selection, new String[]{ videoId }, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Index 0 is safe because the projection has just the JSON column.
                videoJSON = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.i("JW", "getVideoJSON exception: " + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return videoJSON;
    }

    /**
     * Counts matches only; true when at least one row has this id, and the cursor is closed either
     * way.
     */
    public static boolean hasRowForVideo(Context context, String videoId) {
        if (sVRDBConstants == null)
            sVRDBConstants = MilkVRDBConstants.getInstance(context);

        boolean hasRow = false;

        String[] columns = new String[] { MilkVRDBConstants.VIDEO_ID };
        String selection = MilkVRDBConstants.VIDEO_ID + "=?";
        Cursor cursor = context.getContentResolver().query(sVRDBConstants.getContentUri(), columns, selection, new String[]{ videoId }, null);
        if (cursor != null && cursor.getCount() > 0) hasRow = true;
        if (cursor != null) cursor.close();

        return hasRow;
    }

    /**
     * Removes video by its videoId.
     * @param context
     * @param videoId
     * @return whether video was removed successfully (if videoId existed)
     */
    public static boolean removeVideo(Context context, String videoId) {
        if (sVRDBConstants == null)
            sVRDBConstants = MilkVRDBConstants.getInstance(context);
        String selection = MilkVRDBConstants.VIDEO_ID + "=?";
        int count = context.getContentResolver().delete(sVRDBConstants.getContentUri(), selection, new String[]{ videoId });
        Log.d("XXX", "removeVideo " + videoId + " - count: " + count);
        // True only when exactly one row was deleted; zero or several matching rows both give
        // false.
        boolean isRowRemoved = (count == 1);
        return isRowRemoved;
    }

    /**
     * Command channel over query: projection is the video column, selection is the command,
     * selectionArgs are the arguments. Returns the cursor extras, or null when the query throws; a
     * null cursor throws at getExtras and is caught.
     */
    public static Bundle requestContentProviderAction(Context context, String command, String[] arguments) {
        Bundle bundle = null;
        if (sVRDBConstants == null) {
            sVRDBConstants = MilkVRDBConstants.getInstance(context);
        }
        Cursor cursor = null;
        try {
            // the command is passed to the provider as the selection, the result comes back in the cursor extras
            String selection = command;
            Uri contentUri = sVRDBConstants.getContentUri();
            String[] projection = { MilkVRDBConstants.VIDEO_ID };
            cursor = context.getContentResolver().query(contentUri, projection, selection, arguments, null);
            // The extras Bundle is taken before the finally block closes the cursor.
            bundle = cursor.getExtras();
        } catch (Exception e) {
            Log.d("XXX", e.toString());
        } finally {
            if (cursor != null) cursor.close();
        }
        return bundle;
    }

    public static void setLoginResponse(Context context, String response) {
        // Any string value, null included, is turned into text by the concatenation.
        requestContentProviderAction(context, MilkVRDBConstants.SET_LOGIN_RESPONSE, new String[]{ "" + response });
        // Reads the value straight back through a second provider call, only for the log line.
        Log.d("XXX", "setLoginResponse: '" + getLoginResponse(context) + "'");
    }
}
