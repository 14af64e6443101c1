package com.samsung.dallas.unityutil;

import android.opengl.GLES20;
import android.util.Log;

import com.samsung.android.glutils.FrameBuffer;
import com.samsung.android.glutils.GLUtil;
import com.samsung.android.glutils.ProgramImageBlit;
import com.samsung.android.glutils.TextureInfo;

import java.util.Hashtable;

/**
 * Utilities for layering images on top of each other from Unity, for handling of Alpha textures etc.
 */
public class ImageLayering {

    /**
     * Layers are keyed by name and live until the process ends; nothing here removes or frees
     * them.
     */
    static Hashtable<String, FrameBuffer> gFrameBufferTable = new Hashtable<>();
    /**
     * Created lazily on first draw, so it must be used on the thread that owns the GL context.
     */
    static ProgramImageBlit gProgramImageBlit = null;

    /**
     * Create a new layer with a background texture. This will be used as the "base" for future
     * layering operations.
     *
     * @param layerName Name of the new layer (can later be used to add layers on top of this one)
     * @param textureId ID of the texture to use as the background
     * @param width Width of the layer
     * @param height Height of the layer
     * @return Information about the new texture (you can now delete the original backround texture)
     */
    public static TextureInfo createLayer(String layerName, int textureId, int width, int height) {
        // If the layer name already exists, its current texture is returned unchanged, and the new
        // texture and size are ignored.
        FrameBuffer fb = gFrameBufferTable.get(layerName);
        if (fb == null) {
            fb = new FrameBuffer();
            fb.init(layerName, width, height);
            gFrameBufferTable.put(layerName, fb);

            fb.bind();
            GLES20.glViewport(0, 0, fb.mWidth, fb.mHeight);
            // Cleared to opaque white, so transparent parts of the background texture show white.
            GLES20.glClearColor(1f, 1f, 1f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Blending is off so the background replaces the cleared pixels exactly, alpha
            // included.
            GLES20.glDisable(GLES20.GL_BLEND);
            drawTexture(textureId, 1f, 1f, 0f, 0f);
            fb.unbind();

            return new TextureInfo(fb.getBoundTexture(), fb.mWidth, fb.mHeight);
        }
        return new TextureInfo(fb.getBoundTexture(), fb.mWidth, fb.mHeight);
    }

    /**
     * Create a new layer with a background texture. This will be used as the "base" for future
     * layering operations.
     *
     * @param layerName Name of the new layer (can later be used to add layers on top of this one)
     * @param imagePath Path of background image
     * @return Information about the new texture (you can now delete the original backround texture)
     */
    public static TextureInfo createLayer(String layerName, String imagePath) {
        // The loaded texture is never deleted here, so it stays allocated after being copied into
        // the layer.
        TextureInfo img = GLUtil.loadTexture(imagePath, true);
        return createLayer(layerName, img.id, img.width, img.height);
    }

    /**
     * Draw a texture into the currently bound target with the given scale and offset.
     *
     * @param textureId Texture to draw (negative ids are ignored)
     * @param sx Horizontal scale
     * @param sy Vertical scale
     * @param ox Horizontal offset
     * @param oy Vertical offset
     */
    public static void drawTexture(int textureId, float sx, float sy, float ox, float oy) {
        // A negative id marks a texture that failed to load; drawing it is skipped without an
        // error.
        if (textureId < 0) {
            Log.d("XXX", "drawTexture invalid textureId: " + textureId);
            return;
        }

        if (gProgramImageBlit == null) {
            gProgramImageBlit = new ProgramImageBlit();
            gProgramImageBlit.init();
        }

        gProgramImageBlit.use();
        gProgramImageBlit.predrawScale(sx, sy);
        gProgramImageBlit.predrawOffset(ox, oy);
        gProgramImageBlit.predrawTexture(textureId);
        gProgramImageBlit.draw();
    }

    /**
     * Add a new layer on top of the last layer. Texture should be the same size as the layer.
     *
     * @param layerName Name of the layer
     * @param textureId Texture to draw on top of the layer
     * @return True if the layer exists
     */
    public static boolean addLayer(String layerName, int textureId) {
        return addLayer(layerName, textureId, 1f, 1f, 0f, 0f);
    }

    /**
     * Add a new layer on top of the last layer. Texture should be the same size or smaller
     * than the layer.
     *
     * @param layerName Name of the layer
     * @param textureId Texture to draw on top of the layer
     * @param scaleX Scale (width) of the texture to draw.
     * @param scaleY Scale (height) of the texture to draw.
     * @param offsetX Horizontal offset of the texture to draw. 0.0 = centered.  -1.0 = off-screen to the left.  1.0 = off-screen to the right.
     * @param offsetY Veritical offset of the texture to draw. 0.0 = centered.  -1.0 = off-screen to the bottom.  1.0 = off-screen to the top.
     * @return True if the layer exists
     */
    public static boolean addLayer(String layerName, int textureId, float scaleX, float scaleY, float offsetX, float offsetY) {
        FrameBuffer fb = gFrameBufferTable.get(layerName);
        if (fb == null) {
            Log.d("XXX", "addLayer - layer " + layerName + " has not been created.");
            return false;
        }

        fb.bind();
        GLES20.glViewport(0, 0, fb.mWidth, fb.mHeight);
        GLES20.glEnable(GLES20.GL_BLEND);
        // These are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA: standard alpha blending over the
        // existing layer.
        GLES20.glBlendFunc(770, 771);
        drawTexture(textureId, scaleX, scaleY, offsetX, offsetY);
        fb.unbind();
        return true;
    }

    /**
     * Add text on top of an existing layer.
     *
     * @param layerName Name of the layer
     * @param text Text to draw on top of the layer
     * @param textSize Size of the text, relative to layer
     * @param centered True to center the text
     * @param offsetX Horizontal offset of the text. 0.0 = centered.  -1.0 = off-screen to the left.  1.0 = off-screen to the right.
     * @param offsetY Veritical offset of the text. 0.0 = centered.  -1.0 = off-screen to the bottom.  1.0 = off-screen to the top.
     * @param wrapWidth Width to wrap text at (0f for no wrap)
     * @return True on success
     */
    public static boolean addTextLayer(String layerName, String text, float textSize, boolean centered, float offsetX, float offsetY, float wrapWidth) {
        FrameBuffer fb = gFrameBufferTable.get(layerName);
        if (fb == null) {
            Log.d("XXX", "addTextLayer - layer " + layerName + " has not been created.");
            return false;
        }

        TextureInfo img = TextUtil.renderTextToTexture(text, textSize, centered, wrapWidth, false, false);
        // A failed or empty render is skipped, and nothing is drawn.
        if (img.id < 0 || img.width <= 0 || img.height <= 0) {
            return false;
        }

        // Scale is the text size as a fraction of the layer. Example: 256 px text on a 1024 px
        // layer gives 0.25.
        float scaleX = (float) img.width / (float) fb.mWidth;
        float scaleY = (float) img.height / (float) fb.mHeight;
        // Adding scaleX - 1 moves the text from centered to the left edge before offsetX is
        // applied: with 0.25, the offset is -0.75.
        float left = scaleX - 1f;
        addLayer(layerName, img.id, scaleX, scaleY, left + offsetX, offsetY);

        // the text texture has been drawn into the layer and is no longer needed
        GLUtil.deleteTexture(img.id);

        return true;
    }
}
