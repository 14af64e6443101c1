/*
 * Sphere mesh whose u coordinates span 0 to 0.5 across the full v height.
 */
package com.samsung.android.video360.view.gl;

public class SphereStereoLeftMesh extends SphereMesh {
    public SphereStereoLeftMesh() {
        this.uScale = 0.5f;
    }
}
