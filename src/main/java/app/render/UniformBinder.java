/*
 * Keeps GL texture ids for the date, title and noise overlays and sets every VHS shader uniform on
 * a given program for each draw. Each upload method makes a new texture from a bitmap and then
 * recycles that bitmap. applyUniforms binds those textures to units 1 to 3 and reads every value
 * from the FilterSettings statics. Along the way it advances the shared time oscillation and this
 * binder's own time2 counter. It must run on the GL thread with the target program in use, because
 * glUniform writes to the current program.
 */
package app.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.Random;

/**
 * Uploads the overlay textures of the VHS filter and binds its uniforms
 * from the FilterSettings static fields.
 */
public class UniformBinder {

    /**
     * Set to FilterSettings.DEFAULT, but applyUniforms reads only the static fields.
     */
    public FilterSettings settings;

    /**
     * One-slot arrays that glGenTextures fills; a value of 0 means no texture was generated.
     */
    public int[] dateTextureIds;

    public int[] titleTextureIds;

    public int[] noiseTextureIds;

    /**
     * When true, a rotation of 90 or 270 sends horizontal = 1, which selects the shader branch
     * that displaces y coordinates.
     */
    public boolean horizontal;

    /**
     * Grows by 0.01 per draw without bound, so after 100 draws it is 1.0.
     */
    public float timeAccumulator;

    public boolean timeReversed;

    public UniformBinder(boolean horizontal) {
        this.dateTextureIds = new int[1];
        this.titleTextureIds = new int[1];
        this.noiseTextureIds = new int[1];
        this.settings = FilterSettings.DEFAULT;
        this.timeReversed = false;
        this.timeAccumulator = 0.0f;
        this.horizontal = horizontal;
    }

