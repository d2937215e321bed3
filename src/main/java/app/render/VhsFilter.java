package app.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.daasuu.mp4compose.filter.GlFilter;

public class VhsFilter extends GlFilter {

    public UniformBinder uniforms = new UniformBinder(false);
    public Bitmap dateBitmap;
    public Bitmap titleBitmap;
    public Bitmap noiseBitmap;

    public VhsFilter(String fragmentShader) {
        // Fixed pass-through vertex shader: the position is unchanged and the texture coordinate's
        // xy goes to the given fragment shader.
        super("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", fragmentShader);
    }

    @Override
    public void onDraw() {


        // Reset on every call before the uniforms read them: no square mode and the full 0 to 1
        // crop range.
        FilterSettings.isSquare = 0;
        FilterSettings.cropLimitStart = 0.0f;
        FilterSettings.cropLimitEnd = 1.0f;

        // Upload recycles the bitmap, so each bitmap is uploaded only once. Later calls skip it
        // and bind the last texture id.
        if (this.dateBitmap != null && !this.dateBitmap.isRecycled()) {
            this.uniforms.uploadDateTexture(this.dateBitmap);
        }

        if (this.titleBitmap != null && !this.titleBitmap.isRecycled()) {
            this.uniforms.uploadTitleTexture(this.titleBitmap);
        }

        if (this.noiseBitmap != null && !this.noiseBitmap.isRecycled()) {
            this.uniforms.uploadNoiseTexture(this.noiseBitmap);
        }

        // onDraw runs with this filter's program in use.
        int[] program = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, program, 0);
        this.uniforms.applyUniforms(program[0]);
    }

    public void d() {

    }
}
