package com.samsung.android.videoeditor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.FileTypeBox;
import com.coremedia.iso.boxes.HandlerBox;
import com.coremedia.iso.boxes.MediaBox;
import com.coremedia.iso.boxes.MediaHeaderBox;
import com.coremedia.iso.boxes.MediaInformationBox;
import com.coremedia.iso.boxes.MovieBox;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.SampleTableBox;
import com.coremedia.iso.boxes.StaticChunkOffsetBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.coremedia.iso.boxes.UserBox;
import com.googlecode.mp4parser.util.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;

/**
 * Trim/export (job 39): the 360 metadata written into the exported MP4 (MediaCodec does not encode under Robolectric,
 * so the file is built here with isoparser: ftyp, moov with one video track, then mdat).
 */
@RunWith(RobolectricTestRunner.class)
public class SphericalMetaDataToolTest {

    private static final byte[] SAMPLE = "SAMPLE-DATA".getBytes(StandardCharsets.US_ASCII);

    /** A moov-before-mdat file whose only chunk offset points at SAMPLE inside mdat. */
    private static File buildMp4() throws Exception {
        FileTypeBox ftyp = new FileTypeBox("isom", 0, Collections.singletonList("isom"));
        MovieBox moov = new MovieBox();
        Date date = new Date(1000000000000L);
        MovieHeaderBox mvhd = new MovieHeaderBox();
        mvhd.setCreationTime(date);
        mvhd.setModificationTime(date);
        moov.addBox(mvhd);
        TrackBox trak = new TrackBox();
        TrackHeaderBox tkhd = new TrackHeaderBox();
        tkhd.setCreationTime(date);
        tkhd.setModificationTime(date);
        trak.addBox(tkhd);
        MediaBox mdia = new MediaBox();
        MediaHeaderBox mdhd = new MediaHeaderBox();
        mdhd.setCreationTime(date);
        mdhd.setModificationTime(date);
        mdia.addBox(mdhd);
        HandlerBox hdlr = new HandlerBox();
        hdlr.setHandlerType("vide");
        mdia.addBox(hdlr);
        MediaInformationBox minf = new MediaInformationBox();
        SampleTableBox stbl = new SampleTableBox();
        StaticChunkOffsetBox stco = new StaticChunkOffsetBox();
        stbl.addBox(stco);
        minf.addBox(stbl);
        mdia.addBox(minf);
        trak.addBox(mdia);
        moov.addBox(trak);

        File file = File.createTempFile("export", ".mp4");
        write(file, ftyp, moov, stco);
        // Once more from the parsed boxes, so the file is as isoparser itself writes it.
        try (IsoFile iso = new IsoFile(file.getPath())) {
            MovieBox parsed = iso.getBoxes(MovieBox.class).get(0);
            File copy = File.createTempFile("export", ".mp4");
            write(copy, iso.getBoxes().get(0), parsed,
                    (StaticChunkOffsetBox) Path.getPath(parsed, "trak[0]/mdia[0]/minf[0]/stbl[0]/stco[0]"));
            file = copy;
        }
        return file;
    }

    private static void write(File file, com.coremedia.iso.boxes.Box ftyp, MovieBox moov, StaticChunkOffsetBox stco) throws Exception {
        stco.setChunkOffsets(new long[]{ftyp.getSize() + moov.getSize() + 8});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ftyp.getBox(Channels.newChannel(out));
        moov.getBox(Channels.newChannel(out));
        out.write(ByteBuffer.allocate(4).putInt(8 + SAMPLE.length).array());
        out.write("mdat".getBytes(StandardCharsets.US_ASCII));
        out.write(SAMPLE);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
    }

    @Test
    public void sphericalMetadataIsAddedAndTheMediaDataStaysReachable() throws Exception {
        File file = buildMp4();

        SphericalMetaDataTool.writeSphericalMetadata(file.getPath(), true, true, "Gear 360", "equirectangular", "0,0,0", 180,
                1500000000000L);

        try (IsoFile iso = new IsoFile(file.getPath())) {
            MovieBox moov = iso.getBoxes(MovieBox.class).get(0);
            TrackBox trak = moov.getBoxes(TrackBox.class).get(0);
            String xml = new String(trak.getBoxes(UserBox.class).get(0).getData(), StandardCharsets.UTF_8);
            assertTrue(xml.contains("<GSpherical:Spherical>true</GSpherical:Spherical>"));
            assertTrue(xml.contains("<GSpherical:ProjectionType>equirectangular</GSpherical:ProjectionType>"));
            assertTrue(xml.contains("<GSpherical:InitialViewHeadingDegrees>180</GSpherical:InitialViewHeadingDegrees>"));
            assertNotNull(Path.getPath(moov, "udta[0]/m360[0]"));
            assertEquals(1500000000000L, moov.getMovieHeaderBox().getCreationTime().getTime());

            // moov grew in front of mdat: the chunk offset must still point at the sample.
            long offset = ((StaticChunkOffsetBox) Path.getPath(trak, "mdia[0]/minf[0]/stbl[0]/stco[0]")).getChunkOffsets()[0];
            byte[] read = new byte[SAMPLE.length];
            try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                raf.seek(offset);
                raf.readFully(read);
            }
            assertEquals(new String(SAMPLE, StandardCharsets.US_ASCII), new String(read, StandardCharsets.US_ASCII));
        }
    }
}
