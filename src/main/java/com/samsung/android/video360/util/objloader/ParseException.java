/*
 * Checked exception that ObjLoaderUtil throws when OBJ content is malformed.
 */
package com.samsung.android.video360.util.objloader;

public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
