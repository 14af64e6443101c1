package com.samsung.android.video360.view.gl;

/**
 * Helpers for rotation matrices stored either as 3x3 (9 floats) or 4x4 (16 floats, upper-left 3x3
 * used).
 */
public class Sensor360Util {
    /*
     * @brief Calculate the euler angles from a rotation matrix
     * @params R Rotation matrix (3x3 or 4x4)
     * @params euler Euler angles from rotation matrix (yaw, pitch, roll)
     */
    public static void calcEulerAngles(float R[], float euler[]) {
        // Bad input returns silently and leaves euler untouched.
        if (R == null || euler == null) {
            return;
        }

        if(euler.length != 3) {
            return;
        }

        float r00 = 0.0F;
        float r01 = 0.0F;
        float r02 = 0.0F;
        float r10 = 0.0F;
        float r11 = 0.0F;
        float r12 = 0.0F;
        float r20 = 0.0F;
        float r21 = 0.0F;
        float r22 = 0.0F;

        if(R.length == 9) {
            r00 = R[0];
            r01 = R[1];
            r02 = R[2];
            r10 = R[3];
            r11 = R[4];
            r12 = R[5];
            r20 = R[6];
            r21 = R[7];
            r22 = R[8];
        } else if(R.length == 16) {
            r00 = R[0];
            r01 = R[1];
            r02 = R[2];
            // In the 16-float form each row of the 3x3 starts every fourth element, skipping the
            // fourth column.
            r10 = R[4];
            r11 = R[5];
            r12 = R[6];
            r20 = R[8];
            r21 = R[9];
            r22 = R[10];
        } else {
            return;
        }

        float euler1 = 0.0F;
        float euler2 = 0.0F;
        float t1 = 0.0F;
        float t2 = 0.0F;
        float epsilon = 0.00001f;
        float PIE = 3.1415927F;

        // When r20 is within 1e-5 of plus or minus 1 the cosine of pitch is near zero and the
        // general case would divide by it, so roll is fixed at 0 and yaw taken from row 0.
        if (epsilon > Math.abs(r20 + 1.0F)) {
            euler[2] = 0.0F;     // Roll
            euler[1] = 1*PIE/2;  // Pitch
            euler[0] = (float) Math.atan2(r01, r02); // Yaw
        } else if(epsilon > Math.abs(r20 - 1.0F)) {
            euler[2] = 0.0F;     // Roll
            euler[1] = -1*PIE/2; // Pitch
            euler[0] = (float) Math.atan2(-r01, -r02); // Yaw
        } else {
            euler1 = (float) -Math.asin(r20); // Pitch
            // The second pitch candidate gives the other decomposition of the same matrix.
            euler2 = PIE - euler1;

            t1 = (float) Math.atan2(r21 / (float) Math.cos(euler1), r22 / (float) Math.cos(euler1)); //Yaw
            t2 = (float) Math.atan2(r21 / (float) Math.cos(euler2), r22 / (float) Math.cos(euler2)); //Yaw

            float y1 = (float) Math.atan2(r10 / (float) Math.cos(euler1), r00 / (float) Math.cos(euler1)); // Roll
            float y2 = (float) Math.atan2(r10 / (float) Math.cos(euler2), r00 / (float) Math.cos(euler2)); // Roll

            // Select the solution with smallest rotation angle phi but this sequence yaw, pitch roll
            if (Math.abs(t1) + Math.abs(euler1) + Math.abs(y1) < Math.abs(t2) + Math.abs(euler2) + Math.abs(y2)) {
                euler[0] = t1;      // Yaw
                euler[1] = euler1;  // Pitch
                euler[2] = y1;      // Roll
            } else {
                euler[0] = t2;      // Yaw
                euler[1] = euler2;  // Pitch
                euler[2] = y2;      // Roll

            }
        }
    }

