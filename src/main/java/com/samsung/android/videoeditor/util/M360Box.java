/*
 * Reads and writes an mp4parser full box whose payload is its version and flags followed by one
 * unsigned 32-bit value.
 */
package com.samsung.android.videoeditor.util;

import com.coremedia.iso.IsoTypeReader;
import com.coremedia.iso.IsoTypeWriter;
import com.googlecode.mp4parser.AbstractFullBox;

import java.nio.ByteBuffer;

/**
 * Full box of type "m360" in moov/udta marking a 360 video; its payload is one 32-bit value.
 */
public class M360Box extends AbstractFullBox {
    public static final String TYPE = "m360";

    private long value;

    public M360Box() {
        super(TYPE);
    }

    @Override
    protected void _parseDetails(ByteBuffer content) {
        parseVersionAndFlags(content);
        // readUInt32 returns a long, so values up to 2^32-1 stay non-negative.
        value = IsoTypeReader.readUInt32(content);
    }

    @Override
    protected void getContent(ByteBuffer byteBuffer) {
        writeVersionAndFlags(byteBuffer);
        IsoTypeWriter.writeUInt32(byteBuffer, value);
    }

    @Override
    protected long getContentSize() {
        // Four bytes of version and flags plus the four-byte value.
        return 8;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
