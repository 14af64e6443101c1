/*
 * Represents a rotation as a float quaternion (x, y, z vector part and w scalar) and converts it
 * to and from Euler-style angles, an axis with an angle, and 3x3 or 4x4 rotation matrices. Static
 * factories build new instances from angles, matrices or two existing quaternions. Instance
 * methods either change the fields in place (normalize, set) or write their results into arrays
 * the caller supplies. Angle inputs differ in unit: the roll/pitch/yaw factory takes degrees,
 * while the heading/attitude/bank and axis forms take radians. The matrix writers and matToQuat
 * share one row-major layout, so a unit quaternion survives a round trip through asMatrix3x3 or
 * asMatrix4x4 and back, up to an overall sign.
 */
package com.samsung.android.sensor360;

public class Quaternion {
	/**
	 * The public components default to the identity rotation (0, 0, 0, 1). Callers may overwrite
	 * them directly, so the value is unit length only after normalize or a conversion that
	 * produces one.
	 */
	public float mX = 0.0F;
	public float mY = 0.0F;
	public float mZ = 0.0F;
	public float mW = 1.0F;
	
	public Quaternion() {
        mX = 0;
        mY = 0;
        mZ = 0;
        mW = 1;
    }
    /**
     * Copies the four components into a separate instance, so later in-place calls such as
     * normalize on one do not affect the other.
     */
    public Quaternion(Quaternion quat) {
        mX = quat.mX;
        mY = quat.mY;
        mZ = quat.mZ;
        mW = quat.mW;
    }
    public Quaternion(float x, float y, float z, float w) {
        mX = x;
        mY = y;
        mZ = z;
        mW = w;
    }
    /**
     * Reads only axis[0..2]. The axis is scaled to unit length and the angle is reduced as
     * setQuatFromAxis describes.
     */
    public Quaternion(double[] axis, float radian) {
        setQuatFromAxis(axis[0], axis[1], axis[2], radian);
    }
    public Quaternion(float[] angles)
    {
        // An array of any length other than four is ignored, and the instance keeps the identity
        // set by the field initializers.
        if (angles.length != 4)
            return;
        mX = angles[0];
        mY = angles[1];
        mZ = angles[2];
        mW = angles[3];
    }
    
    /**
     * Takes degrees and converts each angle to half of its value in radians before taking sine and
     * cosine. Roll leads mX, pitch mY and yaw mZ. For example, yaw 180 with roll and pitch 0 gives
     * radYaw = PI/2, so mW = 0 and mZ = 1, the quaternion (0, 0, 1, 0).
     */
    public static Quaternion eulerToQuatLeftHandedRollPitchYaw(float roll, float pitch, float yaw)
    {
        Quaternion q = new Quaternion();

        double radPitch = (pitch * Math.PI / 180) * 0.5;
        double cosPitch = Math.cos(radPitch);
        double sinPitch = Math.sin(radPitch);

        double radYaw = (yaw * Math.PI / 180) * 0.5;
        double cosYaw = Math.cos(radYaw);
        double sinYaw = Math.sin(radYaw);

        double radRoll = (roll * Math.PI / 180) * 0.5;
        double cosRoll = Math.cos(radRoll);
        double sinRoll = Math.sin(radRoll);

        q.mW = (float)((cosPitch * cosYaw * cosRoll) + (sinPitch * sinYaw * sinRoll));
        q.mZ = (float)((cosPitch * sinYaw * cosRoll) - (sinPitch * cosYaw * sinRoll));
        q.mX = (float)((cosPitch * cosYaw * sinRoll) + (sinPitch * sinYaw * cosRoll));
        q.mY = (float)((sinPitch * cosYaw * cosRoll) - (cosPitch * sinYaw * sinRoll));

        return q;
    }