    /*
     * Calculate euler angles based on Tait-Bryan angle conventions
     */
    public static void calcNauticalEulerAngles(float[] rotationMatrix, float[] eulerAngles) {
        if ((rotationMatrix == null) || (eulerAngles == null)) { return; }

        if (eulerAngles.length != 3) { return; }

        float r00 = 0.0F;
        float r01 = 0.0F;
        float r02 = 0.0F;
        float r10 = 0.0F;
        float r11 = 0.0F;
        float r12 = 0.0F;
        float r20 = 0.0F;
        float r21 = 0.0F;
        float r22 = 0.0F;

        if(rotationMatrix.length == 9) { // rotation matrix should be 3x3
            r00 = rotationMatrix[0];
            r01 = rotationMatrix[1];
            r02 = rotationMatrix[2];
            r10 = rotationMatrix[3];
            r11 = rotationMatrix[4];
            r12 = rotationMatrix[5];
            r20 = rotationMatrix[6];
            r21 = rotationMatrix[7];
            r22 = rotationMatrix[8];
        } else if (rotationMatrix.length == 16) { // rotation matrix should be 4x4
            r00 = rotationMatrix[0];
            r01 = rotationMatrix[1];
            r02 = rotationMatrix[2];
            r10 = rotationMatrix[4];
            r11 = rotationMatrix[5];
            r12 = rotationMatrix[6];
            r20 = rotationMatrix[8];
            r21 = rotationMatrix[9];
            r22 = rotationMatrix[10];
        } else {
            return;
        }

        // Elements are read directly with no divisions, so this has no degenerate branch; near
        // pitch plus or minus 90 degrees the other two angles are poorly defined.
        eulerAngles[0] = (float) Math.atan2(r21, r22);
        eulerAngles[1] = (float) Math.atan2(-r20, Math.sqrt(r21 * r21 + r22 * r22));
        eulerAngles[2] = (float) Math.atan2(r10, r00);
    }



    /*
     * Extract individual basis vectors from rotation matrix
     * vX - unit x-axis vector
     * vY - unit y-axis vector
     * vZ - unit z-axis vector
     */
    public static void extractBasis(float[] rotationMatrix, float[] vX, float[] vY, float[] vZ)
    {
        // Any other length leaves the outputs untouched; each non-null output needs at least 3
        // elements.
        if(rotationMatrix.length == 9) {
            if(vX != null) {
                vX[0] = rotationMatrix[0];
                vX[1] = rotationMatrix[1];
                vX[2] = rotationMatrix[2];
            }

            if(vY != null) {
                vY[0] = rotationMatrix[3];
                vY[1] = rotationMatrix[4];
                vY[2] = rotationMatrix[5];
            }

            if(vZ != null) {
                vZ[0] = rotationMatrix[6];
                vZ[1] = rotationMatrix[7];
                vZ[2] = rotationMatrix[8];
            }
        } else if(rotationMatrix.length == 16) {
            if(vX != null) {
                vX[0] = rotationMatrix[0];
                vX[1] = rotationMatrix[1];
                vX[2] = rotationMatrix[2];
            }

            if(vY != null) {
                vY[0] = rotationMatrix[4];
                vY[1] = rotationMatrix[5];
                vY[2] = rotationMatrix[6];
            }

            if(vZ != null) {
                vZ[0] = rotationMatrix[8];
                vZ[1] = rotationMatrix[9];
                vZ[2] = rotationMatrix[10];
            }
        }
    }

