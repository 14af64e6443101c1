package com.samsung.android.video360.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * This class caches typefaces loaded from assets.
 */
public class FontCache {
    /**
     * Static, so loaded typefaces live for the whole process; Hashtable synchronizes each get and
     * put, though two threads may still both load the same font.
     */
    private static Hashtable<String, Typeface> fontCache = new Hashtable<>();

    /**
     * Get a font for a specified path
     *
     * @param name path to a font
     * @param assets AssetManager object instance
     * @return Typeface of a font, or null if it could not be loaded
     */
    public static Typeface get(String name, AssetManager assets) {
        // A failed load is never cached, so a bad path is retried on every call.
        Typeface tf = fontCache.get(name);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(assets, name);
            } catch (Exception e) {
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }
}
