/*
 * Handles 3x3 rotation matrices stored in a nine-float array in column-major order: elements 0 to
 * 2 hold the first column. It can start as the identity, be built from a quaternion or from an
 * axis and an angle, and rotate a Vector3. Each constructor writes all nine elements.
 */
package com.samsung.android.video360.view.gl;

import com.samsung.android.sensor360.Quaternion;

public class Matrix3
{

    /**
     * Column-major storage: m[0..2] is column 0, m[3..5] column 1 and m[6..8] column 2.
     */
    public float[] m = new float[9];

    public Matrix3()
    {
        identity();
    }

    public void identity()
    {
        m[0] = 1.f; m[1] = 0.f; m[2] = 0.f;
        m[3] = 0.f; m[4] = 1.f; m[5] = 0.f;
        m[6] = 0.f; m[7] = 0.f; m[8] = 1.f;
    }

    Vector3 multiply(Vector3 v)
    {
        // Each output coordinate is a row of the matrix times v, taken from the column-major
        // layout; the result is a new vector and v is left unchanged.
        float x = m[0] * v.mX + m[3] * v.mY + m[6] * v.mZ;
        float y = m[1] * v.mX + m[4] * v.mY + m[7] * v.mZ;
        float z = m[2] * v.mX + m[5] * v.mY + m[8] * v.mZ;
        return new Vector3(x, y, z);
    }


    public Matrix3( Quaternion q )
    {
        // The products are doubled in advance so that each matrix element is a simple sum; the
        // result is a pure rotation only if q has unit length.
        final float xx2 = 2.f * q.mX * q.mX;  final float xy2 = 2.f * q.mX * q.mY;
        final float xz2 = 2.f * q.mX * q.mZ;  final float xw2 = 2.f * q.mX * q.mW;
        final float yy2 = 2.f * q.mY * q.mY;  final float yz2 = 2.f * q.mY * q.mZ;
        final float yw2 = 2.f * q.mY * q.mW;  final float zz2 = 2.f * q.mZ * q.mZ;
        final float zw2 = 2.f * q.mZ * q.mW;

        // For the identity quaternion (0, 0, 0, 1) every product is 0, so this gives the identity
        // matrix.
        m[0] = 1.f - yy2 - zz2;    m[1] = xy2 + zw2;      m[2] = xz2 - yw2;
        m[3] = xy2 - zw2;    m[4] = 1.f - zz2 - xx2;    m[5] = yz2 + xw2;
        m[6] = xz2 + yw2;    m[7] = yz2 - xw2;      m[8] = 1.f - yy2 - xx2;
    }


    /**
     * Builds the rotation by pfRadians about pvAxis with Rodrigues' formula; the axis must have
     * unit length for the result to be a rotation.
     */
    public Matrix3(Vector3 pvAxis, float pfRadians)
    {
        float fCosTheta, fSinTheta;
        fCosTheta = (float) Math.cos(pfRadians);
        fSinTheta = (float) Math.sin(pfRadians);
        float fCosT1 = 1.0f - fCosTheta;
        float fX, fY, fZ;
        fX = pvAxis.mX * fSinTheta;
        fY = pvAxis.mY * fSinTheta;
        fZ = pvAxis.mZ * fSinTheta;

        // For example, axis (0, 0, 1) with an angle of pi/2 gives m[1] = 1 and m[3] = -1, so
        // multiply turns (1, 0, 0) into (0, 1, 0), a counter-clockwise quarter turn about Z.
        m[0]  = pvAxis.mX * pvAxis.mX * fCosT1 + fCosTheta;
        m[1]  = pvAxis.mX * pvAxis.mY * fCosT1 + fZ;
        m[2]  = pvAxis.mX * pvAxis.mZ * fCosT1 - fY;
        m[3]  = pvAxis.mX * pvAxis.mY * fCosT1 - fZ;
        m[4]  = pvAxis.mY * pvAxis.mY * fCosT1 + fCosTheta;
        m[5]  = pvAxis.mY * pvAxis.mZ * fCosT1 + fX;
        m[6]  = pvAxis.mX * pvAxis.mZ * fCosT1 + fY;
        m[7]  = pvAxis.mY * pvAxis.mZ * fCosT1 - fX;
        m[8]  = pvAxis.mZ * pvAxis.mZ * fCosT1 + fCosTheta;
    }

}
