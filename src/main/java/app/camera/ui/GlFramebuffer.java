/*
 * Owns one GL framebuffer name and a set of texture names, which are created together and freed
 * together. init and initFromBitmap first release whatever is held, then generate and bind the
 * framebuffer, and generate and configure the textures. Textures are either 2D with RGBA storage
 * or external OES, which get no storage here. getTextureId reads the names back, and all calls
 * need a current GL context on the calling thread.
 */
package app.camera.ui;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class GlFramebuffer {

    /**
     * -1 together with an empty texture array means nothing is held, and release puts both back to
     * that state.
     */
    public int framebufferId = -1;
    public int textureIds[] = {};
    public int height;
    public int width;

    /**
     * On an empty or released buffer, index 0 gives 0, which GL treats as no texture.
     */
    public int getTextureId(int index) {
        if (index < textureIds.length) {
            return textureIds[index];
        } else {
            return 0;
        }
    }

    public void init(int width, int height, int numImages, boolean external) {
        release();
        this.width = width;
        this.height = height;
        int[] frameBuffers = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        int framebuffer = frameBuffers[0];
        this.framebufferId = framebuffer;
        // The framebuffer stays bound after init returns.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        this.textureIds = new int[numImages];
        GLES20.glGenTextures(numImages, this.textureIds, 0);
        int type = GLES20.GL_TEXTURE_2D;
        if (external) {
            type = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        }
        for (int textureId : this.textureIds) {
            GLES20.glBindTexture(type, textureId);
            GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // Nearest filtering when shrinking and linear when enlarging, with edges clamped on
            // both axes.
            GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            if (type == GLES20.GL_TEXTURE_2D) {
                // Allocates width x height RGBA storage with no initial data. External textures
                // skip this step, since they take no glTexImage2D storage.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, this.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            }
        }
    }

    /**
     * Same as init, except that textures are filled from the bitmap, which also sets their size.
     * width and height are only recorded.
     */
    public void initFromBitmap(int width, int height, int numImages, boolean external, Bitmap bitmap, boolean recycle) {
        release();
        this.width = width;
        this.height = height;
        int[] frameBuffers = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        int framebuffer = frameBuffers[0];
        this.framebufferId = framebuffer;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        this.textureIds = new int[numImages];
        GLES20.glGenTextures(numImages, this.textureIds, 0);
        int type = GLES20.GL_TEXTURE_2D;
        if (external) {
            type = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        }
        for (int textureId : this.textureIds) {
            GLES20.glBindTexture(type, textureId);
            GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            if (type == GLES20.GL_TEXTURE_2D) {
                // Each texture gets its own level-0 upload of the same bitmap, sized to the bitmap
                // rather than to width and height.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            }
        }
        // Recycled once every 2D texture holds it; the caller must not use it again.
        if (recycle && type == GLES20.GL_TEXTURE_2D) {
            bitmap.recycle();
        }
    }

    public void release() {
        // Deletes both kinds of names, then resets every field, so a later init starts from empty.
        int[] frameBuffers = {this.framebufferId};
        GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
        int[] textures = this.textureIds;
        GLES20.glDeleteTextures(textures.length, textures, 0);
        this.framebufferId = -1;
        this.textureIds = new int[0];
        this.height = 0;
        this.width = 0;
    }
}
