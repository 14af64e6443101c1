/*
 * Tests of SphericalMetaDataTool writing 360 or flat metadata into MP4 files, of the extractors
 * that read a source's creation date and xyz value, and of TrimActivity's export and its
 * unsupported-video dialog. buildMp4 assembles a minimal ftyp, moov, mdat file with isoparser
 * whose single chunk offset points at SAMPLE inside mdat. After the tool rewrites moov, the tests
 * read at the stored offset to check it still lands on SAMPLE. recordVideo writes a ten-sample
 * video track and is public for other tests; givenRetrieverMetadata supplies what the shadow
 * retriever returns for such a file. The TrimActivity tests stub the media player, storage stats,
 * surface and ResizeService binding before driving the activity.
 */
package com.samsung.android.videoeditor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.ChunkOffset64BitBox;
import com.coremedia.iso.boxes.ChunkOffsetBox;
import com.coremedia.iso.boxes.SampleDescriptionBox;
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
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.util.Path;
import com.samsung.android.video360.SessionTestSupport;
import com.samsung.android.videoeditor.app.R;
import com.samsung.android.videoeditor.app.mediaplayer360.trimActivity.TrimActivity;
import com.samsung.android.videoeditor.app.mediaplayer360.trimResize.ResizeService;
import com.samsung.android.videoeditor.app.pullservice.service.rvf.CustomCreationDateExtractor;
import com.samsung.android.videoeditor.app.pullservice.service.rvf.CustomXYZExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Trim/export: the 360 metadata written into the exported MP4 (MediaCodec does not encode under Robolectric,
 * so the files are built here with isoparser: ftyp, moov with one video track, then mdat).
 */
@RunWith(RobolectricTestRunner.class)
public class SphericalMetaDataToolTest {

    /**
     * Eleven recognisable bytes placed as mdat's payload. Reading them back at the chunk offset
     * proves the offset still points into the media data.
     */
    private static final byte[] SAMPLE = "SAMPLE-DATA".getBytes(StandardCharsets.US_ASCII);

    private static File buildMp4() throws Exception {
        // The default uses the 32-bit stco box.
        return buildMp4(new StaticChunkOffsetBox());
    }

    /** A moov-before-mdat file whose only chunk offset (in the given stco or co64 box) points at SAMPLE inside mdat. */
    private static File buildMp4(ChunkOffsetBox stco) throws Exception {
        FileTypeBox ftyp = new FileTypeBox("isom", 0, Collections.singletonList("isom"));
        MovieBox moov = new MovieBox();
        // One fixed time in every header, so any header the tool rewrites shows a different
        // creation time.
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
        // The "vide" handler marks the only track as video.
        hdlr.setHandlerType("vide");
        mdia.addBox(hdlr);
        MediaInformationBox minf = new MediaInformationBox();
        SampleTableBox stbl = new SampleTableBox();
        stbl.addBox(stco);
        minf.addBox(stbl);
        mdia.addBox(minf);
        trak.addBox(mdia);
        moov.addBox(trak);

        File file = File.createTempFile("export", ".mp4");
        // The first write measures moov with the offset box as constructed.
        write(file, ftyp, moov, stco);
        // Once more from the parsed boxes, so the file is as isoparser itself writes it.
        try (IsoFile iso = new IsoFile(file.getPath())) {
            MovieBox parsed = iso.getBoxes(MovieBox.class).get(0);
            File copy = File.createTempFile("export", ".mp4");
            // The second write measures moov with the offset box read back from the first, which
            // already holds one entry. The offset computed in write therefore counts that entry.
            // Looking the box up by stco.getType() lets the same path serve stco and co64.
            write(copy, iso.getBoxes().get(0), parsed,
                    (ChunkOffsetBox) Path.getPath(parsed, "trak[0]/mdia[0]/minf[0]/stbl[0]/" + stco.getType() + "[0]"));
            file = copy;
        }
        return file;
    }

