/*
 * Tests of AudioMix, which takes per-track sample buffers and produces one stereo mix for a head
 * orientation. The cases cover stereo swapping sides at 180 degrees, M1 spatial audio doing the
 * same, and a reused ring slot holding a larger sample. A further case checks that the isotropic
 * eight-channel gains for each ear add up to one.
 */
package com.google.android.exoplayer2.samsung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class AudioMixTest {

    /**
     * Mixes one frame in which every track holds the interleaved stereo pair (left, right).
     */
    private static short[] mix(int audioType, int yaw, short left, short right) {
        AudioMix mix = new AudioMix(audioType);
        // Four bytes hold one 16-bit stereo pair.
        ByteBuffer frame = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        frame.putShort(left).putShort(right);
        // Each of the four tracks gets the same frame before one mixed sample is requested.
        for (int track = 0; track < 4; track++) {
            mix.addAudioSample(track, frame, 4, 0, 0);
        }
        ByteBuffer out = mix.getNextAudioSample(0, yaw, 0, new MediaCodec.BufferInfo()).order(ByteOrder.LITTLE_ENDIAN);
        return new short[] {out.getShort(0), out.getShort(2)};
    }

    @Test
    public void stereoSwapsSidesWhenTurnedAround() {
        short[] facing = mix(2, 0, (short) 1000, (short) 0);
        short[] behind = mix(2, 180, (short) 1000, (short) 0);

        // At yaw 0 the pair passes through unchanged as 1000/0. At yaw 180 it comes out swapped as
        // 0/1000.
        assertEquals(1000, facing[0]);
        assertEquals(0, facing[1]);
        assertEquals(0, behind[0]);
        assertEquals(1000, behind[1]);
    }

    @Test
    public void largerSampleInAReusedSlotIsMixedWhole() {
        AudioMix mix = new AudioMix(2);
        ByteBuffer out = null;
        // The 33rd sample goes back into the first slot of the ring and is twice as long.
        for (int round = 0; round <= 32; round++) {
            // Rounds 0 to 31 add 4-byte samples and round 32 adds an 8-byte one. The absolute
            // putShort leaves the position at 0, so the capacity is the length passed in.
            ByteBuffer frames = ByteBuffer.allocate(round < 32 ? 4 : 8).order(ByteOrder.LITTLE_ENDIAN).putShort(0, (short) 1000);
            for (int track = 0; track < 4; track++) {
                mix.addAudioSample(track, frames, frames.capacity(), 0, 0);
            }
            out = mix.getNextAudioSample(0, 0, 0, new MediaCodec.BufferInfo()).order(ByteOrder.LITTLE_ENDIAN);
            // Freeing the head lets the ring's first slot be used again for the next round.
            mix.removeAudioSampleProcessedFromHead();
        }

        // All 8 bytes come out, not just the 4 that the slot held on its first use.
        assertEquals(8, out.remaining());
        assertEquals(1000, out.getShort(0));
    }

    @Test
    public void m1SpatialMovesALeftChannelToTheOtherEarWhenTurnedAround() {
        short[] facing = mix(7, 0, (short) 8000, (short) 0);
        short[] behind = mix(7, 180, (short) 8000, (short) 0);

        assertTrue(facing[0] > facing[1]);
        assertTrue(behind[1] > behind[0]);
    }

    @Test
    public void isotropicGainsOfEachEarAddUpToOne() {
        // The coefficients are interleaved per channel, left then right, giving 16 values for 8
        // channels. The loop sums the even and the odd entries separately.
        float[] coeff = M1Audio.eightChannelsIsotropicAlgorithm(30, 20, -10);
        float left = 0, right = 0;
        for (int c = 0; c < 8; c++) {
            left += coeff[2 * c];
            right += coeff[2 * c + 1];
        }
        assertEquals(1f, left, 1e-5f);
        assertEquals(1f, right, 1e-5f);
    }
}
