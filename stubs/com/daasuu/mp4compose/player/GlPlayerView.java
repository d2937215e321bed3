/*
 * Stand-in for the GL video player view (obfuscated in the app as d.c.a.c.c_2, in the Mp4Composer family d.c.a;
 * not served, and no published class has exactly its members). A plain GLSurfaceView that hands a Surface to
 * its listener: frames a player draws into that Surface are copied off their external texture and drawn
 * through the GlFilter set on the view. The view keeps the video's aspect inside the space it is given. Only the
 * members the app calls.
 */
package com.daasuu.mp4compose.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.daasuu.mp4compose.filter.GlFilter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlPlayerView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    private static final String OES_VERTEX_SHADER = "uniform mat4 uSTMatrix;\n"
            + "attribute highp vec4 aPosition;\n"
            + "attribute highp vec4 aTextureCoord;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "gl_Position = aPosition;\n"
            + "vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
            + "}\n";
    private static final String OES_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    private final float[] stMatrix = new float[16];
    private SurfaceListener surfaceListener;
    private GlFilter glFilter;
    private boolean filterChanged;
    private float videoAspect = 1.0f;
    private SurfaceTexture surfaceTexture;
    private boolean frameAvailable;
    private GlFilter oesFilter;
    private int oesTextureId;
    private int framebufferId;
    private int frameTextureId;
    private int width;
    private int height;

    public GlPlayerView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(this);
    }

    public void setSurfaceListener(SurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    /**
     * Takes effect on the next frame, where the filter is set up in the GL context.
     */
    public synchronized void setGlFilter(GlFilter glFilter) {
        this.glFilter = glFilter;
        this.filterChanged = true;
    }

    /**
     * Width divided by height of the video; the view is measured to it.
     */
    public void setVideoAspect(float videoAspect) {
        this.videoAspect = videoAspect;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        if (videoAspect > 0 && !Float.isInfinite(videoAspect) && measuredWidth > 0 && measuredHeight > 0) {
            if (measuredWidth / videoAspect <= measuredHeight) {
                measuredHeight = Math.round(measuredWidth / videoAspect);
            } else {
                measuredWidth = Math.round(measuredHeight * videoAspect);
            }
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        oesTextureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        oesFilter = new GlFilter(OES_VERTEX_SHADER, OES_FRAGMENT_SHADER) {
            @Override
            protected void onDraw() {
                GLES20.glUniformMatrix4fv(getHandle("uSTMatrix"), 1, false, stMatrix, 0);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId);
            }
        };
        oesFilter.setup();
        android.opengl.Matrix.setIdentityM(stMatrix, 0);
        synchronized (this) {
            filterChanged = true;
            frameAvailable = false;
        }
        surfaceTexture = new SurfaceTexture(oesTextureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        Surface surface = new Surface(surfaceTexture);
        if (surfaceListener != null) {
            surfaceListener.onSurfaceCreated(surface);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        int[] ids = new int[]{framebufferId};
        GLES20.glDeleteFramebuffers(1, ids, 0);
        ids[0] = frameTextureId;
        GLES20.glDeleteTextures(1, ids, 0);
        GLES20.glGenFramebuffers(1, ids, 0);
        framebufferId = ids[0];
        GLES20.glGenTextures(1, ids, 0);
        frameTextureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTextureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameTextureId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        synchronized (this) {
            filterChanged = true;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GlFilter filter;
        synchronized (this) {
            if (frameAvailable) {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(stMatrix);
                frameAvailable = false;
            }
            filter = glFilter;
            if (filterChanged && filter != null) {
                filter.setup();
                filter.setFrameSize(width, height);
            }
            filterChanged = false;
        }
        // The video frame goes into the 2D frame texture first, then through the filter to the window.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        oesFilter.draw(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (filter != null) {
            filter.draw(frameTextureId);
        }
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        frameAvailable = true;
    }
}
