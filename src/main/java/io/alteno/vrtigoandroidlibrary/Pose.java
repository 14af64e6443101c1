/*
 * Supplies the current Euler angles as a Vector3; its csv string is what gets sampled.
 */
package io.alteno.vrtigoandroidlibrary;

public interface Pose {
    Vector3 getCurrentPoseEulerAngles();
}