    /**
     * Takes radians in the order heading, attitude, bank and uses half angles; heading leads mY,
     * attitude mZ and bank mX. For example, heading PI with the others 0 gives c1 = 0 and s1 = 1,
     * so the result is (0, 1, 0, 0). asHeadingAttitudeBank and getAsHeadingAttitudeBank read
     * angles back in the same order.
     */
    public static Quaternion headingAttitudeBankToQuat(double[] heading_attitude_bank) {
    	double c1 = Math.cos(heading_attitude_bank[0] / 2);
    	double s1 = Math.sin(heading_attitude_bank[0] / 2);
    	double c2 = Math.cos(heading_attitude_bank[1] / 2);
    	double s2 = Math.sin(heading_attitude_bank[1] / 2);
    	double c3 = Math.cos(heading_attitude_bank[2] / 2);
    	double s3 = Math.sin(heading_attitude_bank[2] / 2);
    	double c1c2 = c1 * c2;
    	double s1s2 = s1 * s2;
    	
    	Quaternion q = new Quaternion();
    	q.mW = (float) (c1c2 * c3 - s1s2 * s3);
    	q.mX = (float) (c1c2 * s3 + s1s2 * c3);
    	q.mY = (float) (s1 * c2 * c3 + c1 * s2 * s3);
    	q.mZ = (float) (c1 * s2 * c3 - s1 * c2 * s3);
        
        return q;
    }
    
    /**
     * Negates the vector part and renormalizes, leaving the argument unchanged. For a unit input
     * this is the opposite rotation.
     */
    public static Quaternion inverse(Quaternion quat) {
        Quaternion q = new Quaternion(-quat.mX, -quat.mY, -quat.mZ, quat.mW);
        q.normalize();
        return q;
    }

    /**
     * Accepts a 9-element row-major 3x3 matrix, or a 16-element array whose upper-left 3x3 is read
     * with a stride of four. Any other length yields the identity.
     */
    public static Quaternion matToQuat(float[] rot) {
    	float m00, m01, m02, m10, m11, m12;
        float m20, m21, m22;

        if (rot.length == 9) {
        	m00 = rot[0];
        	m01 = rot[1];
        	m02 = rot[2];

        	m10 = rot[3];
        	m11 = rot[4];
        	m12 = rot[5];
        	
        	m20 = rot[6];
        	m21 = rot[7];
        	m22 = rot[8];
        } else if (rot.length == 16) {
        	m00 = rot[0];
        	m01 = rot[1];
        	m02 = rot[2];

        	m10 = rot[4];
        	m11 = rot[5];
        	m12 = rot[6];

        	m20 = rot[8];
        	m21 = rot[9];
        	m22 = rot[10];
        } else {
            return new Quaternion();
        }

        Quaternion quat = new Quaternion();
        // t is one plus the trace, which equals 4w^2 for a pure rotation. For example, the
        // identity gives t = 4, so s = 4 and the result is (0, 0, 0, 1).
        float t = m00 + 1 + m11 + m22;
        // Divides by s only when it is clearly non-zero. Near a 180-degree rotation t approaches
        // 0, so the branches below pick the largest diagonal element instead, whose component is
        // large enough to divide by.
        if (t > 0.00001f) {
            float s = (float) Math.sqrt(t) * 2;
            quat.mX = (m21 - m12) / s;
            quat.mY = (m02 - m20) / s;
            quat.mZ = (m10 - m01) / s;
            quat.mW = 0.25f * s;
        } else if ((m00 > m11) && (m00 > m22)) {
            float s = (float) Math.sqrt(1 + m00 - m11 - m22) * 2;
            quat.mX = 0.25f * s;
            quat.mY = (m01 + m10) / s;
            quat.mZ = (m02 + m20) / s;
            quat.mW = (m21 - m12) / s;
        } else if (m11 > m22) {
            float s = (float) Math.sqrt(1 + m11 - m00 - m22) * 2;
            quat.mX = (m01 + m10) / s;
            quat.mY = 0.25f * s;
            quat.mZ = (m12 + m21) / s;
            quat.mW = (m02 - m20) / s;
        } else {
            // Example: a 180-degree turn about z has diagonal (-1, -1, 1), so t = 0 and neither
            // earlier comparison holds. This branch then gives s = 4, mZ = 1 and mW = 0.
            float s = (float) Math.sqrt(1 + m22 - m00 - m11) * 2;
            quat.mX = (m02 + m20) / s;
            quat.mY = (m12 + m21) / s;
            quat.mZ = 0.25f * s;
            quat.mW = (m10 - m01) / s;
        }

        return quat;
    }

