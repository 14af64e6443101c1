/*
 * Null-tolerant cursor helpers: close only non-null cursors, and report false rather than throwing
 * for a null cursor.
 */
package com.samsung.android.video360.util;

import android.database.Cursor;

public class CursorUtil {

    public static void safeClose(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public static boolean safeMoveToFirst(Cursor cursor) {
        return cursor != null && cursor.moveToFirst();
    }

}
