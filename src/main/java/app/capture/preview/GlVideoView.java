package app.capture.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.view.Surface;

import com.taltator.camcorder.plus.feature.filter.GlFilter;

import app.render.FilterSettings;
import app.render.UniformBinder;
import app.render.VhsFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The editor's photo view: draws the image through the VHS shader with the date, title and noise
 * textures, and renders one frame at the image's own size for export when asked.
 */
public final class GlVideoView extends GLSurfaceView implements GLSurfaceView.Renderer {

    public interface ExportListener {
        void onBitmapExported(Bitmap bitmap);
    }

    public GlFilter filter;
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public int textureId;
    public Bitmap imageBitmap;
    public Bitmap dateBitmap;
    public Bitmap titleBitmap;
    public Bitmap noiseBitmap;
    public UniformBinder uniforms = new UniformBinder(false);
    public ExportListener exportListener;
    public volatile boolean imageChanged;
    public volatile boolean export;
    public int viewWidth;
    public int viewHeight;

    public GlVideoView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(this);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.imageBitmap = bitmap;
        this.imageChanged = true;
    }

    public void setExportListener(ExportListener listener) {
        this.exportListener = listener;
    }

    public void setNoiseBitmap(Bitmap bitmap) {
        this.noiseBitmap = bitmap;
    }

    /**
     * With true, the next frame is also rendered at the image's size and handed to the export
     * listener, once.
     */
    public void setExport(boolean export) {
        this.export = export;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_BLEND);
        this.filter = new GlFilter(VhsFilter.VERTEX_SHADER, VhsFilter.FRAGMENT_SHADER);
        this.filter.setup();
        this.uniforms = new UniformBinder(false);
        this.imageChanged = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        // The shader's resolution uniform is divided by, so it gets this view's size.
        FilterSettings.width = width;
        FilterSettings.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (this.imageChanged && this.imageBitmap != null) {
            this.imageChanged = false;
            uploadImage(this.imageBitmap);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
        drawImage();
        if (this.export) {
            this.export = false;
            Bitmap exported = renderExport();
            if (this.exportListener != null) {
                this.exportListener.onBitmapExported(exported);
            }
        }
    }

    /**
     * The image is stored bottom row first, as the date and title bitmaps are, so all of them show
     * upright through the same texture coordinates.
     */
    public void uploadImage(Bitmap bitmap) {
        Matrix flip = new Matrix();
        flip.preScale(1.0f, -1.0f);
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), flip, false);
        GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        this.textureId = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, flipped, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        if (flipped != bitmap) {
            flipped.recycle();
        }
    }

    /**
     * One pass of the image through the VHS shader into the bound frame buffer. Overlay bitmaps are
     * uploaded once: UniformBinder recycles them, and later frames keep their textures.
     */
    public void drawImage() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        FilterSettings.isSquare = 0;
        FilterSettings.cropLimitStart = 0.0f;
        FilterSettings.cropLimitEnd = 1.0f;
        if (this.dateBitmap != null && !this.dateBitmap.isRecycled()) {
            this.uniforms.uploadDateTexture(this.dateBitmap);
        }
        if (this.titleBitmap != null && !this.titleBitmap.isRecycled()) {
            this.uniforms.uploadTitleTexture(this.titleBitmap);
        }
        if (this.noiseBitmap != null && !this.noiseBitmap.isRecycled()) {
            this.uniforms.uploadNoiseTexture(this.noiseBitmap);
        }
        this.filter.use();
        this.uniforms.applyUniforms(this.filter.program);
        this.filter.draw(this.textureId);
    }

    /**
     * Renders the image at its own size into the filter's frame buffer and reads it back as an
     * upright bitmap. The resolution uniform gets that size for this pass and the view's size back
     * afterwards.
     */
    public Bitmap renderExport() {
        int width = this.imageBitmap.getWidth();
        int height = this.imageBitmap.getHeight();
        this.filter.frameBuffer.init(width, height, 1, false);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                this.filter.frameBuffer.getTextureId(0), 0);
        GLES20.glViewport(0, 0, width, height);
        FilterSettings.width = width;
        FilterSettings.height = height;
        drawImage();
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        pixels.rewind();
        Bitmap raw = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        raw.copyPixelsFromBuffer(pixels);
        // glReadPixels gives the bottom row first.
        Matrix flip = new Matrix();
        flip.preScale(1.0f, -1.0f);
        Bitmap exported = Bitmap.createBitmap(raw, 0, 0, width, height, flip, false);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
        FilterSettings.width = this.viewWidth;
        FilterSettings.height = this.viewHeight;
        return exported;
    }
}