    /**
     * Returns the Hamilton product q1 * q2 as a new instance without changing either input. Order
     * matters: swapping the arguments generally changes the result.
     */
    public static Quaternion multiply(Quaternion q1, Quaternion q2) {
        Quaternion qq = new Quaternion();
        qq.mW = q2.mW * q1.mW - q2.mX * q1.mX - q2.mY * q1.mY - q2.mZ * q1.mZ;
        qq.mX = q2.mW * q1.mX + q2.mX * q1.mW - q2.mY * q1.mZ + q2.mZ * q1.mY;
        qq.mY = q2.mW * q1.mY + q2.mX * q1.mZ + q2.mY * q1.mW - q2.mZ * q1.mX;
        qq.mZ = q2.mW * q1.mZ - q2.mX * q1.mY + q2.mY * q1.mX + q2.mZ * q1.mW;
        return qq;
    }
    
    /**
     * Scales the axis to unit length and reduces the angle modulo PI, with negative angles landing
     * in (0, PI]. Doubling and then halving leaves that reduced value as the argument of sine and
     * cosine. Example: axis (0, 0, 2) with angle PI/4 gives factor 0.5 and s = c = 0.7071, so the
     * result is (0, 0, 0.7071, 0.7071).
     */
    private void setQuatFromAxis(double x, double y, double z, float angle) {
        float norm = (float) Math.sqrt((x * x) + (y * y) + (z * z));
        if (norm == 0) {
            mX = 0;
            mY = 0;
            mZ = 0;
            mW = 1;
        }
        float factor = 1 / norm;
        double theta = 0;
        if (angle < 0) {
            theta = Math.PI - (-angle % Math.PI);
        } else {
            theta = angle % Math.PI;
        }
        theta *= 2;
        
        double s = Math.sin(theta / 2.0);
        double c = Math.cos(theta / 2.0);
        set((float)(factor * x * s), (float)(factor * y * s), (float)(factor * z * s), (float)c);
        
        // Renormalizes to absorb rounding from the float casts above.
        normalize();
    }

    /**
     * Returns a new quaternion moving from q1 at t = 0 to q2 at t = 1 with sine weights. It falls
     * back to plain linear weights when the inputs are within 0.01 of parallel, where sin(omega)
     * would be tiny.
     */
    public static Quaternion slerp(Quaternion q1, Quaternion q2, float t) {
        float omega, cosom, absCosom, sinom, scale0, scale1;

        // calc cosine
        cosom = q1.dotProduct(q2);
        // The absolute cosine keeps omega within [0, PI/2]. The sign flip below then blends from
        // -q1 when that copy lies closer to q2, since q and -q are the same rotation.
        absCosom = Math.abs(cosom);

        // calculate coefficients
        if ((1.0f - absCosom) < 0.01f) {
            scale0 = 1.0f - t;
            scale1 = t;
        } else {
            // standard case (slerp)
            omega = (float) Math.acos(absCosom);
            sinom = (float) Math.sin(omega);
            // Example: the identity and (0, 0, 1, 0) at t = 0.5 have cosom = 0, so omega = PI/2,
            // sinom = 1 and both scales are 0.7071, giving (0, 0, 0.7071, 0.7071).
            scale0 = (float) Math.sin((1.0f - t) * omega) / sinom;
            scale1 = (float) Math.sin(t * omega) / sinom;
        }

        // adjust signs (if necessary)
        if (cosom < 0.0f) {
            scale0 = -scale0;
        }

        return new Quaternion(scale0 * q1.mX + scale1 * q2.mX, scale0 * q1.mY + scale1 * q2.mY, scale0 * q1.mZ + scale1 * q2.mZ, scale0 * q1.mW + scale1 * q2.mW);
    }
    
    /**
     * Returns a new array in x, y, z, w order, the same order the float[] constructor reads.
     */
    public float[] asArray() {
        return new float[] { mX, mY, mZ, mW };
    }