    /*
     * Apply Gram-Schmidt orthonormalization
     * Essentially, the process takes a set of input vectors and produces
     * an orthogonal set of vectors.
     */
    public static void orthonormalize(float[] rotationMatrix)
    {
        // Only the 4x4 form is handled; x keeps its direction, y and z are adjusted to be
        // orthogonal to it.
        if(rotationMatrix.length != 16) return;

        // Extract the three basis vectors
        Vector3 x = new Vector3(rotationMatrix[0],rotationMatrix[1], rotationMatrix[2]);
        Vector3 y = new Vector3(rotationMatrix[4], rotationMatrix[5], rotationMatrix[6]);
        Vector3 z = new Vector3(rotationMatrix[8], rotationMatrix[9], rotationMatrix[10]);

        // Normalize the first vector
        x.normalize();

        // Get the projection of y onto x, subtract it from y
        y = y.subtract(x.project(y));

        // Normalize the vector y
        y.normalize();

        // Onto x, subtract its projection
        z = z.subtract(x.project(z));

        // onto y, subtract its projection
        z = z.subtract(y.project(z));

        // Normalize z
        z.normalize();

        // Set each vector into the rotation matrix
        rotationMatrix[0]  = x.mX;
        rotationMatrix[1]  = x.mY;
        rotationMatrix[2]  = x.mZ;
        rotationMatrix[3]  = 0.0f;
        rotationMatrix[4]  = y.mX;
        rotationMatrix[5]  = y.mY;
        rotationMatrix[6]  = y.mZ;
        rotationMatrix[7]  = 0.0f;
        rotationMatrix[8]  = z.mX;
        rotationMatrix[9]  = z.mY;
        rotationMatrix[10] = z.mZ;
        rotationMatrix[11] = 0.0f;
        rotationMatrix[12] = 0.0f;
        rotationMatrix[13] = 0.0f;
        rotationMatrix[14] = 0.0f;
        rotationMatrix[15] = 1.0f;
    }

    /*
     * Perform planar shadow projection
     * Where o is the normal of the plane
     */
    public static Vector3 planarProjection(Vector3 v, Vector3 o)
    {
        // The result is only a true projection onto the plane when o has unit length.
        float t = v.dot(o);
        return v.subtract(new Vector3(t*o.mX, t*o.mY, t*o.mZ));
    }

    /*
     * Emulate old OpenGL behaviour
     * Rotate angle about X axis
     */
    public static void rotationAboutX(float[] matrix, float angle) {
        if (matrix == null) {
            return;
        }
        if (matrix.length != 16) {
            return;
        }
        // Angles are in degrees; the whole matrix is overwritten, so any previous contents are
        // lost.
        float cos = (float) Math.cos(Math.toRadians(angle));
        float sin = (float) Math.sin(Math.toRadians(angle));
        matrix[0] = 1.0F;
        matrix[1] = 0.0F;
        matrix[2] = 0.0F;
        matrix[3] = 0.0F;
        matrix[4] = 0.0F;
        matrix[5] = cos;
        matrix[6] = -sin;
        matrix[7] = 0.0F;
        matrix[8] = 0.0F;
        matrix[9] = sin;
        matrix[10] = cos;
        matrix[11] = 0.0F;
        matrix[12] = 0.0F;
        matrix[13] = 0.0F;
        matrix[14] = 0.0F;
        matrix[15] = 1.0F;
    }

    /*
     * Rotate angle about Y axis
     */
    public static void rotationAboutY(float[] matrix, float angle) {
        if(matrix == null) return;

        if(matrix.length != 16) return;

        float cos = (float) Math.cos(Math.toRadians(angle));
        float sin = (float) Math.sin(Math.toRadians(angle));
        matrix[0] = cos;
        matrix[1] = 0.0F;
        matrix[2] = sin;
        matrix[3] = 0.0F;
        matrix[4] = 0.0F;
        matrix[5] = 1.0F;
        matrix[6] = 0.0F;
        matrix[7] = 0.0F;
        matrix[8] = -sin;
        matrix[9] = 0.0F;
        matrix[10] = cos;
        matrix[11] = 0.0F;
        matrix[12] = 0.0F;
        matrix[13] = 0.0F;
        matrix[14] = 0.0F;
        matrix[15] = 1.0F;
    }

