/*
 * Reads typed values out of json-simple JSONObjects and falls back to a default where the value is
 * missing. The boolean and string readers catch exceptions and return their default or "". The
 * numeric readers accept a Number or a numeric String; a missing value or any other type gives the
 * default, and a String that fails to parse throws its NumberFormatException. The list readers
 * return null when the key is missing or any element has the wrong type. parseForCreatedOn also
 * writes its normalized date string back into the object.
 */
package com.samsung.android.video360.util;

import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.upload.CategoryItem;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * This class assist to parse data.
 */
public class JSONParseUtil {
    private static final String TAG = "JSONParseUtil";

    /**
     * A null object or an empty attribute gives the default.
     */
    public static boolean parseForBoolean(JSONObject json, String attribute, boolean defaultValue) {
        if (json == null || TextUtils.isEmpty(attribute)) {
            return defaultValue;
        }
        try {
            Object object = json.get(attribute);
            // Only a real Boolean counts, so the string "true" or the number 1 gives the default.
            return object != null && object instanceof Boolean ? (Boolean) object : defaultValue;
        } catch (Exception e) {
            Log.e(TAG, "parseForBoolean: Error parsing for boolean. Attribute " + attribute);
        }
        return defaultValue;
    }

    /**
     * Returns null if the attribute is absent or any element fails a cast. One bad element
     * discards the whole list instead of being skipped.
     */
    public static List<CategoryItem> parseForCategoryList(JSONObject json, String attribute) {
        List<CategoryItem> list;
        try {
            JSONArray jsonArray = (JSONArray) json.get(attribute);
            if (jsonArray == null) {
                Log.e("XXX", "parseForCategoryList not found: " + attribute);
                return null;
            }
            int count = jsonArray.size();
            list = new ArrayList<>(count);
            for (int i = 0; i < count; ++i) {
                // Each element must be a JSONObject whose id and name are strings or missing. A
                // missing key gives a null field, and a number there throws ClassCastException.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                list.add(new CategoryItem((String) jsonObject.get("id"), (String) jsonObject.get("name")));
            }
        } catch (Exception e) {
            Log.e("XXX", "parseForCategoryList: " + e + "\n" + json.toJSONString());
            return null;
        }
        return list;
    }

    /**
     * Normalizes created_on to a UTC string and returns it. A missing value or one of any other
     * type returns "" and leaves the object unchanged.
     */
    public static String parseForCreatedOn(JSONObject json) {
        String createdOnStr = "";
        Object createdOnObj = json.get("created_on");

        // A Number is taken as unix time and converted.
        if (createdOnObj instanceof Number) {
            // Unix time is converted to a UTC string and written back.
            Number unixTime = (Number) createdOnObj;
            createdOnStr = Video2.convertLongToUtcString(unixTime.longValue());
            Log.d(TAG, "parseForCreatedOn: replaced " + createdOnObj + " to " + createdOnStr);
            // The converted string replaces the original value, so later reads of created_on get a
            // string.
            json.remove("created_on");
            json.put("created_on", createdOnStr);
        } else if (createdOnObj instanceof String) {
            createdOnStr = (String) createdOnObj;
            // A string that is not a UTC time is treated as unix time.
            long utcTime = Video2.convertUtcStringToLong(createdOnStr);
            // A return of 0 from convertUtcStringToLong means the string was not read as a UTC
            // time, so it is parsed as a long. A string that is neither a UTC time nor a number
            // makes Long.parseLong throw.
            if (utcTime == 0) {
                createdOnStr = Video2.convertLongToUtcString(Long.parseLong(createdOnStr));
                Log.d(TAG, "parseForCreatedOn: replaced " + createdOnObj + " to " + createdOnStr);
                json.remove("created_on");
                json.put("created_on", createdOnStr);
            }
        }

        return createdOnStr;
    }

    /**
     * A Number is widened or narrowed to the return type, and a String is parsed. The float and
     * long readers below follow the same rules.
     */
    public static double parseForDouble(JSONObject json, String attribute, double defaultValue) {
        Object o = json.get(attribute);

        if (o instanceof Number) {
            Number parsed = (Number) o;
            return parsed.doubleValue();
        } else if (o instanceof String) {
            // A non-numeric string such as "abc" throws NumberFormatException instead of returning
            // the default.
            return Double.parseDouble((String) o);
        } else {
            return defaultValue;
        }
    }

    public static float parseForFloat(JSONObject json, String attribute, float defaultValue) {
        Object o = json.get(attribute);

        if (o instanceof Number) {
            Number parsed = (Number) o;
            return parsed.floatValue();
        } else if (o instanceof String) {
            return Float.parseFloat((String) o);
        } else {
            return defaultValue;
        }
    }

    public static long parseForLong(JSONObject json, String attribute, long defaultValue) {
        Object o = json.get(attribute);

        if (o instanceof Number) {
            Number parsed = (Number) o;
            // Number.longValue on a Double drops the fraction, so 2.9 gives 2.
            return parsed.longValue();
        } else if (o instanceof String) {
            return Long.parseLong((String) o);
        } else {
            return defaultValue;
        }
    }

    /**
     * A missing or null value gives "". Other types go through toString, so the number 5 gives
     * "5".
     */
    public static String parseForString(JSONObject json, String attribute) {
        try {
            Object object = json.get(attribute);
            if (object == null) {
                return "";
            }
            return object.toString();
        } catch (Exception e) {
            Log.d("XXX", "parseForString: " + attribute + " - " + e.toString());
            return "";
        }
    }

    /**
     * Each element is cast to String, so a single number in the array makes the whole result null.
     */
    public static List<String> parseForStringList(JSONObject json, String attribute) {
        List<String> list;
        try {
            JSONArray jsonArray = (JSONArray) json.get(attribute);
            if (jsonArray == null) {
                return null;
            }
            int count = jsonArray.size();
            list = new ArrayList<>(count);
            for (int i = 0; i < count; ++i) {
                list.add((String) jsonArray.get(i));
            }
        } catch (Exception e) {
            Log.d("XXX", "parseForStringArray: " + e + "\n" + json.toJSONString());
            return null;
        }
        return list;
    }

    /**
     * Same as the two-argument reader, except that the given default replaces "" on a missing
     * value or an exception.
     */
    public static String parseForString(JSONObject json, String attribute, String defaultValue) {
        try {
            Object object = json.get(attribute);
            if (object == null) {
                return defaultValue;
            }
            return object.toString();
        } catch (Exception e) {
            Log.d("XXX", "parseForString: " + attribute + " - " + e.toString());
            return defaultValue;
        }
    }
}