    /**
     * Assumes a unit quaternion and returns a new array of heading, attitude and bank in radians.
     * Once test = x*y + z*w passes +/-0.499, the attitude is within about 3.6 degrees of +/-90.
     * There bank is fixed at 0 and the rotation about the vertical is folded into heading.
     * Example: (0, 0, 0.7071, 0.7071) gives test = 0.5, so the result is heading 0, attitude PI/2,
     * bank 0.
     */
    public double[] asHeadingAttitudeBank() {
    	double[] values = new double[3];
    	
    	float qx = mX;
        float qy = mY;
        float qz = mZ;
        float qw = mW;

        float sqx = qx * qx;
        float sqy = qy * qy;
        float sqz = qz * qz;

        double test = qx * qy + qz * qw;

        if (test > 0.499) { // singularity at north pole
        	values[0] = 2 * Math.atan2(qx, qw);
        	values[1] = Math.PI / 2;
        	values[2] = 0;
        } else if (test < -0.499f) { // singularity at south pole
        	values[0] = -2 * Math.atan2(qx, qw);
        	values[1] = -Math.PI / 2;
        	values[2] = 0;
        } else {
            values[0] = Math.atan2(2 * qy * qw - 2 * qx * qz, 1 - 2 * sqy - 2 * sqz);
            // Within this branch 2 * test lies in [-0.998, 0.998], so asin never gets an
            // out-of-range argument.
            values[1] = Math.asin(2 * test);
            values[2] = Math.atan2(2 * mX * mW - 2 * mY * mZ, 1 - 2 * sqx - 2 * sqz);
        }
        
        return values;
    }
    
    /**
     * Writes the rotation as a row-major 3x3 matrix into rot[0..8], so rot must hold at least nine
     * elements. The diagonal uses 1 - 2(...) rather than the full squared terms, so the result is
     * a rotation only for a unit quaternion.
     */
    public void asMatrix3x3(float[] rot) {
        float m00 = 1.0f - 2 * mY * mY - 2 * mZ * mZ;
        float m01 = 2 * mX * mY - 2 * mZ * mW;
        float m02 = 2 * mX * mZ + 2 * mY * mW;

        float m10 = 2 * mX * mY + 2 * mZ * mW;
        float m11 = 1.0f - 2 * mZ * mZ - 2 * mX * mX;
        float m12 = 2 * mY * mZ - 2 * mX * mW;

        float m20 = 2 * mX * mZ - 2 * mY * mW;
        float m21 = 2 * mY * mZ + 2 * mX * mW;
        float m22 = 1.0f - 2 * mY * mY - 2 * mX * mX;
        
        rot[0] = m00;
        rot[1] = m01;
        rot[2] = m02;
        rot[3] = m10;
        rot[4] = m11;
        rot[5] = m12;
        rot[6] = m20;
        rot[7] = m21;
        rot[8] = m22;
    }
    
    /**
     * Puts the same 3x3 as asMatrix3x3 at indices 0-2, 4-6 and 8-10, with zero translation and
     * rot[15] = 1. rot needs sixteen elements and is returned for chaining.
     */
    public float[] asMatrix4x4(float[] rot) {
        float m00 = 1.0f - 2 * mY * mY - 2 * mZ * mZ;
        float m01 = 2 * mX * mY - 2 * mZ * mW;
        float m02 = 2 * mX * mZ + 2 * mY * mW;
        float m03 = 0;

        float m10 = 2 * mX * mY + 2 * mZ * mW;
        float m11 = 1.0f - 2 * mZ * mZ - 2 * mX * mX;
        float m12 = 2 * mY * mZ - 2 * mX * mW;
        float m13 = 0;

        float m20 = 2 * mX * mZ - 2 * mY * mW;
        float m21 = 2 * mY * mZ + 2 * mX * mW;
        float m22 = 1.0f - 2 * mY * mY - 2 * mX * mX;
        float m23 = 0;

        float m30 = 0;
        float m31 = 0;
        float m32 = 0;
        float m33 = 1.0f;

        rot[0] = m00;
        rot[1] = m01;
        rot[2] = m02;
        rot[3] = m03;
        rot[4] = m10;
        rot[5] = m11;
        rot[6] = m12;
        rot[7] = m13;
        rot[8] = m20;
        rot[9] = m21;
        rot[10] = m22;
        rot[11] = m23;
        rot[12] = m30;
        rot[13] = m31;
        rot[14] = m32;
        rot[15] = m33;

        return rot;
    }

