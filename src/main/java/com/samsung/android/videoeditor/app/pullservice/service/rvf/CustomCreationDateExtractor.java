/*
 * Reads the creation time of an MP4 file by walking its box structure from the start of the file.
 * setDataSource reads each box's 4-byte size and 4-byte type, descends into a moov box and then
 * stops at its mvhd box. Non-matching boxes are skipped by their size, and the matching mvhd
 * yields a creation time converted to Java epoch milliseconds. The returned value is 0 when the
 * box is not reached or reading fails.
 */
package com.samsung.android.videoeditor.app.pullservice.service.rvf;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CustomCreationDateExtractor {

    private static final String TAG = "CustomCreatDateExtract";

    private static final String MOOV = "moov";

    private static final String MVHD = "mvhd";

    /**
     * Negative offset in milliseconds added to a count that starts at 1904/01/01 UTC, the date the
     * debug log parses for comparison.
     */
    private static final long TIME_COMPENSATE_SINCE_1904 = -2082844800000L;

    private long size;

    private ByteBuffer buffer;

    /**
     * Box types to match in order; foundPathcount indexes the last one matched, so
     * path[foundPathcount + 1] is the next box expected.
     */
    private String[] path = {MOOV, MVHD};

    private String tag = "";

    /**
     * Reads the first four bytes as a signed big-endian int; used here only to log the mvhd
     * version and flags word.
     */
    private int parseintfrombyte(byte b[]) {

        return ByteBuffer.wrap(b).order(
                ByteOrder.BIG_ENDIAN).getInt();
    }

    /**
     * Builds an unsigned big-endian value from up to 8 bytes, shifting one byte in at a time.
     * Example: bytes 00 00 01 00 give 256, and 4 bytes never go negative because the result is a
     * long.
     */
    private long toLong(byte[] data, int index, int numOfBytes) {

        long ret = 0;
        int copyNumOfBytes = Math.min(numOfBytes, 8);
        for (int i = 0; i < copyNumOfBytes; i++) {
            ret = (ret << 8) | (data[index + i] & 0xff);
        }
        return ret;
    }

    /**
     * Returns the creation time in milliseconds since the Java epoch, or 0 if no mvhd box is
     * reached within 50 boxes or an exception occurs.
     */
    public long setDataSource(String path) {

        Log.d(TAG, "mgk==> getting file : " + path);
        int foundPathcount = -1;
        int loop_count = 0;
        byte[] arr_size = new byte[4];
        byte[] arr_tag = new byte[4];
        File file = new File(path);
        long creationTime = 0L;
        try (FileInputStream is = new FileInputStream(file)) {
            // The 50-iteration cap ends the scan even when the expected boxes never appear.
            while ((foundPathcount < 3) && (loop_count < 50)) {
                loop_count++;

                is.read(arr_size);
                is.read(arr_tag);
                size = toLong(arr_size, 0, 4);
                tag = new String(arr_tag);
                // A matching box is not skipped, so the next read starts at its first child; this
                // is how the walk moves from moov into mvhd.
                if (this.path[foundPathcount + 1].equals(tag)) {
                    foundPathcount++;
                    Log.d(TAG, "mgk==> CustomCreationDateExtractor, Found : " + tag + " Size: " + size);
                    if (tag.equals(MVHD)) {
                        Log.d(TAG, "mgk==> CustomCreationDateExtractor, Found " + tag
                                + "  reading data now.... ");
                        byte[] arr_creationTime = new byte[4];
                        // Reads the 4-byte version-and-flags word into arr_size just to advance
                        // past it before the timestamp.
                        is.read(arr_size); // VERSION info
                        Log.d(TAG, "MVHD VERSION: " + parseintfrombyte(arr_size));
                        is.read(arr_creationTime); // Creation time
                        // Reads the timestamp as a 4-byte field, the layout mvhd uses for version
                        // 0, in seconds.
                        creationTime = toLong(arr_creationTime, 0, 4);
                        Log.d(TAG, "MVHD creation time value: " + creationTime);
                        // For debug purpose to check the value
                        try {
                            DateFormat dateFormat =
                                    new SimpleDateFormat("yyyy/MM/dd hh:mm aaa");
                            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            Log.d(TAG, "CustomCreationDateExtractor, time value to 1904/01/01 12:00 AM ==> "
                                    + dateFormat.parse("1904/01/01 12:00 AM").getTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Seconds are scaled to milliseconds before the offset is applied;
                        // example: a value equal to 2082844800 seconds gives 0 ms.
                        long itmeToDateTime = TIME_COMPENSATE_SINCE_1904 + (creationTime * 1000);
                        Log.d(TAG, "MVHD creation date: " + new Date(itmeToDateTime).toGMTString());
                        return itmeToDateTime;
                    }
                } else {
                    Log.d(TAG, "mgk==> CustomCreationDateExtractor, Tag name: " + tag + "  with size: " + size
                            + "  LEVEL: " + foundPathcount);
                    // Box size includes its 8-byte header. A size of 0 gives a negative skip; a
                    // size of 1 means a 64-bit size follows, which includes a 16-byte header.
                    long skip = size - 8;
                    if (size == 1) {
                        byte[] arr_largeSize = new byte[8];
                        is.read(arr_largeSize);
                        skip = toLong(arr_largeSize, 0, 8) - 16;
                    }
                    // Skips the whole body of a box that is not on the path, along with its
                    // children.
                    Log.d(TAG, "mgk==> CustomCreationDateExtractor, Skipped : " + is.skip(skip));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return creationTime;
    }
}