    public void uploadDateTexture(Bitmap bitmap) {
        // Each call generates a fresh texture name into slot 0 and leaves it bound on whichever
        // unit is active.
        GLES20.glGenTextures(1, this.dateTextureIds, 0);
        if (this.dateTextureIds[0] != 0) {
            int texTarget = GLES20.GL_TEXTURE_2D;
            GLES20.glBindTexture(texTarget, this.dateTextureIds[0]);
            GLES20.glTexParameteri(texTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(texTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(texTarget, 0, bitmap, 0);
            // The bitmap is recycled after the copy, so VhsFilter's isRecycled check makes each
            // bitmap upload only once.
            bitmap.recycle();
        }
    }

    public void uploadTitleTexture(Bitmap bitmap) {
        // Same steps as uploadDateTexture, storing the id in titleTextureIds.
        GLES20.glGenTextures(1, this.titleTextureIds, 0);
        if (this.titleTextureIds[0] != 0) {
            int texTarget = GLES20.GL_TEXTURE_2D;
            GLES20.glBindTexture(texTarget, this.titleTextureIds[0]);
            GLES20.glTexParameteri(texTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(texTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(texTarget, 0, bitmap, 0);
            bitmap.recycle();
        }
    }

    public void uploadNoiseTexture(Bitmap bitmap) {
        // Same steps again for the noise texture, which the shader samples in v2random.
        GLES20.glGenTextures(1, this.noiseTextureIds, 0);
        if (this.noiseTextureIds[0] != 0) {
            int texTarget = GLES20.GL_TEXTURE_2D;
            GLES20.glBindTexture(texTarget, this.noiseTextureIds[0]);
            GLES20.glTexParameteri(texTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(texTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(texTarget, 0, bitmap, 0);
            bitmap.recycle();
        }
    }

    public void applyUniforms(int program) {
        // Each location is looked up by name on every draw. A name the program lacks gives -1, and
        // glUniform ignores location -1.
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "resolution"), FilterSettings.width, FilterSettings.height);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fContrast"), FilterSettings.contrast);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "desaturation"), FilterSettings.desaturation);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "fBrightness"), FilterSettings.brightness);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "redShadow"), FilterSettings.redShadow);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "redHighs"), FilterSettings.redHighs);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "greenShadow"), FilterSettings.greenShadow);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "greenHighs"), FilterSettings.greenHighs);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "blueShadow"), FilterSettings.blueShadow);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "blueHighs"), FilterSettings.blueHighs);
        int dateTexLoc = GLES20.glGetUniformLocation(program, "dateTexture");
        // Units 1 to 3 hold the overlays, and unit 0 is left untouched.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.dateTextureIds[0]);
        // A sampler uniform takes the unit index, not the texture id.
        GLES20.glUniform1i(dateTexLoc, 1);

        int titleTexLoc = GLES20.glGetUniformLocation(program, "titleTexture");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.titleTextureIds[0]);
        GLES20.glUniform1i(titleTexLoc, 2);

        int noiseTexLoc = GLES20.glGetUniformLocation(program, "noiseTexture");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.noiseTextureIds[0]);
        GLES20.glUniform1i(noiseTexLoc, 3);


        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "cropLimitStart"), FilterSettings.cropLimitStart);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "cropLimitEnd"), FilterSettings.cropLimitEnd);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "isSquare"), FilterSettings.isSquare);
        // The time uniform oscillates between 0.001 and 0.04.
        float time = FilterSettings.time;
        // Steps 0.001 per draw. Going up, the first value above 0.04 (about 0.041) is still sent
        // before the direction flips. Going down, the value below 0.001 is sent too. One cycle is
        // about 81 draws. FilterSettings.time is static but timeReversed belongs to each binder.
        if (this.timeReversed) {
            float lowered = time - 0.001f;
            if (lowered < 0.001f) {
                this.timeReversed = false;
                time = lowered;
            } else {
                time = lowered;
            }
        } else {
            time += 0.001f;
            if (time > 0.04f) {
                this.timeReversed = true;
            }
        }
        FilterSettings.time = time;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "time"), FilterSettings.time);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "glitchFactor"), FilterSettings.glitchFactor);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "bloomFactor"), FilterSettings.bloomFactor);
        // time2 keeps rising after every other uniform has been bound, so the shader's tape wave
        // and crease keep moving.
        this.timeAccumulator += 0.01f;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "time2"), this.timeAccumulator);
        // A new Random on each draw gives nRandom in [0, 1), which moves the scratch pattern from
        // frame to frame.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "nRandom"), new Random().nextFloat());
        int showDateLoc = GLES20.glGetUniformLocation(program, "showDate");
        GLES20.glUniform1i(showDateLoc, FilterSettings.showDate ? 1 : 0);

        int showTitleLoc = GLES20.glGetUniformLocation(program, "showTitle");
        GLES20.glUniform1i(showTitleLoc, FilterSettings.showTitle ? 1 : 0);

        int showScratchLoc = GLES20.glGetUniformLocation(program, "showScratch");
        GLES20.glUniform1i(showScratchLoc, FilterSettings.showScratch ? 1 : 0);

        int showScanLineLoc = GLES20.glGetUniformLocation(program, "showScanLine");
        GLES20.glUniform1i(showScanLineLoc, FilterSettings.showScanLine ? 1 : 0);

        int applyOldFilterLoc = GLES20.glGetUniformLocation(program, "applyOldFilter");
        GLES20.glUniform1i(applyOldFilterLoc, FilterSettings.applyOldFilter ? 1 : 0);

        boolean isPortrait = false;

        int horizontalLoc = GLES20.glGetUniformLocation(program, "horizontal");

        // Rotation is read from VideoParam only for a horizontal binder; otherwise isPortrait
        // stays false.
        if (this.horizontal) {
            int rotation = VideoParam.getInstance().rotation;

            isPortrait = rotation == 90 || rotation == 270;
        }
        // GL_TRUE is 1 and GL_FALSE is 0, matching the shader's horizontal == 1 test.
        GLES20.glUniform1i(horizontalLoc, isPortrait ? GLES20.GL_TRUE : GLES20.GL_FALSE);
    }
}
