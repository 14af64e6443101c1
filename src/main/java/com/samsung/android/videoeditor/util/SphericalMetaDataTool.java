/*
 * Edits the moov box of an MP4 file in place. It sets creation times, adds spherical XML to video
 * tracks and adds extra boxes under udta. Both public methods parse the file with IsoFile, find
 * the byte offset where moov starts, change the parsed tree, serialise moov into memory and
 * overwrite the file at that offset. writeSphericalMetadata also deals with moov growing: it first
 * tries to absorb the growth into a free box. If that fails, it shifts the file from moov onward
 * with splitFileAndInsert, and when moov precedes mdat it moves every chunk offset through
 * correctChunkOffsets.
 */
package com.samsung.android.videoeditor.util;

import android.util.Log;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.ChunkOffsetBox;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.FreeBox;
import com.coremedia.iso.boxes.HandlerBox;
import com.coremedia.iso.boxes.MediaBox;
import com.coremedia.iso.boxes.MediaHeaderBox;
import com.coremedia.iso.boxes.MetaBox;
import com.coremedia.iso.boxes.MovieBox;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.coremedia.iso.boxes.UserBox;
import com.coremedia.iso.boxes.UserDataBox;
import com.googlecode.mp4parser.util.Path;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SphericalMetaDataTool {
    private static final String TAG = "SphericalMetaDataTool";

    /**
     * Exposes the internal buffer so the serialised moov can be wrapped without the copy that
     * toByteArray makes. Only the first size() bytes are valid, which is why callers wrap with
     * output.size().
     */
    private static class BetterByteArrayOutputStream extends ByteArrayOutputStream {
        byte[] getBuffer() {
            return buf;
        }
    }

    /**
     * Adds correction to every chunk offset, because mdat moves when a moov placed before it
     * grows. co64 tables are searched only when no track has an stco table. Example: an offset of
     * 2048 with a correction of 300 becomes 2348.
     */
    private static void correctChunkOffsets(MovieBox movieBox, long correction) {
        List<Box> chunkOffsetBoxes = Path.getPaths((Box) movieBox, "trak/mdia[0]/minf[0]/stbl[0]/stco[0]");
        if (chunkOffsetBoxes.isEmpty()) {
            chunkOffsetBoxes = Path.getPaths((Box) movieBox, "trak/mdia[0]/minf[0]/stbl[0]/co64[0]");
        }
        for (Box chunkOffsetBox : chunkOffsetBoxes) {
            long[] chunkOffsets = ((ChunkOffsetBox) chunkOffsetBox).getChunkOffsets();
            for (int i = 0; i < chunkOffsets.length; i++) {
                chunkOffsets[i] += correction;
            }
        }
    }

    /**
     * Depth-first search that returns the first FreeBox at any depth below the container, or null
     * when there is none.
     */
    private static FreeBox findFreeBox(Container movieBox) {
        for (Box box : movieBox.getBoxes()) {
            System.err.println(box.getType());
            if (box instanceof FreeBox) {
                return (FreeBox) box;
            } else if (box instanceof Container) {
                FreeBox freeBox = findFreeBox((Container) box);
                if (freeBox != null) {
                    return freeBox;
                }
            }
        }
        return null;
    }

    /**
     * Chunk offsets move only when moov comes before mdat. Whichever of the two appears first at
     * top level decides: moov gives true, mdat gives false. A file with moov/mvex gives false, and
     * a file with neither top-level box throws.
     */
    private static boolean needsOffsetCorrection(IsoFile isoFile) {
        if (Path.getPath(isoFile, "moov[0]/mvex[0]") == null) {
            for (Box box : isoFile.getBoxes()) {
                if ("moov".equals(box.getType())) {
                    return true;
                } else if ("mdat".equals(box.getType())) {
                    return false;
                }
            }
            throw new RuntimeException("I need moov or mdat. Otherwise all this doesn't make sense");
        }
        return false;
    }

    /**
     * Moves everything from sourecOffset to the end of the file forward by length bytes, leaving a
     * gap for a moov that grew by that much. The tail is copied to a temp file and then written
     * back from sourecOffset + length. Example: with offset 1040, length 300 and a 5000-byte file,
     * 3960 bytes land at 1340. The returned file is open for writing and the caller must close it.
     */
    private static RandomAccessFile splitFileAndInsert(File targetPath, long sourecOffset, long length)
            throws IOException {
        File tmpFile = File.createTempFile("ChangeMetaData", "splitFileAndInsert");
        RandomAccessFile randomAccessFile;
        try (FileChannel fc = new RandomAccessFile(tmpFile, "rw").getChannel()) {
            try (RandomAccessFile raf = new RandomAccessFile(targetPath, "r")) {
                FileChannel sourceChannel = raf.getChannel();
                sourceChannel.position(sourecOffset);
                long toCopy = sourceChannel.size() - sourecOffset;
                long copied = 0;
                // transferFrom can copy fewer bytes than requested, so the loop repeats until the
                // whole tail has been copied.
                while (copied < toCopy) {
                    copied += fc.transferFrom(sourceChannel, copied, toCopy - copied);
                }
            }
            randomAccessFile = new RandomAccessFile(targetPath, "rw");
            FileChannel target = randomAccessFile.getChannel();
            target.position(sourecOffset + length);
            fc.position(0);
            long written = 0;
            // transferTo can also stop short, so the loop ends only when written reaches the temp
            // file's size.
            while (true) {
                written += fc.transferTo(written, fc.size() - written, target);
                if (written == fc.size()) {
                    break;
                }
                System.out.println(written);
            }
            System.out.println(written);
        }
        tmpFile.delete();
        return randomAccessFile;
    }

    /**
     * Sets only the creation times, and only when creationTime is not -1. The serialised moov is
     * written over the old one at the same offset without moving later data, so this relies on
     * moov keeping its size. A missing file throws FileNotFoundException, and an unwritable file
     * throws IllegalStateException.
     */
    public static void writeFlatVideoMetadata(String filePath, long creationTime) throws IOException {
        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            throw new FileNotFoundException("File " + filePath + " not exists");
        }
        if (!targetFile.canWrite()) {
            throw new IllegalStateException("No write permissions to file " + filePath);
        }
        try (final BetterByteArrayOutputStream output = new BetterByteArrayOutputStream()) {
            long sourcePosition;
            try (IsoFile isoFile = new IsoFile(filePath)) {

                // get(0) throws when the file has no moov box.
                MovieBox movieBox = isoFile.getBoxes(MovieBox.class).get(0);
                // The sizes of the top-level boxes before the first moov add up to moov's offset.
                // For example, ftyp 32 plus free 8 plus mdat 1000 gives 1040.
                sourcePosition = 0;
                for (Box box : isoFile.getBoxes()) {
                    if (!"moov".equals(box.getType())) {
                        sourcePosition += box.getSize();
                    } else {
                        break;
                    }
                }

                // save the original creation date
                if (creationTime != -1) {
                    for (MovieHeaderBox movieHeaderBox : movieBox.getBoxes(MovieHeaderBox.class)) {
                        movieHeaderBox.setCreationTime(new Date(creationTime));
                    }
                    for (Box mediaHeaderBox : Path.getPaths((Box) movieBox, "trak/mdia[0]/mdhd[0]")) {
                        ((MediaHeaderBox) mediaHeaderBox).setCreationTime(new Date(creationTime));
                    }
                    for (Box trackHeaderBox : Path.getPaths((Box) movieBox, "trak/tkhd[0]")) {
                        ((TrackHeaderBox) trackHeaderBox).setCreationTime(new Date(creationTime));
                    }
                }
                movieBox.getBox(Channels.newChannel(output));
            }
            // write-back
            try (RandomAccessFile raf = new RandomAccessFile(targetFile, "rw")) {
                FileChannel targetChannel = raf.getChannel();
                targetChannel.position(sourcePosition);
                targetChannel.write(ByteBuffer.wrap(output.getBuffer(), 0, output.size()));
            }
        }
    }

    /**
     * When creationTime is not -1, this also sets creation times and appends an M360Box, an
     * SmtaBox and an optional XyzBox to udta. It makes sure udta/meta exists, then lets a free box
     * soak up moov growth where it can. If moov still changed size, the file is shifted before the
     * new moov is written at its old offset.
     */
    public static void writeSphericalMetadata(String filePath,
                                boolean isSpherical, boolean isStitched,
                                String stitcherString, String projection, String axial, int yawMapping,
                                long creationTime)
            throws IOException {
        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            throw new FileNotFoundException("File " + filePath + " not exists");
        }
        if (!targetFile.canWrite()) {
            throw new IllegalStateException("No write permissions to file " + filePath);
        }
        try (final BetterByteArrayOutputStream output = new BetterByteArrayOutputStream()) {
            long newMovieBoxSize;
            long oldMovieBoxSize;
            long size;
            long sourcePosition;

            try (IsoFile isoFile = new IsoFile(filePath)) {

                MovieBox movieBox = isoFile.getBoxes(MovieBox.class).get(0);
                // The free box is looked up before anything is added, so only one already in the
                // file is found here; one is created under meta further down when none exists.
                FreeBox freeBox = findFreeBox(movieBox);
                // Decided from the untouched layout, before moov is modified.
                boolean needsCorrection = needsOffsetCorrection(isoFile);

                // Captured before any edit, so the later difference is exactly the number of bytes
                // moov grew.
                oldMovieBoxSize = movieBox.getSize();
                sourcePosition = 0;
                for (Box box : isoFile.getBoxes()) {
                    if (!"moov".equals(box.getType())) {
                        sourcePosition += box.getSize();
                    } else {
                        break;
                    }
                }

                // save the original creation date
                if (creationTime != -1) {
                    for (MovieHeaderBox movieHeaderBox : movieBox.getBoxes(MovieHeaderBox.class)) {
                        movieHeaderBox.setCreationTime(new Date(creationTime));
                    }
                    for (Box mediaHeaderBox : Path.getPaths((Box) movieBox, "trak/mdia[0]/mdhd[0]")) {
                        ((MediaHeaderBox) mediaHeaderBox).setCreationTime(new Date(creationTime));
                    }
                    for (Box trackHeaderBox : Path.getPaths((Box) movieBox, "trak/tkhd[0]")) {
                        ((TrackHeaderBox) trackHeaderBox).setCreationTime(new Date(creationTime));
                    }
                }

                // write the spherical XML into the uuid box of each video track
                List<TrackBox> trackBoxes = movieBox.getBoxes(TrackBox.class);
                Log.d(TAG, "TrackBox number: " + trackBoxes.size());

                // Tracks with no mdia or hdlr are skipped, and only handler type "vide" gets the
                // XML.
                for (TrackBox trackBox : trackBoxes) {
                    MediaBox mediaBox = trackBox.getMediaBox();
                    if (mediaBox == null) {
                        continue;
                    }
                    HandlerBox handlerBox = mediaBox.getHandlerBox();
                    if (handlerBox == null) {
                        continue;
                    }

                    String mediaHandlerType = handlerBox.getHandlerType();
                    Log.d(TAG, "Media Handler Type: " + mediaHandlerType);

                    if (mediaHandlerType.equals("vide")) {
                        byte[] UUID_TYPE = new byte[]{(byte) 0xFF, (byte) 0xCC, (byte) 0x82, 0x63,
                                (byte) 0xF8, 0x55, 0x4A, (byte) 0x93,
                                (byte) 0x88, 0x14, 0x58, 0x7A, 0x02, 0x52, 0x1F,
                                (byte) 0xDD};
                        UserBox uuid = null;
                        // An existing user box is reused only when it carries the spherical UUID.
                        for (UserBox userBox : trackBox.getBoxes(UserBox.class)) {
                            if (Arrays.equals(userBox.getUserType(), UUID_TYPE)) {
                                uuid = userBox;
                                break;
                            }
                        }
                        StringBuilder xmlString = new StringBuilder();
                        xmlString.append("<?xml version=\"1.0\"?><rdf:SphericalVideo\n" +
                                "xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n" +
                                "xmlns:GSpherical=\"http://ns.google.com/videos/1.0/spherical/\">" +
                                "<GSpherical:Spherical>");
                        xmlString.append(String.valueOf(isSpherical)).
                                append("</GSpherical:Spherical> ");
                        xmlString.append("<GSpherical:Stitched>");
                        xmlString.append(String.valueOf(isStitched)).
                                append("</GSpherical:Stitched> ");
                        xmlString.append("<GSpherical:ProjectionType>");
                        xmlString.append(projection).
                                append("</GSpherical:ProjectionType> ");
                        xmlString.append("<GSpherical:StitchingSoftware>");
                        xmlString.append(stitcherString).
                                append("</GSpherical:StitchingSoftware>");
                        // The heading element is written only for yawMapping 0 or 180; any other
                        // value leaves it out.
                        if (yawMapping == 0) {
                            xmlString.append("<GSpherical:InitialViewHeadingDegrees>000</GSpherical:InitialViewHeadingDegrees>");
                        }
                        else if (yawMapping == 180) {
                            xmlString.append("<GSpherical:InitialViewHeadingDegrees>180</GSpherical:InitialViewHeadingDegrees>");
                        }

                        xmlString.append("</rdf:SphericalVideo>");

                        // A new user box is appended when no match was found; otherwise the
                        // matching box's data is replaced, so the track keeps a single box with
                        // this UUID.
                        if (uuid == null) {
                            uuid = new UserBox(UUID_TYPE);
                            uuid.setData(xmlString.toString().getBytes());

                            trackBox.addBox(uuid);
                        } else {
                            Log.d(TAG, "Has uuid.... Change this one... ");
                            uuid.setData(xmlString.toString().getBytes());
                        }
                    }
                }

                // The same -1 value that skips the date edits also skips adding these boxes.
                if (creationTime != -1L) {
                    Log.d(TAG, "writem360Metadata, making m360 box.");
                    List<Box> t360BoxList = new ArrayList<>();
                    final M360Box T360Box = new M360Box();
                    T360Box.setValue(2);
                    t360BoxList.add(T360Box);

                    Log.d(TAG, "writem360Metadata, making smta box.");
                    final SmtaBox smtaBox = new SmtaBox();
                    t360BoxList.add(smtaBox);

                    if (axial != null) {
                        if (!axial.isEmpty()) {
                            Log.d(TAG, "writem360Metadata, making xyz box.");
                            final XyzBox xyzBox = new XyzBox();
                            xyzBox.setXYZValue(axial);
                            t360BoxList.add(xyzBox);
                        } else {
                            Log.d(TAG, "writem360Metadata, empty xyz box.");
                        }
                    } else {
                        Log.d(TAG, "writem360Metadata, null xyz box.");
                    }

                    UserDataBox udta;
                    if (movieBox.getBoxes(UserDataBox.class).isEmpty()) {
                        udta = null;
                    } else {
                        udta = movieBox.getBoxes(UserDataBox.class).get(0);
                    }

                    // When moov has no udta, the list becomes the children of a new udta;
                    // otherwise each box is appended to the first existing udta.
                    if (udta == null) {
                        Log.d(TAG, "No udta ..... Insert one... ");
                        udta = new UserDataBox();
                        udta.setBoxes(t360BoxList);
                        movieBox.addBox(udta);
                    } else {
                        for (Box b : t360BoxList) {
                            udta.addBox(b);
                        }
                    }
                }

                // Finds udta, which may be the one just created, and makes sure it holds a meta
                // box with an "mdir" handler so a new free box has a place to go.
                UserDataBox udta = Path.getPath(movieBox, "udta");
                if (udta == null) {
                    udta = new UserDataBox();
                    movieBox.addBox(udta);
                }
                MetaBox meta = Path.getPath(udta, "meta");
                if (meta == null) {
                    meta = new MetaBox();
                    HandlerBox hdlr = new HandlerBox();
                    hdlr.setHandlerType("mdir");
                    meta.addBox(hdlr);
                    udta.addBox(meta);

                }
                // When the file had no free box, a 128 KiB one is added to meta. Later calls then
                // find it and can shrink it instead of growing moov.
                if (freeBox == null) {
                    freeBox = new FreeBox(128 * 1024);
                    meta.addBox(freeBox);
                }

                newMovieBoxSize = movieBox.getSize();
                size = newMovieBoxSize - oldMovieBoxSize;
                // If the free box holds more bytes than moov grew, it shrinks by that growth so
                // moov returns to its old size. Example: free data of 131072 bytes and growth of
                // 500 give 130572 bytes and size 0.
                if (freeBox.getData() != null && freeBox.getData().limit() > size) {
                    freeBox.setData(ByteBuffer.allocate((int) (freeBox.getData().limit() - size)));
                    newMovieBoxSize = movieBox.getSize();
                    size = newMovieBoxSize - oldMovieBoxSize;
                }
                // Offsets are shifted only when moov precedes mdat and moov's size actually
                // changed.
                if (needsCorrection && size != 0) {// we add atoms and need to correct chunkOffsetBoxes
                    correctChunkOffsets(movieBox, size);
                }

                movieBox.getBox(Channels.newChannel(output));
            }
            // write-back
            RandomAccessFile randomAccessFile = null;
            // A size of 0 means the new moov fits exactly over the old one and is written in
            // place. Otherwise the rest of the file is first shifted by the size difference.
            if (size != 0) {
                randomAccessFile = splitFileAndInsert(targetFile, sourcePosition,
                        newMovieBoxSize - oldMovieBoxSize);
            } else {
                randomAccessFile = new RandomAccessFile(targetFile, "rw");

            }
            // try-with-resources closes whichever file was opened, including the one returned by
            // splitFileAndInsert.
            try (RandomAccessFile raf = randomAccessFile) {
                FileChannel targetChannel = raf.getChannel();
                targetChannel.position(sourcePosition);
                targetChannel.write(ByteBuffer.wrap(output.getBuffer(), 0, output.size()));
            }
        }
    }
}