    /*
     * Emulate old OpenGL behaviour
     * Rotate about Z axis
     */
    public static void rotationAboutZ(float[] matrix, float angle) {
        if(matrix == null) return;

        if(matrix.length != 16) return;

        float cos = (float) Math.cos(Math.toRadians(angle));
        float sin = (float) Math.sin(Math.toRadians(angle));

        matrix[0] = cos;
        matrix[1] = -sin;
        matrix[2] = 0.0F;
        matrix[3] = 0.0F;
        matrix[4] = sin;
        matrix[5] = cos;
        matrix[6] = 0.0F;
        matrix[7] = 0.0F;
        matrix[8] = 0.0F;
        matrix[9] = 0.0F;
        matrix[10] = 1.0F;
        matrix[11] = 0.0F;
        matrix[12] = 0.0F;
        matrix[13] = 0.0F;
        matrix[14] = 0.0F;
        matrix[15] = 1.0F;
    }

    /*
     * Emulate old OpenGL behaviour
     * Replace the basis vectors of the matrix with the supplied ones
     */
    public static void setMatrix(float[] matrix, float[] vX, float[] vY, float[] vZ) {
        // Null vectors leave their column as before, but the bottom row of a 4x4 is always reset;
        // other lengths are ignored.
        if(matrix.length == 16) {
            if (vX != null) {
                matrix[0] = vX[0];
                matrix[1] = vX[1];
                matrix[2] = vX[2];
                matrix[3] = 0.0F;
            }

            if(vY != null) {
                matrix[4] = vY[0];
                matrix[5] = vY[1];
                matrix[6] = vY[2];
                matrix[7] = 0.0F;
            }

            if(vZ != null) {
                matrix[8] = vZ[0];
                matrix[9] = vZ[1];
                matrix[10] = vZ[2];
                matrix[11] = 0.0F;
            }
            matrix[12] = 0.0F;
            matrix[13] = 0.0F;
            matrix[14] = 0.0F;
            matrix[15] = 1.0F;
        } else if(matrix.length == 9) {
            if(vX != null) {
                matrix[0] = vX[0];
                matrix[1] = vX[1];
                matrix[2] = vX[2];
            }

            if(vY != null) {
                matrix[3] = vY[0];
                matrix[4] = vY[1];
                matrix[5] = vY[2];
            }

            if(vZ != null) {
                matrix[6] = vZ[0];
                matrix[7] = vZ[1];
                matrix[8] = vZ[2];
            }
        }
    }

    /**
     * Java % keeps the sign of the dividend, hence the fix for negatives; for example -190 gives
     * (-10 % 360) + 360 - 180 = 170.
     */
    public static float wrapTo180(float angle)
    {
        // Add 180 degrees to the angle, and wrap around
        angle = (angle+180) % 360;

        // The value can be negative
        if (angle < 0) {
            angle += 360;
        }

        // Remove 180 from the angle to shift range from [0, 360] degrees to
        // [-180, 180] degrees.
        return angle - 180;
    }

    public static float angleBetween(Vector3 a, Vector3 b)
    {
        // A zero-length vector makes m zero and the result NaN.
        float m = a.getLength() * b.getLength();

        // Rounding can push the ratio slightly past plus or minus 1, where acos returns NaN.
        return (float)Math.acos(a.dot(b) / m);
    }
    
    /**
     * Only pitch (degrees) changes: 30 becomes 150 and -30 becomes -150; NaN matches neither
     * branch and stays.
     */
    public static void flipPitchYawRollDegreesAlongZ(float[] euler) {
        if (euler[1] >= 0F) {
            euler[1] = 180F - euler[1];
        } else if (euler[1] < 0F) {
            euler[1] = -(180F + euler[1]);
        }
    }

    public static void negate(float[] source) {
        // Arrays of any other length are left unchanged.
        if (source.length == 3) {
            source[0] = source[0] * -1;
            source[1] = source[1] * -1;
            source[2] = source[2] * -1;
        }
    }
}
