/*
 * Sphere mesh whose v coordinates span 0 to 0.5 across the full u width.
 */
package com.samsung.android.video360.view.gl;

public class SphereStereoTopMesh extends SphereMesh {
    public SphereStereoTopMesh() {
        this.vScale = 0.5f;
    }
}
