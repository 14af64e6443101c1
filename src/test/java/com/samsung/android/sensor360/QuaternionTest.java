/*
 * Plain JUnit tests of Quaternion. They cover the round trip from heading, attitude and bank
 * angles to a quaternion and back, including a scaled quaternion. They also cover conversion of
 * near-half-turn rotation matrices, the inverse, and slerp taking the shorter arc. Arrays are in
 * x, y, z, w order.
 */
package com.samsung.android.sensor360;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The rotation maths the head tracking and the presentation head position rest on.
 */
public class QuaternionTest {

    @Test
    public void headingAttitudeBankRoundTripsAlsoForScaledQuaternions() {
        // The angles are in radians, as the π/2 quarter turn further down shows.
        double[] angles = {0.7, -0.4, 1.1};
        Quaternion q = Quaternion.headingAttitudeBankToQuat(angles);
        double[] back = new double[3];
        // This form fills a caller's array, while asHeadingAttitudeBank returns a new one. Both
        // are checked against the same angles.
        q.getAsHeadingAttitudeBank(back);
        assertArrayEquals(angles, back, 1e-5);
        assertArrayEquals(angles, q.asHeadingAttitudeBank(), 1e-5);

        // The scaled form is corrected by its length.
        new Quaternion(q.asArray()[0] * 3, q.asArray()[1] * 3, q.asArray()[2] * 3, q.asArray()[3] * 3).getAsHeadingAttitudeBank(back);
        assertArrayEquals(angles, back, 1e-5);
    }

    @Test
    public void nearHalfTurnMatricesGiveTheirOwnRotation() {
        // cos 89.95° is about 0.00087, the w of a 179.9-degree turn, whose half angle is 89.95°.
        // Its axis component, sin 89.95°, rounds to 1 within 1e-4.
        float c = (float) Math.cos(Math.toRadians(179.9)), s = (float) Math.sin(Math.toRadians(179.9));
        float w = (float) Math.cos(Math.toRadians(89.95));
        // Row-major rotations by 179.9 degrees about x and about z.
        assertArrayEquals(new float[]{1, 0, 0, w}, Quaternion.matToQuat(new float[]{1, 0, 0, 0, c, -s, 0, s, c}).asArray(), 1e-4f);
        assertArrayEquals(new float[]{0, 0, 1, w}, Quaternion.matToQuat(new float[]{c, -s, 0, s, c, 0, 0, 0, 1}).asArray(), 1e-4f);
    }

    @Test
    public void inverseUndoesTheRotationAndSlerpTakesTheShortWay() {
        Quaternion q = Quaternion.headingAttitudeBankToQuat(new double[]{0.3, 0.2, -0.5});
        // A rotation followed by its inverse must give the identity (0, 0, 0, 1).
        assertArrayEquals(new float[]{0, 0, 0, 1}, Quaternion.multiply(Quaternion.inverse(q), q).asArray(), 1e-5f);

        Quaternion identity = new Quaternion(0, 0, 0, 1);
        Quaternion quarterTurn = Quaternion.headingAttitudeBankToQuat(new double[]{Math.PI / 2, 0, 0});
        // At t = 1, slerp must reach the target itself.
        assertArrayEquals(quarterTurn.asArray(), Quaternion.slerp(identity, quarterTurn, 1f).asArray(), 1e-5f);
        // The same rotation written with negated components gives the same halfway heading.
        Quaternion negated = new Quaternion(-quarterTurn.asArray()[0], -quarterTurn.asArray()[1], -quarterTurn.asArray()[2], -quarterTurn.asArray()[3]);
        // The negated quaternion is the same rotation. Taking the short way gives a halfway
        // heading of π/4 in magnitude, not 3π/4.
        double[] halfway = Quaternion.slerp(identity, negated, 0.5f).asHeadingAttitudeBank();
        assertEquals(Math.PI / 4, Math.abs(halfway[0]), 1e-4);
    }
}