    private static void write(File file, com.coremedia.iso.boxes.Box ftyp, MovieBox moov, ChunkOffsetBox stco) throws Exception {
        // The offset is ftyp's size, plus moov's size, plus 8 for mdat's own header (4-byte size,
        // 4-byte type), which lands on SAMPLE's first byte. getSize runs before setChunkOffsets,
        // so moov must already contain its one entry when measured.
        stco.setChunkOffsets(new long[]{ftyp.getSize() + moov.getSize() + 8});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ftyp.getBox(Channels.newChannel(out));
        moov.getBox(Channels.newChannel(out));
        // mdat's size field counts its 8-byte header plus the 11 SAMPLE bytes, 19 in all.
        // ByteBuffer writes it big-endian, as MP4 box sizes are.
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

        // Asks for a spherical projection with an initial heading of 180 and a new creation time,
        // so each of the checks below comes from this one call.
        SphericalMetaDataTool.writeSphericalMetadata(file.getPath(), true, true, "Gear 360", "equirectangular", "0,0,0", 180,
                1500000000000L);

        try (IsoFile iso = new IsoFile(file.getPath())) {
            MovieBox moov = iso.getBoxes(MovieBox.class).get(0);
            TrackBox trak = moov.getBoxes(TrackBox.class).get(0);
            // The first uuid box inside the track carries the spherical XML, read as UTF-8.
            String xml = new String(trak.getBoxes(UserBox.class).get(0).getData(), StandardCharsets.UTF_8);
            assertTrue(xml.contains("<GSpherical:Spherical>true</GSpherical:Spherical>"));
            assertTrue(xml.contains("<GSpherical:ProjectionType>equirectangular</GSpherical:ProjectionType>"));
            assertTrue(xml.contains("<GSpherical:InitialViewHeadingDegrees>180</GSpherical:InitialViewHeadingDegrees>"));
            assertNotNull(Path.getPath(moov, "udta[0]/m360[0]"));
            // The movie header's creation time must now be the one passed to the tool, not the one
            // buildMp4 wrote.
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

    @Test
    public void sphericalMetadataKeepsTheMediaDataReachableThrough64BitChunkOffsets() throws Exception {
        ChunkOffset64BitBox co64 = new ChunkOffset64BitBox();
        // Gives the co64 box one entry before buildMp4 measures moov, so the measured size already
        // includes the 8-byte entry that write then fills.
        co64.setChunkOffsets(new long[1]);
        File file = buildMp4(co64);

        SphericalMetaDataTool.writeSphericalMetadata(file.getPath(), true, true, "Gear 360", "equirectangular", "0,0,0", 180,
                1500000000000L);

        try (IsoFile iso = new IsoFile(file.getPath()); RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // The same check as the stco test, through the co64 box's 64-bit offset.
            raf.seek(((ChunkOffsetBox) Path.getPath(iso, "moov[0]/trak[0]/mdia[0]/minf[0]/stbl[0]/co64[0]")).getChunkOffsets()[0]);
            byte[] read = new byte[SAMPLE.length];
            raf.readFully(read);
            assertEquals(new String(SAMPLE, StandardCharsets.US_ASCII), new String(read, StandardCharsets.US_ASCII));
        }
    }

    @Test
    public void flatMetadataSetsTheCreationTimeOfTheTracksAndTheirMedia() throws Exception {
        File file = buildMp4();

        // Only a creation time is given; the assertions check both the track header and the media
        // header inside the track.
        SphericalMetaDataTool.writeFlatVideoMetadata(file.getPath(), 1500000000000L);

        try (IsoFile iso = new IsoFile(file.getPath())) {
            TrackBox trak = iso.getBoxes(MovieBox.class).get(0).getBoxes(TrackBox.class).get(0);
            assertEquals(1500000000000L, trak.getTrackHeaderBox().getCreationTime().getTime());
            assertEquals(1500000000000L, trak.getMediaBox().getMediaHeaderBox().getCreationTime().getTime());
        }
    }

    /** The export takes the source's creation date and xyz also when a box before moov has a 64-bit size. */
    @Test
    public void sourceMetadataIsFoundBehindABoxWithA64BitSize() throws Exception {
        // Box layout, 72 bytes in all. mdat uses size 1 with a 64-bit size of 20 (16-byte header
        // plus 4 payload bytes). moov is 52 bytes: an 8-byte header, a 16-byte mvhd and a 28-byte
        // udta. The udta holds one 20-byte box whose type is 0xA9 followed by "xyz", with 12
        // payload bytes.
        ByteBuffer mp4 = ByteBuffer.allocate(72);
        mp4.putInt(1).put("mdat".getBytes(StandardCharsets.US_ASCII)).putLong(20).putInt(0);
        mp4.putInt(52).put("moov".getBytes(StandardCharsets.US_ASCII));
        // mvhd holds version and flags 0, then a 32-bit creation time. The cast keeps the low 32
        // bits, so the field holds a value above int's range as an unsigned 32-bit number.
        mp4.putInt(16).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt((int) 3786825600L);
        mp4.putInt(28).put("udta".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(20).put((byte) 0xA9).put("xyz+37.5+127.0/".getBytes(StandardCharsets.US_ASCII));
        File file = File.createTempFile("source", ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(mp4.array());
        }

        // Both extractors must step over mdat by its 64-bit size to reach moov. The xyz extractor
        // returns the payload after the four-byte type.
        assertEquals(1703980800000L, new CustomCreationDateExtractor().setDataSource(file.getPath()));
        assertEquals("+37.5+127.0/", new CustomXYZExtractor().setDataSource(file.getPath()));
    }

    /**
     * A 2:1 video track of ten one-second samples, written as an MP4 by isoparser's builder; the player tests take it
     * with the type "H263", which ExoPlayer reads as a video track without a codec box.
     */
    public static void recordVideo(File file, String type) throws Exception {
        // Ten samples with payloads "FRAME-0" to "FRAME-9", so the first frame can be found again
        // in an exported file.
        final List<Sample> samples = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            samples.add(new SampleImpl(ByteBuffer.wrap(("FRAME-" + i).getBytes(StandardCharsets.US_ASCII))));
        }
        final TrackMetaData meta = new TrackMetaData();
        // A timescale of 1000 with a duration of 1000 per sample makes each sample one second and
        // the track 10000 units long. That matches the "10000" duration given to the retriever and
        // player stubs.
        meta.setTimescale(1000);
        meta.setWidth(64);
        meta.setHeight(32);
        final SampleDescriptionBox stsd = new SampleDescriptionBox();
        // The type argument becomes the sample entry's four-character code.
        VisualSampleEntry avc1 = new VisualSampleEntry(type);
        avc1.setWidth(64);
        avc1.setHeight(32);
        stsd.addBox(avc1);
        Movie movie = new Movie();
        movie.addTrack(new AbstractTrack("camera") {
            public SampleDescriptionBox getSampleDescriptionBox() { return stsd; }
            public long[] getSampleDurations() { long[] d = new long[10]; Arrays.fill(d, 1000); return d; }
            public TrackMetaData getTrackMetaData() { return meta; }
            public String getHandler() { return "vide"; }
            public List<Sample> getSamples() { return samples; }
            public void close() { }
        });
        // Creates the parent folder, such as DCIM/Camera, before the file is written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
    }

    /** Robolectric's retriever reads no file: what a device reads from the recorded video is given here. */
    private static void givenRetrieverMetadata(File input) {
        // Parallel arrays: each key is registered with the value at the same index for this file's
        // path. The duration is 10000, and 64 by 32 matches the recorded track.
        int[] keys = {MediaMetadataRetriever.METADATA_KEY_DURATION, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, MediaMetadataRetriever.METADATA_KEY_MIMETYPE,
                MediaMetadataRetriever.METADATA_KEY_BITRATE};
        String[] values = {"10000", "64", "32", "video/mp4", "800000"};
        for (int i = 0; i < keys.length; i++) {
            ShadowMediaMetadataRetriever.addMetadata(input.getPath(), keys[i], values[i]);
        }
    }

    @Test
    public void trimExportsThroughTheResizeServiceWith360Metadata() throws Exception {
        File input = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/trip.mp4");
        recordVideo(input, "avc1");
        givenRetrieverMetadata(input);
        // MediaInfo(10000, 0) gives the player a 10000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApplicationProvider.getApplicationContext(), Uri.fromFile(input)),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        // With 1 << 20 for the block count and for both free-block counts, the export's space
        // check sees the whole volume as free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20); // 4 GB free
        // The system binds the editor's ResizeService for it; Robolectric's host needs the binding given.
        Intent bind = new Intent().setComponent(new ComponentName("com.samsung.android.video360", ResizeService.class.getName()));
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(
                bind, bind.getComponent(), Robolectric.buildService(ResizeService.class).create().get().onBind(bind));

        // getInstance builds the launch intent from the input URI, the trim output folder and a
        // false flag.
        Intent start = TrimActivity.getInstance(ApplicationProvider.getApplicationContext(), Uri.fromFile(input), TrimActivity.OUTPUT_DIR_TRIM, false);
        TrimActivity trim = Robolectric.buildActivity(TrimActivity.class, start).setup().get();
        // Export opens dialog 800; Robolectric's showDialog asks only onCreateDialog(int), so it is opened here.
        AlertDialog export = ReflectionHelpers.callInstanceMethod(trim, "onCreateDialog",
                ClassParameter.from(int.class, 800), ClassParameter.from(Bundle.class, null));
        export.show();
        ((EditText) export.findViewById(R.id.save_edit)).setText("trip_cut");
        // The positive button starts the export under the typed name. The await then polls until
        // the latest toast is the saved message, so the export runs to the end.
        export.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SessionTestSupport.await(() -> trim.getString(R.string.video_saved).equals(ShadowToast.getTextOfLatestToast()));

        // The input's grandparent is DCIM, so the output lands in OUTPUT_DIR_TRIM under DCIM as
        // trip_cut.mp4.
        File output = new File(input.getParentFile().getParentFile(), TrimActivity.OUTPUT_DIR_TRIM + "/trip_cut.mp4");
        try (IsoFile iso = new IsoFile(output.getPath())) {
            TrackBox trak = iso.getBoxes(MovieBox.class).get(0).getBoxes(TrackBox.class).get(0);
            String xml = new String(trak.getBoxes(UserBox.class).get(0).getData(), StandardCharsets.UTF_8);
            assertTrue(xml.contains("<GSpherical:Spherical>true</GSpherical:Spherical>"));
            // The first chunk must begin with the 7 bytes "FRAME-0", the first recorded sample,
            // showing that the offsets survived the metadata write.
            long offset = trak.getSampleTableBox().getChunkOffsetBox().getChunkOffsets()[0];
            byte[] first = new byte[7];
            try (RandomAccessFile raf = new RandomAccessFile(output, "r")) {
                raf.seek(offset);
                raf.readFully(first);
            }
            assertEquals("FRAME-0", new String(first, StandardCharsets.US_ASCII));
        }
    }

    /** A video that the player fails on brings up the editor's "can't play" dialog, which keeps its title on rotation. */
    @Test
    public void theUnsupportedVideoDialogKeepsItsTitleWhenTheScreenRotates() throws Exception {
        File input = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/odd.mp4");
        recordVideo(input, "avc1");
        givenRetrieverMetadata(input);
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(10000, 0);
        // The player reports an unsupported-media error 100 ms into playback.
        media.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApplicationProvider.getApplicationContext(), Uri.fromFile(input)), media);
        ActivityController<TrimActivity> trim = Robolectric.buildActivity(TrimActivity.class,
                TrimActivity.getInstance(ApplicationProvider.getApplicationContext(), Uri.fromFile(input), TrimActivity.OUTPUT_DIR_TRIM, false)).setup();
        // The device gives the preview its surface; the host doesn't.
        SurfaceView surface = trim.get().findViewById(R.id.videoView);
        // Calls every registered surfaceCreated callback with the view's holder, so the preview
        // has its surface before playback starts.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Tapping the preview starts playback. Idling the looper for one second passes the
        // scheduled error at 100 ms, which opens the dialog.
        trim.get().findViewById(R.id.previewframe).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // recreate stands in for a rotation. The dialog fragment is looked up by its tag in the
        // new activity, and its title must still be the cannot-play header.
        trim.recreate();
        DialogFragment dialog = (DialogFragment) trim.get().getSupportFragmentManager().findFragmentByTag("unsupported video dialog");
        assertEquals(trim.get().getString(R.string.SS_CANNOT_PLAY_VIDEO_HEADER_ABB), shadowOf((AlertDialog) dialog.getDialog()).getTitle());
    }
}
