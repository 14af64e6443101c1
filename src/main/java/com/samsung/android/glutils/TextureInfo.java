package com.samsung.android.glutils;

/**
 * A GL texture name with its size in pixels.
 */
public class TextureInfo {
    /**
     * -1 marks no texture, as after a failed decode.
     */
    public int id = -1;
    public int width;
    public int height;

    public TextureInfo() {
    }

    public TextureInfo(int id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }
}
