package com.samsung.android.video360.location.atom;

import java.io.UnsupportedEncodingException;

/**
 * Node of a box tree with a 4-byte big-endian size and a 4-character name; mHash is the name
 * packed into an int.
 */
public class Atom {

    protected static final int ATOM_SIZE_LEN = 4;
    protected static final int ATOM_NAME_LEN = 4;
    protected int mHash;
    private long mFilePos = -1;
    private int mSize = -1;
    private String mName = null;
    private Atom mParent = null;
    protected byte[] mData = null;

    Atom() {
    }

    Atom(String name) {
        this();
        mName = name;
        // Names must be exactly four characters, because the header stores exactly four name
        // bytes.
        if (name.length() != ATOM_NAME_LEN) {
            throw new RuntimeException("Incorrect atom name");
        }
        updateHash();
    }

    /**
     *  create multi-level container of atoms
     *
     * @param path slash-separated atom names, like: moov/udta/abcd
     * @return the last atom in the path, linked to its parents
     */
    public static Atom createAtom(String path) {
        Atom ret = null;
        // Builds a parent chain: "moov/udta/abcd" returns abcd, whose parent is udta, whose parent
        // is moov.
        for( String s :  path.split("/") ){
            Atom temp = AtomFactory.createAtom(s);
            temp.setParent(ret);
            ret = temp;
        }
        return ret;
    }

    public int getSize() {
        return mSize;
    }

    void setSize(int aSize) {
        mSize = aSize;
    }

    public String getName() {
        return mName;

    }

    public long getFilePos() {
        return mFilePos;
    }

    void setFilePos(long aFilePos) {
        mFilePos = aFilePos;
    }

    public Atom getParent() {
        return mParent;
    }

    public void setParent(Atom aParent) {
        mParent = aParent;
    }

    /**
     *  Get atom hierarchical position level
     *
     * @return number of atoms in the chain from this atom up to the root
     */
    public int getLevel() {
        // Counts the atom itself, so a root atom is level 1.
        int level = 0;
        for (Atom p = this; p != null; p = p.getParent()) {
            ++level;
        }
        return level;
    }

    /**
     * @return full path to the atom, like "moov/mvhd"
     */
    public String getFullName() {
        String ret = mName;
        Atom p = mParent;
        while (p != null) {
            ret = p.mName + "/" + ret;
            p = p.getParent();
        }
        return ret;
    }

    public static int getLenSize() {
        return ATOM_SIZE_LEN;
    }

    public static int getNameSize() {
        return ATOM_NAME_LEN;
    }

    public static int headSize() {
        return getLenSize() + getNameSize();
    }

    public byte[] headToByteArray() throws UnsupportedEncodingException {
        byte[] header = new byte[headSize()];
        // The size goes first, big-endian, followed by the name encoded as cp1252.
        System.arraycopy(toByteArray(mSize), 0, header, 0, ATOM_SIZE_LEN);
        System.arraycopy(mName.getBytes("cp1252"), 0, header, ATOM_SIZE_LEN,
                        ATOM_NAME_LEN);
        return header;
    }

    public int getDataLength() {
        if (mData == null) {
            // -1 means no data, which is different from an empty payload of length 0.
            return -1;
        }
        return mData.length;
    }

    byte[] getData() {
        return mData;
    }

    void setData(byte[] data) {
        mData = data;
    }

    public static byte[] toByteArray(int value) {
        byte[] ret = new byte[4];
        // Big-endian: 0x01020304 becomes {1,2,3,4}.
        for (int i = 3; i >= 0; --i) {
            ret[i] = (byte) (0xff & value);
            value >>= 8;
        }

        return ret;
    }

    private void updateHash() {
        // Uses the platform default charset, unlike the cp1252 header, so a non-ASCII name can
        // hash to different bytes than it serializes to.
        mHash = toInt(mName.getBytes());
    }

    /**
     * Compare only atom names (their hexadecimal representation)
     * @param rhs atom to compare with
     * @return true, if hashcodes are equal, false otherwise
     */
    public boolean compareAtomTypes(Atom rhs) {
        return mHash == rhs.mHash;
    }

    /**
     * Compare atoms names and data
     * @param rhs atom to compare with
     * @return true, if hashcode and data of 'this' atom and <b>rhs</b> atom are equal
     */
    public boolean compareTo(Atom rhs) {
        if (mHash != rhs.mHash) {
            return false;
        }
        // The same array, or both null, counts as equal.
        if (rhs.mData == mData) {
            return true;
        }
        if (rhs.mData == null || mData == null || rhs.mData.length != mData.length) {
            return false;
        }
        for (int i = 0, size = mData.length; i < size; ++i) {
            if (rhs.mData[i] != mData[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copy only atoms parameters:
     * 	- mFilePos;
     * 	- mSize
     * @param rhs - atom to copy params from
     */
    public void copyAtomParam(Atom rhs) {
        Atom lhs = this;
        Atom rr = rhs;
        // Walks up this chain and copies position and size from the matching ancestors of rhs; a
        // non-matching level of this chain is skipped.
        while (lhs != null && rr != null) {
            if (lhs.compareAtomTypes(rr)) {
                lhs.mFilePos = rr.mFilePos;
                lhs.mSize = rr.mSize;
                rr = rr.mParent;
            }
            lhs = lhs.mParent;
        }

    }

    public static int toInt(byte[] b) {
        // Only b[0] is left unmasked, so its sign becomes the sign of the result; b needs at least
        // 4 bytes.
        return b[0] << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
    }
}
