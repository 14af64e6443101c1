/*
 * Robolectric tests of ExoPlayerGlue. The first test plays a video that has a .smi file next to it
 * and checks that the file becomes the current media item's first subtitle configuration, and that
 * the decoder factory picks SamiDecoder for that configuration's MIME type. The other test mixes
 * one eight-channel frame through SpatialAudioProcessor at yaw 0 and at yaw 180 and compares the
 * two ears. Each run destroys the player and idles the main looper, so the next run starts without
 * a player.
 */
package com.google.android.exoplayer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.text.sami.SamiDecoder;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.util.ExoPlayerGlueWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * The glue hands a video's SAMI subtitles to SamiDecoder and its spatial audio to AudioMix.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerGlueTest {

    @Test
    public void samiFileBesideAVideoBecomesItsSubtitleTrack() throws Exception {
        File dir = Video360Application.getApplication().getFilesDir();
        File video = new File(dir, "trip.mp4");
        // Sixteen zero bytes are enough here, because the test reads only the media item, not
        // decoded frames.
        Files.write(video.toPath(), new byte[16]);
        File sami = new File(dir, "trip.smi");
        Files.write(sami.toPath(), "<SAMI><BODY></BODY></SAMI>".getBytes());

        ExoPlayerGlueWrapper.INSTANCE.initialize();
        ExoPlayerGlueWrapper.INSTANCE.loadAndPlay(Uri.fromFile(video).toString(), 0, 0, null, null);
        // Running the main looper's pending tasks lets the queued load take effect before the
        // player is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        // sPlayer is a private static field, so reflection is used to reach the live player.
        Field player = ExoPlayerGlue.class.getDeclaredField("sPlayer");
        player.setAccessible(true);
        MediaItem.SubtitleConfiguration subtitles = ((ExoPlayer) player.get(null)).getCurrentMediaItem()
                .localConfiguration.subtitleConfigurations.get(0);
        assertEquals(Uri.fromFile(sami), subtitles.uri);
        // A Format carrying only the subtitle's MIME type is enough to ask the factory which
        // decoder it would make.
        Format format = new Format.Builder().setSampleMimeType(subtitles.mimeType).build();
        assertTrue(ExoPlayerGlue.SUBTITLE_DECODERS.createDecoder(format) instanceof SamiDecoder);
        ExoPlayerGlue.DestroyPlayer(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Mixes one frame of eight-channel M1 spatial audio whose only sound is on the first left channel. */
    private static short[] mixM1Spatial(int yaw) throws Exception {
        ExoPlayerGlue.Init(Video360Application.getApplication(), "client", "1", false, false, 0);
        // Audio type 7 is the same type that AudioMixTest uses for M1 spatial mixing.
        ExoPlayerGlue.LoadAndPlay("file:///sdcard/m1.mp4", ExoPlayerGlue.CONTENT_TYPE_AUTODETECT, 7, 0, null, null, null);
        // The yaw reaches the glue here, before the processor mixes, so the mix uses this head
        // direction.
        ExoPlayerGlue.UpdateTexture(1, 0, 0, 0, 0, yaw, 0);
        ExoPlayerGlue.SpatialAudioProcessor processor = new ExoPlayerGlue.SpatialAudioProcessor();
        // At 8 channels of 16-bit PCM, one frame is 8 × 2 = 16 bytes, which is the size of the
        // buffer below.
        processor.configure(new AudioProcessor.AudioFormat(48000, 8, C.ENCODING_PCM_16BIT));
        processor.flush();
        ByteBuffer frame = ByteBuffer.allocateDirect(16).order(ByteOrder.LITTLE_ENDIAN);
        // Channel 0 gets 8000 and the other seven stay zero. Setting the position to 16 marks the
        // whole frame as written, and flip then sets the limit to 16 and the position to 0.
        frame.putShort((short) 8000).position(16);
        frame.flip();
        processor.queueInput(frame);
        // The output is read as interleaved stereo, so bytes 0 and 2 hold the left and right
        // samples.
        ByteBuffer out = processor.getOutput().order(ByteOrder.LITTLE_ENDIAN);
        ExoPlayerGlue.DestroyPlayer(false);
        shadowOf(Looper.getMainLooper()).idle();
        return new short[] {out.getShort(0), out.getShort(2)};
    }

    @Test
    public void spatialAudioFollowsTheHead() throws Exception {
        short[] facing = mixM1Spatial(0);
        short[] behind = mixM1Spatial(180);

        // Facing forward, the first channel is louder on the left; turned around, it is louder on
        // the right.
        assertTrue(facing[0] > facing[1]);
        assertTrue(behind[1] > behind[0]);
    }
}
