/*
 * Sphere mesh whose v coordinates span 0.5 to 1.0 across the full u width.
 */
package com.samsung.android.video360.view.gl;

public class SphereStereoBottomMesh extends SphereMesh {
    public SphereStereoBottomMesh() {
        this.vStart = 0.5f;
        this.vScale = 0.5f;
    }
}
