/*
 * Builds a fixed-size full box of type "smta" to be written into a movie. getContent writes the
 * version and flags followed by constant fields, and getContentSize must match those bytes
 * exactly. The value field can be set and read but is not written.
 */
package com.samsung.android.videoeditor.util;

import com.coremedia.iso.IsoTypeWriter;
import com.googlecode.mp4parser.AbstractFullBox;

import java.nio.ByteBuffer;

public class SmtaBox extends AbstractFullBox {
    public static final String TYPE = "smta";

    private int version = 0;
    private int flags = 0;
    private int value = 0;

    public SmtaBox() {
        super(TYPE);
    }

    @Override
    protected void _parseDetails(ByteBuffer content) {
        parseVersionAndFlags(content);
    }

    @Override
    protected void getContent(ByteBuffer byteBuffer) {
        // Copies the cached version and flags into the superclass so that writeVersionAndFlags
        // writes them out.
        setVersion(version);
        setFlags(flags);
        writeVersionAndFlags(byteBuffer);
        IsoTypeWriter.writeUInt32(byteBuffer, 0x0E);
        byteBuffer.put("saut".getBytes());
        IsoTypeWriter.writeUInt32BE(byteBuffer, 0x00);

        IsoTypeWriter.writeUInt8(byteBuffer, 0);
        IsoTypeWriter.writeUInt8(byteBuffer, 0);
    }

    @Override
    protected long getContentSize() {
        // Version and flags take 4 bytes, then three 4-byte fields and two single bytes:
        // 4+4+4+4+1+1 = 18. Any change to getContent must update this number.
        return 18;
    }

    @Override
    public int getFlags() {
        return flags;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "m360Box[]";
    }
}
