/*
 * Mutable three-component float vector for small geometry math. add, subtract, cross and project
 * return new vectors, while negate and normalize change this one in place.
 */
package com.samsung.android.video360.view.gl;

public class Vector3 {
    private static final float EPSILON = 1.0E-07F;
    public float mX;
    public float mY;
    public float mZ;

    public Vector3() {
        mX = mY = mZ = 0.0F;
    }

    public Vector3(float x, float y, float z) {
        mX = x;
        mY = y;
        mZ = z;
    }

    /**
     * A null array, or one whose length is not 3, leaves all components at 0.
     */
    public Vector3(float[] c) {
        if ((c != null) && (c.length == 3)) {
            mX = c[0];
            mY = c[1];
            mZ = c[2];
        }
    }

    public Vector3 add(Vector3 v) {
        return new Vector3(mX + v.mX, mY + v.mY, mZ + v.mZ);
    }

    public float[] asArray() {
        return new float[] {mX, mY, mZ};
    }

    Vector3 cross(Vector3 v) {
        return new Vector3(mY * v.mZ - v.mY * mZ, mZ * v.mX - v.mZ * mX,
                mX * v.mY - v.mX * mY);
    }

    float dot(Vector3 v) {
        return mX * v.mX + mY * v.mY + mZ * v.mZ;
    }

    public float getLength() {
        return (float) Math.sqrt(getLengthSquared());
    }

    public float getLengthSquared() {
        return mX * mX + mY * mY + mZ * mZ;
    }

    public void negate() {
        mX = (-mX);
        mY = (-mY);
        mZ = (-mZ);
    }

    /**
     * Lengths at or below EPSILON leave the vector unchanged, so a zero vector is never divided by
     * zero.
     */
    public void normalize() {
        float length = getLength();
        if (length > EPSILON) {
            length = 1.0F / length;
            mX *= length;
            mY *= length;
            mZ *= length;
        }
    }

    /**
     * Projects the argument onto this vector. For example, this (2,0,0) and argument (3,4,0) give
     * mag 6 / 4 = 1.5 and the result (3,0,0); a zero-length this gives NaN components.
     */
    Vector3 project(Vector3 vector) {
        float mag = vector.dot(this) / getLengthSquared();
        return new Vector3(mX * mag, mY * mag, mZ * mag);
    }

    public Vector3 subtract(Vector3 v) {
        return new Vector3(mX - v.mX, mY - v.mY, mZ - v.mZ);
    }
}
