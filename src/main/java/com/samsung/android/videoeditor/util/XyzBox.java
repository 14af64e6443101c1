package com.samsung.android.videoeditor.util;

import com.googlecode.mp4parser.AbstractBox;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The "\u00a9xyz" location box in moov/udta. Its payload is kept as the ASCII string
 * CustomXYZExtractor reads from a source file, so copying it keeps the bytes as they were.
 */
public class XyzBox extends AbstractBox {
    public static final String TYPE = "\u00a9xyz";

    /**
     * Empty until parsed or set, giving a zero-length payload.
     */
    private byte[] data = new byte[0];

    public XyzBox() {
        super(TYPE);
    }

    @Override
    protected void _parseDetails(ByteBuffer content) {
        // A plain box with no version or flags: every remaining byte is payload and kept verbatim.
        data = new byte[content.remaining()];
        content.get(data);
    }

    @Override
    protected void getContent(ByteBuffer byteBuffer) {
        byteBuffer.put(data);
    }

    @Override
    protected long getContentSize() {
        return data.length;
    }

    public void setXYZValue(String value) {
        // Characters outside ASCII become '?' bytes.
        data = value.getBytes(StandardCharsets.US_ASCII);
    }
}
