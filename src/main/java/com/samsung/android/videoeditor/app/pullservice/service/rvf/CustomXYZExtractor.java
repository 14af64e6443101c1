/*
 * Reads the text payload of the xyz box found under moov and udta in an MP4 file. setDataSource
 * walks box headers from the start of the file, descends into each box whose type matches the next
 * expected name, and skips all other boxes by their size. When the xyz box is reached its body is
 * read as US-ASCII text and returned; otherwise an empty string comes back.
 */
package com.samsung.android.videoeditor.app.pullservice.service.rvf;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class CustomXYZExtractor {

    private static final String TAG = "CustomXYZExtractor";

    private static final String MOOV = "moov";

    private static final String UDTA = "udta";

    private static final String XYZ = "xyz";

    private long size;

    /**
     * Names to match in order; foundPathcount indexes the last matched one, so path[foundPathcount
     * + 1] is the next expected box.
     */
    private String[] path = {
            MOOV, UDTA, XYZ
    };

    private String tag = "";

    private int parseintfrombyte(byte b[]) {

        return ByteBuffer.wrap(b).order(ByteOrder.BIG_ENDIAN).getInt();
    }

    /**
     * Returns the xyz box body, or an empty string when that box is not reached within 50 boxes,
     * its size is invalid, or reading fails.
     */
    public String setDataSource(String path) {

        Log.d(TAG, "mgk==> getting file : " + path);
        int foundPathcount = -1;
        int loop_count = 0;
        byte[] arr_size = new byte[4];
        byte[] arr_tag = new byte[4];
        File file = new File(path);
        String xyzValue = "";
        try (FileInputStream is = new FileInputStream(file)) {
            while ((foundPathcount < 3) && (loop_count < 50)) {
                loop_count++;

                is.read(arr_size);
                is.read(arr_tag);
                // Masking with 0xFFFFFFFFL reads the size as unsigned, so sizes above 2^31-1 stay
                // positive.
                size = parseintfrombyte(arr_size) & 0xFFFFFFFFL;
                tag = new String(arr_tag);

                // Uses contains rather than equals because the three-letter name has to match
                // inside a four-byte type field.
                if (tag.contains(this.path[foundPathcount + 1])) {
                    foundPathcount++;
                    Log.d(TAG, "mgk==> CustomXYZExtractor, Found : " + tag + " Size: " + size + "   XYZ: " + XYZ);
                    if (tag.contains(XYZ)) {
                        Log.d(TAG, "mgk==> CustomXYZExtractor, Found " + tag
                                + "  reading data now.... ");
                        // Rejects sizes smaller than the 8-byte header and bodies longer than the
                        // whole file before allocating the buffer.
                        if (size < 8 || size - 8 > file.length()) {
                            Log.d(TAG, "mgk==> CustomXYZExtractor, invalid size: " + size);
                            return xyzValue;
                        }
                        // The body length is the box size minus its 8-byte header; example: a size
                        // of 12 gives a 4-byte payload.
                        byte b[] = new byte[((int)size - 8)];
                        is.read(b);
                        // Every byte of the body, including any trailing padding or zero bytes,
                        // becomes part of the returned string.
                        xyzValue = new String(b, StandardCharsets.US_ASCII);
                        Log.d(TAG, "mgk==> CustomXYZExtractor, xyzValue " + xyzValue + "  length: " + xyzValue.length());
                        return xyzValue;
                    }
                } else {
                    Log.d(TAG, "mgk==> CustomXYZExtractor, Tag name: " + tag + "  with size: " + size
                            + "  LEVEL: " + foundPathcount);
                    // Box sizes are unsigned 32-bit values, so the skip stays a long. A size of 1
                    // means a 64-bit size follows, which includes a 16-byte header.
                    long skip = size - 8;
                    if (size == 1) {
                        byte[] arr_largeSize = new byte[8];
                        is.read(arr_largeSize);
                        skip = ByteBuffer.wrap(arr_largeSize).order(ByteOrder.BIG_ENDIAN).getLong() - 16;
                    }
                    // Skips the body of a non-matching box with its children, so the next header
                    // read is that box's sibling.
                    Log.d(TAG, "mgk==> CustomXYZExtractor, Skipped : " + is.skip(skip));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xyzValue;
    }
}
