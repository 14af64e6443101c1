/*
 * Routes string-keyed requests to download, file and preference helpers and returns each result in
 * the extras Bundle of an empty cursor. processRequest matches requestKey, reads positional
 * arguments from requestValues and calls either MediaDownloader or the local helpers. Each
 * downloader call is preceded by MediaDownloader.Initialize. It then stores the answer in the
 * bundle under one of the fixed bundle keys. The login response is the only state kept between
 * requests: set-login-response writes it to the default shared preferences and get-login-response
 * reads it back. An unrecognised key yields null rather than a cursor.
 */
package com.samsung.dallas.milkvrdb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.samsung.android.downloadmanager.MediaDownloader;

import java.io.File;

/**
 * The lint suppression covers the locale-free toLowerCase used when checking the ".mp4" suffix in
 * delete-file.
 */
@SuppressLint("DefaultLocale")
public class MilkVRTunneling {
    private static final String TAG = "MilkVRTunneling";

    /**
     * Reads from the same default preferences file that setPreference writes. Returns an empty
     * string when the key was never stored.
     */
    static String getPreference(Context context, String requestKey){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String s = prefs.getString(requestKey, "");
        return s;
    }

    /**
     * Moves the file by renaming it into the app's files folder on external storage. Returns the
     * new absolute path, or null when the source is missing or the rename reports failure.
     */
    static String moveFileToPrivateFolder(Context context, String filepath) {
        String outputFilepath = null;
        Log.d(TAG, "moveFileToPrivateFolder filepath: " + filepath);
        File inputFile = new File(filepath);
        if( !inputFile.exists() ){
            Log.d(TAG, "moveFileToPrivateFolder file does not exist: " + filepath);
        } else {
            // The name kept is everything after the last slash, so "/sdcard/Movies/clip.mp4"
            // becomes "clip.mp4".
            int idx = filepath.lastIndexOf('/');
            String filename = "";
            if( idx != -1 ){
                filename = filepath.substring( idx+1 );
            }
            // mkdirs creates any missing parent folders as well, so a fresh install gets the whole
            // Android/data/<package>/files chain.
            File dir = new File( Environment.getExternalStorageDirectory(), "Android/data/" +context.getPackageName()+ "/files" );
            if( !dir.exists() ){
                dir.mkdirs();
            }
            File outputFile = new File( dir, filename );
            // An older file with the same name is removed first, so the renamed file replaces it.
            if( outputFile.exists() )
                outputFile.delete();
            boolean renamed = inputFile.renameTo(outputFile);
            Log.d(TAG, "renameTo: "+ outputFile.getAbsolutePath() );
            // A false result from renameTo leaves outputFilepath null, and the caller then stores
            // that null.
            if( renamed == true ) {
                outputFilepath = outputFile.getAbsolutePath();
            }
        }
        return outputFilepath;
    }

    /**
     * apply writes to disk in the background but updates the in-memory preferences at once. A
     * get-login-response right after a set therefore sees the new value.
     */
    static void setPreference(Context context, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(key, value).apply();
    }

