/*
 * Sphere mesh whose u coordinates span 0.5 to 1.0 across the full v height.
 */
package com.samsung.android.video360.view.gl;

public class SphereStereoRightMesh extends SphereMesh {
    public SphereStereoRightMesh() {
        this.uStart = 0.5f;
        this.uScale = 0.5f;
    }
}