    /**
     * For unit quaternions this is the cosine of the angle between them on the unit sphere, which
     * slerp uses to choose its weights.
     */
    public float dotProduct(final Quaternion q2) {
        return mX * q2.mX + mY * q2.mY + mZ * q2.mZ + mW * q2.mW;
    }
    
    /**
     * Same conversion as asHeadingAttitudeBank, but it writes into the caller's array and does
     * nothing for null or a length other than three. Thresholds and the asin argument are scaled
     * by unit = |q|^2, so a quaternion that was never normalized still gives consistent angles.
     */
    public void getAsHeadingAttitudeBank(double[] heading_attitude_bank)
    {
        if (heading_attitude_bank == null || heading_attitude_bank.length != 3)
            return;
        
        float qx = mX;
        float qy = mY;
        float qz = mZ;
        float qw = mW;

        double sqw = qw * qw;
        double sqx = qx * qx;
        double sqy = qy * qy;
        double sqz = qz * qz;
        double unit = sqx + sqy + sqz + sqw; // one if normalized, otherwise a correction factor
        double test = qx * qy + qz * qw;

        if (test > 0.499 * unit) { // singularity at north pole
        	heading_attitude_bank[0] = 2 * Math.atan2(qx, qw);
        	heading_attitude_bank[1] = Math.PI / 2;
        	heading_attitude_bank[2] = 0;
        } else if (test < -0.499 * unit) { // singularity at south pole
        	heading_attitude_bank[0] = -2 * Math.atan2(qx, qw);
        	heading_attitude_bank[1] = -Math.PI / 2;
        	heading_attitude_bank[2] = 0;
        } else {
        	heading_attitude_bank[0] = Math.atan2(2 * qy * qw - 2 * qx * qz, sqx - sqy - sqz + sqw);
        	heading_attitude_bank[1] = Math.asin(2 * test / unit);
        	heading_attitude_bank[2] = Math.atan2(2 * mX * mW - 2 * mY * mZ, -sqx + sqy - sqz + sqw);
        }
    }
    /**
     * Divides by the magnitude in place, so (0, 0, 2, 0) becomes (0, 0, 1, 0). A zero quaternion
     * cannot be scaled, so it is reset to the identity instead.
     */
    public void normalize() {
        float mag = (float) Math.sqrt(mX * mX + mY * mY + mZ * mZ + mW * mW);
        if (mag > 0) {
            mX /= mag;
            mY /= mag;
            mZ /= mag;
            mW /= mag;
        } else {
        	mX = 0;
            mY = 0;
            mZ = 0;
            mW = 1;
        }
    }
    public void set(float x, float y, float z, float w) {
        mX = x;
        mY = y;
        mZ = z;
        mW = w;
    }
    
    /**
     * Writes roll, pitch and yaw in radians to angle[0..2]. For example, (0, 0, 0.7071, 0.7071)
     * gives roll 0, pitch 0 and yaw atan2(1, 0) = PI/2.
     */
    public void toEulerianAngle(double[] angle)
    {
        // angle[0] roll, angle[1] pitch, angle[2] yaw
        angle[0] = Math.atan2(2.0 * (mW * mX + mY * mZ), 1 - 2.0 * (mX * mX + (double) (mY * mY)));
        // Near pitch +/-90 degrees, float rounding can push this slightly past +/-1, where asin
        // would return NaN; hence the clamp.
        double temp = 2 * (mW * mY - mZ * mX);
        if (temp > 1)
            temp = 1;
        if (temp < -1)
            temp = -1;
        angle[1] = Math.asin(temp);
        angle[2] = Math.atan2(2.0 * (mW * mZ + mX * mY), 1 - 2.0 * ((double) (mY * mY) + mZ * mZ));
    }
}
