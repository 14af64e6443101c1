package com.google.android.exoplayer2.samsung;

/**
 * Gains for eight-channel spatial audio: the channels sit at the corners of a cube around the
 * listener (0-3 upper, 4-7 lower; in each: front-left, front-right, back-left, back-right) and are
 * panned to the ears by where they lie after the head's rotation.
 */
public class M1Audio {

    /**
     * 1/sqrt(3) makes each cube corner a unit direction: 3 * (1/3) = 1.
     */
    private static final float C = (float) (1 / Math.sqrt(3));
    /**
     * Channel directions: x right, y up, z front.
     */
    private static final float[][] CHANNELS = {
            {-C, C, C}, {C, C, C}, {-C, C, -C}, {C, C, -C},
            {-C, -C, C}, {C, -C, C}, {-C, -C, -C}, {C, -C, -C}};

    /**
     * Returns 16 gains: index 2 * channel for the left ear, 2 * channel + 1 for the right. A
     * channel's gain for an ear grows with how far it lies toward that ear; the gains of each ear
     * add up to 1 in every orientation. Angles in degrees: yaw turns right, pitch looks up, roll
     * tilts right.
     */
    public static float[] eightChannelsIsotropicAlgorithm(int yaw, int pitch, int roll) {
        // At yaw, pitch and roll 0 the right axis is (1, 0, 0), so side is ±0.577 and channel 0
        // gets 0.197 left, 0.053 right.
        double y = Math.toRadians(yaw), p = Math.toRadians(pitch), r = Math.toRadians(roll);
        // The head's right axis in world space: (1, 0, 0) tilted by roll, raised by pitch, turned
        // by yaw.
        double ry = -Math.sin(r);
        double py = ry * Math.cos(p), pz = -ry * Math.sin(p);
        double ax = Math.cos(r) * Math.cos(y) + pz * Math.sin(y), az = -Math.cos(r) * Math.sin(y) + pz * Math.cos(y);
        float[] coeff = new float[16];
        for (int c = 0; c < CHANNELS.length; c++) {
            // The channel's sideways position seen from the head, from -1 (left) to 1 (right).
            double side = CHANNELS[c][0] * ax + CHANNELS[c][1] * py + CHANNELS[c][2] * az;
            // The axis is a unit vector, so side stays within -1..1 and each gain within 0..0.25.
            coeff[2 * c] = (float) ((1 - side) / 8);
            coeff[2 * c + 1] = (float) ((1 + side) / 8);
        }
        return coeff;
    }
}
