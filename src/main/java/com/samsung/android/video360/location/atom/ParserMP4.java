/*
 * Reads and rewrites atoms in an MP4 file, where each atom is a header holding its length and
 * name, followed by its payload. getAtom and setAtom find an atom by a slash-separated path
 * through searchAtom. searchAtom reads the file from offset 0, skips atoms that do not match, and
 * steps into each atom that matches the next path segment. setAtom passes the found atom and its
 * replacement to updateAtom. updateAtom either overwrites the payload in place, grows it and
 * shifts the rest of the file, or inserts the atom with any missing parent headers. updateAtomHead
 * then fixes the size fields of the enclosing atoms.
 */
package com.samsung.android.video360.location.atom;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ParserMP4 {
    /**
     * Size in bytes of each chunk that rewriteFile reads and writes.
     */
    private static final int SEEK = 1000;
    private File mFile;

    /**
     * A null path becomes an empty-path File, so mFile is never null.
     */
    public ParserMP4(File path) {
        super();
        if (path != null) {
            this.mFile = path;
        } else {
            this.mFile = new File("");
        }
    }

    public ParserMP4(String path) {
        super();
        this.setPath(path);
    }

    /**
     * Zero-fills the old payload in place and leaves the header alone, so the size field keeps the
     * old length.
     */
    private void removeAtomData(RandomAccessFile newFile, Atom atom) throws IOException {
        newFile.seek(atom.getFilePos() + Atom.headSize());
        byte[] arr = new byte[atom.getDataLength()];
        newFile.write(arr);
    }

    /**
     * Writes newData at newFilePos, then copies everything from oldFilePos to the end of the file
     * after it. Both handles point to the same file, and each chunk is read before the previous
     * one is written, so writes lag one buffer behind reads. Example with a length of 2500 and
     * oldFilePos 0: the first read moves the position to 1000; the loop reads to 2000 and writes
     * chunk one; then 500 remain, so it reads 500, writes chunk two, and writes the last 500
     * bytes, 2500 in total.
     */
    private void rewriteFile(RandomAccessFile newFile, RandomAccessFile oldFile, byte[] newData, long oldFilePos, long newFilePos) throws IOException {
        newFile.seek(newFilePos);
        oldFile.seek(oldFilePos);
        long length = this.mFile.length();
        byte[] buffer1 = new byte[SEEK];
        byte[] buffer2 = new byte[SEEK];
        int newFileBytesReaded = buffer1.length;
        // When the whole tail fits in one buffer, only the remaining bytes are read, and that
        // count is kept for the single write at the next check.
        if (length - oldFilePos <= newFileBytesReaded) {
            oldFile.read(buffer1, 0, (int) (length - oldFilePos));
            newFileBytesReaded = (int) (length - oldFilePos);
            oldFilePos += newFileBytesReaded;
        } else {
            oldFile.read(buffer1);
            oldFilePos += buffer1.length;
        }

        newFile.write(newData);
        System.arraycopy(buffer1, 0, buffer2, 0, buffer2.length);

        // The tail was consumed by the first read, so the loop below is skipped and the buffered
        // bytes are written here.
        if (oldFilePos == length) {
            newFile.write(buffer2, 0, newFileBytesReaded);
        }

        while (oldFilePos != length) {
            if (length - oldFilePos > buffer1.length) {
                oldFile.read(buffer1);
                oldFilePos += buffer1.length;
                newFile.write(buffer2);
                System.arraycopy(buffer1, 0, buffer2, 0, buffer2.length);
            } else {
                // Last partial chunk: the previous full chunk is written first, then only the
                // remaining bytes of this one.
                oldFile.read(buffer1, 0, (int) (length - oldFilePos));
                newFile.write(buffer2);
                System.arraycopy(buffer1, 0, buffer2, 0, buffer2.length);
                newFile.write(buffer2, 0, (int) (length - oldFilePos));
                return;
            }
        }
    }

    /**
     * Picks one of three write strategies. Equal atoms write nothing. A payload that shrinks or
     * keeps its length is zeroed and overwritten, and sizes are not changed. A longer payload of
     * the same type grows the atom: every enclosing size is increased by the difference, then the
     * data and the rest of the file are shifted. Otherwise the new atom and any parents not yet in
     * the file are built in memory and inserted after the first existing ancestor's header.
     */
    private void updateAtom(Atom oldAtom, Atom newAtom) throws IOException {
        int swap;
        Atom parent;

        if (oldAtom.compareAtomTypes(newAtom)) {
            if (oldAtom.compareTo(newAtom)) {
                return;
            } else if (((AtomXYZ) oldAtom).getDataLength() >= newAtom.getDataLength()) {
                RandomAccessFile newFile = new RandomAccessFile(this.mFile, "rw");
                try {
                    RandomAccessFile oldFile = new RandomAccessFile(this.mFile, "r");
                    try {
                        this.removeAtomData(newFile, oldAtom);
                        this.updateFile(newFile, newAtom);
                        oldFile.close();
                    } catch (final Throwable err1) {
                        try {
                            oldFile.close();
                        } catch (final Throwable err2) {
                            err1.addSuppressed(err2);
                        }
                        throw err1;
                    }
                    newFile.close();
                    return;
                } catch (final Throwable err3) {
                    try {
                        newFile.close();
                    } catch (final Throwable err4) {
                        err3.addSuppressed(err4);
                    }
                    throw err3;
                }
            } else {
                RandomAccessFile newFile = new RandomAccessFile(this.mFile, "rw");
                try {
                    RandomAccessFile oldFile = new RandomAccessFile(this.mFile, "r");
                    try {
                        // The growth is the difference between the new and old payload lengths; it
                        // is added to this atom's size and to the size of each ancestor.
                        updateAtomHead(newFile, oldAtom, newAtom, newAtom.getDataLength() - oldAtom.getDataLength());
                        newFile.seek(0);
                        // Copying starts after the end of the old payload, and the new payload is
                        // written from the start of the old one, so the new bytes replace the old
                        // ones and the rest of the file is pushed later.
                        long oldOff = newAtom.getFilePos() + Atom.headSize() + oldAtom.getDataLength();
                        long newOff = newAtom.getFilePos() + Atom.headSize();
                        rewriteFile(newFile, oldFile, newAtom.getData(), oldOff, newOff);
                        oldFile.close();
                    } catch (final Throwable err5) {
                        try {
                            oldFile.close();
                        } catch (final Throwable err6) {
                            err5.addSuppressed(err6);
                        }
                        throw err5;
                    }
                    newFile.close();
                } catch (final Throwable err7) {
                    try {
                        newFile.close();
                    } catch (final Throwable err8) {
                        err7.addSuppressed(err8);
                    }
                    throw err7;
                }
            }
        } else {
            swap = newAtom.getDataLength();
            // Leaves room for one header per level in front of the payload; unused leading bytes
            // are cut off when newAtomArray is built.
            byte[] xyz = new byte[newAtom.getLevel() * Atom.headSize() + newAtom.getDataLength()];
            int offset = xyz.length - newAtom.getDataLength();
            System.arraycopy(newAtom.getData(), 0, xyz, offset, newAtom.getDataLength());

            parent = newAtom;
            //Inserting atom parent sizes
            while (parent.getSize() == -1) {
                offset -= Atom.getNameSize();
                // arraycopy takes exactly getNameSize bytes, so the encoded name must be at least
                // that long.
                System.arraycopy(parent.getName().getBytes("cp1252"), 0, xyz, offset, Atom.getNameSize());
                swap += Atom.headSize();
                offset -= Atom.getLenSize();
                System.arraycopy(Atom.toByteArray(swap), 0, xyz, offset, Atom.getLenSize());
                parent = parent.getParent();
            }

            RandomAccessFile newFile = new RandomAccessFile(this.mFile, "rw");
            try {
                RandomAccessFile oldFile = new RandomAccessFile(this.mFile, "r");
                try {
                    // swap now equals the length of all inserted bytes, and each existing
                    // ancestor's size grows by that amount.
                    updateAtomHead(newFile, oldAtom, newAtom, swap);
                    newFile.seek(0);
                    byte[] newAtomArray = new byte[xyz.length - offset];
                    System.arraycopy(xyz, offset, newAtomArray, 0, xyz.length - offset);
                    // parent is now the first ancestor that already exists. oldOff equals newOff,
                    // so rewriteFile writes the new bytes right after its header and moves the old
                    // content after them, which inserts the bytes.
                    long oldOff = parent.getFilePos() + Atom.headSize();
                    long newOff = parent.getFilePos() + Atom.headSize();
                    rewriteFile(newFile, oldFile, newAtomArray, oldOff, newOff);
                    oldFile.close();
                } catch (final Throwable err9) {
                    try {
                        oldFile.close();
                    } catch (final Throwable err10) {
                        err9.addSuppressed(err10);
                    }
                    throw err9;
                }
                newFile.close();
            } catch (final Throwable err11) {
                try {
                    newFile.close();
                } catch (final Throwable err12) {
                    err11.addSuppressed(err12);
                }
                throw err11;
            }
        }
    }

    /**
     * Recursion over two parent chains. Where the types match, it adds swap to the size field at
     * newAtom's position and moves both chains up. Where they differ, newAtom has no header in the
     * file yet, so only newAtom moves up; this lines both chains up at the first shared ancestor.
     * The recursion ends when newAtom becomes null above the root.
     */
    private void updateAtomHead(RandomAccessFile newFile, Atom oldAtom, Atom newAtom, int swap) throws IOException {
        if (newAtom == null) {
            return;
        } else {
            Atom oldAtomParent;
            Atom newAtomParent;
            if (!newAtom.compareAtomTypes(oldAtom)) {
                oldAtomParent = oldAtom;
                newAtomParent = newAtom.getParent();
            } else {
                newFile.seek(newAtom.getFilePos());
                newFile.write(Atom.toByteArray(newAtom.getSize() + swap));
                oldAtomParent = oldAtom.getParent();
                newAtomParent = newAtom.getParent();
            }
            this.updateAtomHead(newFile, oldAtomParent, newAtomParent, swap);
        }
    }

    /**
     * Overwrites the payload right after the header; the size field is not changed.
     */
    private void updateFile(RandomAccessFile newFile, Atom atom) throws IOException {
        newFile.seek(atom.getFilePos() + Atom.headSize());
        newFile.write(atom.getData());
    }

    /**
     * searchAtom can return an ancestor when the path runs out partway, so the result is returned
     * only if its full name equals atomPath. A null result is still returned as null.
     */
    public Atom getAtom(String atomPath) throws IOException, AtomException {
        Atom ret;
        FileInputStream raf = new FileInputStream(this.mFile);
        try {
            ret = searchAtom(raf, null, atomPath, this.mFile.length(), 0);
            raf.close();
        } catch (final Throwable err1) {
            try {
                raf.close();
            } catch (final Throwable err2) {
                err1.addSuppressed(err2);
            }
            throw err1;
        }

        String resultAtom = null;
        if (ret != null) {
            resultAtom = ret.getFullName();
        }
        if (resultAtom == null || resultAtom.compareTo(atomPath) == 0) {
            return ret;
        } else {
            return null;
        }
    }

    public String getPath() {
        return this.mFile.getPath();
    }

    /*
     * Find atom in the tree, return Atom object, or null
     */
    Atom searchAtom(FileInputStream raf, Atom curParent, String atomPath, long upperBorder, int fpos) throws IOException, AtomException {
        int head, size;
        String name, childName;

        // An upperBorder of 0 means the current parent's content ran out without a match, so that
        // parent is returned; at the top level it is null.
        if (upperBorder == 0) {
            return curParent;
        }
        head = Atom.headSize();
        byte[] headBuf = new byte[head];
        int index = atomPath.indexOf('/');
        if (index > 0) {
            childName = atomPath.substring(0, index);
        } else {
            childName = atomPath;
        }
        if (raf.read(headBuf, 0, head) != head) {
            throw new AtomException("atom is broken");
        }
        size = Atom.toInt(headBuf);
        // A size larger than the space left in the parent, or smaller than a header, stops the
        // search with an AtomException.
        if ((size > upperBorder) || (size < Atom.headSize())) {
            throw new AtomException("atom size is uncorrect");
        }
        name = new String(headBuf, Atom.getLenSize(), Atom.getNameSize(), "cp1252");

        // A matching ©xyz atom has its payload read into an AtomXYZ and is not descended into. Any
        // other match becomes an Atom whose content is searched with the rest of the path.
        if (childName.compareTo(name) == 0) {
            if (childName.compareTo("©xyz") == 0) {
                AtomXYZ atomxyz = new AtomXYZ();
                atomxyz.setParent(curParent);
                atomxyz.setFilePos(fpos);
                atomxyz.setSize(size);
                byte[] data = new byte[size - Atom.headSize()];
                raf.read(data, 0, size - Atom.headSize());
                atomxyz.setData(data);
                return atomxyz;
            } else {
                Atom atomRet = new Atom(childName);
                atomRet.setParent(curParent);
                atomRet.setFilePos(fpos);
                atomRet.setSize(size);
                // Descends when the path continues past "name/". For example, "moov/udta/©xyz"
                // gives the name "moov", and substring(5) leaves "udta/©xyz". The search stays
                // inside the child's payload and starts just after its header.
                if (atomPath.length() >= name.length() + 1) {
                    return searchAtom(raf, atomRet, atomPath.substring(name.length() + 1), size - Atom.headSize(), fpos + head);
                } else {
                    return atomRet;
                }
            }
        } else {
            // Skips a sibling that does not match. The space left shrinks by its size and the file
            // position moves past it.
            raf.skip(size - head);
            return this.searchAtom(raf, curParent, atomPath, upperBorder - size, fpos + size);
        }
    }

    public void setAtom(Atom atom) throws IOException, IllegalArgumentException, AtomException {
        Atom oldAtom;
        String aPath;
        FileInputStream raf;

        if (!this.mFile.exists()) {
            throw new IOException("Invalid file");
        }
        if (atom == null) {
            throw new IllegalArgumentException("Can't write null atom");
        }
        if (atom.getDataLength() == -1) {
            throw new IllegalArgumentException("Can't set atom with empty data");
        }
        aPath = atom.getFullName();
        raf = new FileInputStream(this.mFile);
        try {
            oldAtom = searchAtom(raf, null, aPath, this.mFile.length(), 0);
            raf.close();
        } catch (final Throwable err1) {
            try {
                raf.close();
            } catch (final Throwable err2) {
                err1.addSuppressed(err2);
            }
            throw err1;
        }
        // Nothing matched, not even an ancestor, so the method returns without writing.
        if (oldAtom == null) {
            return;
        }
        atom.copyAtomParam(oldAtom);
        this.updateAtom(oldAtom, atom);
    }

    /**
     * A null path becomes an empty-path File, as in the File constructor.
     */
    public void setPath(String path) {
        if (path != null) {
            this.mFile = new File(path);
        } else {
            this.mFile = new File("");
        }
    }
}