    /**
     * requestValues is read by position, and each branch checks its length before indexing. Short
     * or null arrays are only logged and still return the empty cursor.
     */
    @SuppressLint("NewApi")
    public static Cursor processRequest(Context context, SQLiteDatabase db, SQLiteQueryBuilder builder, String[] projection, String requestKey, String[] requestValues) {
        // The login-response key names both the bundle entry and the shared-preference entry, so
        // set and get meet on the same string.
        final String BUNDLE_KEY_DOWNLOAD_ID = "bundle-key-download-id";
        final String BUNDLE_KEY_DOWNLOAD_PERCENTAGE = "bundle-key-download-percentage";
        final String BUNDLE_KEY_DOWNLOAD_STATUS = "bundle-key-download-status";
        final String BUNDLE_KEY_DOWNLOAD_REASON = "bundle-key-download-reason";
        final String BUNDLE_KEY_FILE_LOCATION = "bundle-key-file-location";
        final String BUNDLE_KEY_LOGIN_RESPONSE = "bundle-key-login-response";

        // Each branch writes its result into this bundle, which has already been set as the
        // cursor's extras.
        Bundle bundle = new Bundle();
        CursorEmpty cursorEmpty = new CursorEmpty();
        cursorEmpty.setExtras(bundle);
        // Every recognised request answers with the empty cursor, even when its parameters are missing
        Cursor cursor = cursorEmpty;

        if( "move-file-to-private-folder".equals(requestKey) ){
            if( requestValues != null && requestValues.length > 0 ) {
                String filename = requestValues[0];
                String outputFilepath = moveFileToPrivateFolder(context, filename);
                // When the move fails, outputFilepath is null and the file-location entry is
                // stored with a null value.
                bundle.putString( BUNDLE_KEY_FILE_LOCATION, outputFilepath);
                Log.d(TAG, "MOVE_FILE_TO_PRIVATE_FOLDER: " + outputFilepath);
            } else {
                Log.d(TAG, "move-file-to-private-folder missing filename");
            }
        } else if( "start-download".equals(requestKey) ){
            // Needs title, url and filename in that order. No URL match pattern is passed. The
            // returned id goes back under the download-id key.
            if( requestValues != null && requestValues.length >= 3 ) {
                MediaDownloader.Initialize(context);
                String title = requestValues[0];
                String url = requestValues[1];
                String filename = requestValues[2];
                String urlMatchRegex= null;
                long downloadId = MediaDownloader.StartDownload(title, url, filename, urlMatchRegex);
                bundle.putLong( BUNDLE_KEY_DOWNLOAD_ID, downloadId);
                Log.d(TAG, "START_DOWNLOAD - downloadId: " + downloadId);
            } else {
                Log.d(TAG, "START_DOWNLOAD missing parameters");
            }
        } else if( "get-download-percentage".equals(requestKey) ){
            if( requestValues != null && requestValues.length > 0 ) {
                long begin = System.currentTimeMillis();
                long downloadId = -1;
                // The id is parsed as an int. "42" gives 42, while "abc" or "5000000000" (beyond
                // int range) throws, leaving -1, and the downloader is still queried with -1.
                try {
                    downloadId = (Integer.parseInt(requestValues[0]));
                } catch (Exception e) {
                    Log.d(TAG, "GET_DOWNLOAD_PERCENTAGE - invalid download-id: " + downloadId);
                }
                // Initialize is called again before every downloader call in each branch, rather
                // than once per request.
                MediaDownloader.Initialize(context);
                int percentage = MediaDownloader.PercentDownloaded(downloadId);
                bundle.putInt(BUNDLE_KEY_DOWNLOAD_PERCENTAGE, percentage);
                long end = System.currentTimeMillis();
                Log.d(TAG, "GET_DOWNLOAD_PERCENTAGE - download-id/percentage: " + downloadId + "/" + percentage + " - "+(end-begin)+"ms");
            } else {
                Log.d(TAG, "GET_DOWNLOAD_PERCENTAGE missing download-id");
            }
        } else if( "cancel-download".equals(requestKey) ){
            if( requestValues != null && requestValues.length > 0 ) {
                long begin = System.currentTimeMillis();
                long downloadId = -1;
                try {
                    // A non-numeric id here also falls back to -1, and CancelDownload is still
                    // called with it.
                    downloadId = (Integer.parseInt(requestValues[0]));
                } catch (Exception e){
                    Log.d(TAG, "GET_DOWNLOAD_PERCENTAGE - invalid download-id: " + downloadId);
                }
                MediaDownloader.Initialize(context);
                MediaDownloader.CancelDownload( downloadId );
                long end = System.currentTimeMillis();
                Log.d(TAG, "CANCEL_DOWNLOAD - download-id: " + downloadId + " - "+(end-begin)+"ms");
            } else {
                Log.d(TAG, "CANCEL_DOWNLOAD missing download-id");
            }
        } else if( "newly-downloaded".equals(requestKey) ){
            MediaDownloader.Initialize(context);
            // Takes no arguments from requestValues. The result is stored under the same
            // download-id key that start-download uses.
            long downloadId = MediaDownloader.GetNewlyDownloaded(true);
            bundle.putLong(BUNDLE_KEY_DOWNLOAD_ID, downloadId );
        } else if( "get-download-file-location".equals(requestKey) ){
            if( requestValues != null && requestValues.length > 0 ) {
                long begin = System.currentTimeMillis();
                long downloadId = -1;
                try {
                    // Parsed the same way as the other id branches. An unparsable value queries
                    // the downloader with -1.
                    downloadId = (Integer.parseInt(requestValues[0]));
                } catch (Exception e){
                    Log.d(TAG, "GET_DOWNLOAD_FILE_lOCATION - invalid download-id: " + downloadId);
                }
                MediaDownloader.Initialize(context);
                String location = MediaDownloader.GetLocalFilePath(downloadId);
                bundle.putString(BUNDLE_KEY_FILE_LOCATION, location);
                long end = System.currentTimeMillis();
                Log.d(TAG, "GET_DOWNLOAD_FILE_lOCATION - download-id/location: " + downloadId + "/" + location + " - "+(end-begin)+"ms");
            } else {
                Log.d(TAG, "GET_DOWNLOAD_FILE_lOCATION missing download-id");
            }
        } else if( "get-download-status".equals(requestKey) ) {
            if( requestValues != null && requestValues.length > 0 ) {
                long begin = System.currentTimeMillis();
                long downloadId = -1;
                try {
                    // The status integer from the downloader is passed through unchanged under the
                    // download-status key.
                    downloadId = (Integer.parseInt(requestValues[0]));
                } catch (Exception e){
                    Log.d(TAG, "GET_DOWNLOAD_STATUS - invalid download-id: " + downloadId);
                }
                MediaDownloader.Initialize(context);
                int status = MediaDownloader.GetDownloadStatus(downloadId);
                bundle.putInt(BUNDLE_KEY_DOWNLOAD_STATUS, status);
                long end = System.currentTimeMillis();
                Log.d(TAG, "GET_DOWNLOAD_STATUS - download-id/status: " + downloadId + "/" + status + " - "+(end-begin)+"ms");
            } else {
                Log.d(TAG, "GET_DOWNLOAD_STATUS missing download-id");
            }
        } else if( "get-download-reason".equals(requestKey) ) {
            if( requestValues != null && requestValues.length > 0 ) {
                long begin = System.currentTimeMillis();
                long downloadId = -1;
                try {
                    // The reason integer from the downloader is passed through unchanged under the
                    // download-reason key.
                    downloadId = (Integer.parseInt(requestValues[0]));
                } catch (Exception e){
                    Log.d(TAG, "GET_DOWNLOAD_REASON - invalid download-id: " + downloadId);
                }
                MediaDownloader.Initialize(context);
                int reason = MediaDownloader.GetDownloadReason(downloadId);
                bundle.putInt(BUNDLE_KEY_DOWNLOAD_REASON, reason );
                long end = System.currentTimeMillis();
                Log.d(TAG, "GET_DOWNLOAD_REASON - download-id/reason: " + downloadId + "/" + reason + " - "+(end-begin)+"ms");
            } else {
                Log.d(TAG, "GET_DOWNLOAD_REASON missing download-id");
            }
        } else if( "set-login-response".equals(requestKey) ){
            // Without a value nothing is stored, and the caller still gets the empty cursor with
            // no extras.
            if( requestValues != null && requestValues.length >= 1 ) {
                setPreference(context, BUNDLE_KEY_LOGIN_RESPONSE, requestValues[0] );
            }
        } else if( "get-login-response".equals(requestKey) ){
            // Returns an empty string if no login response was ever set.
            String loginResponse = getPreference(context, BUNDLE_KEY_LOGIN_RESPONSE );
            bundle.putString(BUNDLE_KEY_LOGIN_RESPONSE,loginResponse);
        } else if( "delete-file".equals(requestKey) ){
            if( requestValues != null && requestValues.length >= 1 ) {
                String filepath = requestValues[0];
                if( filepath.startsWith("file://") ){
                    filepath = filepath.substring( "file://".length() );
                }
                File file = new File(filepath);
                // Only existing files whose path ends in ".mp4", in any letter case, are deleted.
                // For example, "/sdcard/a.MP4" lowercases to end in ".mp4" and is removed.
                if( file.exists() && filepath.toLowerCase().endsWith(".mp4") ){
                    boolean result = file.delete();
                    Log.d(TAG, "DELETE_FILE: " + filepath + " - "+result );
                } else {
                    Log.d(TAG, "DELETE_FILE not found: " + filepath);
                }
            }
        }  else if( "set-dwonload-web-header".equals(requestKey) ){
            // Takes a header name and a value, in that order. Fewer than two values are ignored
            // without logging.
            if( requestValues != null && requestValues.length >= 2 ) {
                String headerName = requestValues[0];
                String headerValue = requestValues[1];
                MediaDownloader.AddWebHeader(headerName, headerValue);
            }
        } else {
            // A null cursor lets the caller tell an unrecognised key from a recognised one, since
            // recognised keys always get the empty cursor.
            cursor = null;
        }
        return cursor;
    }
}
