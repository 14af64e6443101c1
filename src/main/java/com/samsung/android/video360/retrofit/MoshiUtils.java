/*
 * Streams one JSON value, however deeply nested, from a Moshi reader to a Moshi writer without
 * binding it to any type, so callers can copy parts of a document they do not model.
 */
package com.samsung.android.video360.retrofit;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

class MoshiUtils {

    /**
     * Private so the class serves only as a holder for its static helper.
     */
    private MoshiUtils() {
    }

    /**
     * Copies the next JSON value from the reader to the writer.
     */
    static void fromJsonToJson(JsonReader moshiReader, JsonWriter moshiWriter) throws IOException {
        // Arrays and objects recurse once per element or member, so the reader must be positioned
        // on a value and ends just past it.
        switch (moshiReader.peek()) {
            case BEGIN_ARRAY:
                moshiReader.beginArray();
                moshiWriter.beginArray();
                while (moshiReader.hasNext()) {
                    fromJsonToJson(moshiReader, moshiWriter);
                }
                moshiReader.endArray();
                moshiWriter.endArray();
                break;
            case BEGIN_OBJECT:
                moshiReader.beginObject();
                moshiWriter.beginObject();
                while (moshiReader.hasNext()) {
                    moshiWriter.name(moshiReader.nextName());
                    fromJsonToJson(moshiReader, moshiWriter);
                }
                moshiReader.endObject();
                moshiWriter.endObject();
                break;
            case STRING:
                moshiWriter.value(moshiReader.nextString());
                break;
            case NUMBER:
                // Try long first, then double, and fall back to a string if neither works
                String number = moshiReader.nextString();
                try {
                    // Example: 42 is written as the long 42; 1.5 fails the long parse and is
                    // written as the double 1.5; 99999999999999999999 overflows long and becomes a
                    // double, losing digits.
                    moshiWriter.value(Long.parseLong(number));
                } catch (NumberFormatException longException) {
                    try {
                        moshiWriter.value(Double.parseDouble(number));
                    } catch (NumberFormatException doubleException) {
                        moshiWriter.value(number);
                    }
                }
                break;
            case BOOLEAN:
                moshiWriter.value(moshiReader.nextBoolean());
                break;
            case NULL:
                moshiReader.nextNull();
                moshiWriter.nullValue();
                break;
            // Reached for tokens that are not values, such as a name or a closing bracket.
            default:
                throw new IllegalStateException(
                        "Expected a value but was " + moshiReader.peek()
                                + " at path " + moshiReader.getPath());
        }
    }
}
