/*
 * Draws the camera preview through OpenGL ES 2 and turns two-finger pinches into camera zoom. On
 * surface creation it builds the renderer's programs and wraps the renderer's first texture in a
 * SurfaceTexture that it hands to the observer. Each frame the camera posts bumps a counter and
 * requests a render; onDrawFrame then latches the new image, draws it with the shared CamData
 * matrix, optionally reads it back as a bitmap, and passes the texture matrix to any attached
 * encoder. Picture size, preview size and rotation are written into the shared VideoParam, and
 * touches do nothing until setCameraHelper has run.
 */
package app.camera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import app.render.CameraHelper;
import app.render.VideoParam;
import app.render.VhsRenderer;
import app.render.VideoEncoder;
import app.render.ZoomListener;
import app.settings.AspectRatio;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraPreview extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {


    public CameraHelper cameraHelper;
    public FrameObserver observer;

    public PictureCallback takePictureListener;
    public SurfaceTexture surfaceTexture;
    public VideoParam videoParam;
    public float[] textureMatrix;
    public VideoEncoder videoEncoder;
    public VhsRenderer renderer;

    public Bitmap lastBitmap;

    /**
     * onFrameAvailable increments this, and onDrawFrame compares it with frameProcessedCount to
     * decide whether a new camera image must be latched. Both counters reset when the surface is
     * recreated.
     */
    public int frameAvailableCount = 0;
    public int frameProcessedCount = 0;
    public int rotation;
    public int textureId;
    public int viewHeight;
    public int viewWidth;

    /**
     * A caller sets this to grab the next drawn frame, and onDrawFrame clears it after one
     * capture.
     */
    public boolean captureRequested = false;
    /**
     * This stays false until setCameraHelper runs, so onTouchEvent ignores events before a camera
     * helper exists.
     */
    public boolean touchEnabled = false;
    public int maxZoom;
    /**
     * Local zoom step, kept between 0 and maxZoom by onTouchEvent and copied to the camera helper
     * when in range.
     */
    public int zoomLevel;
    /**
     * Finger distance at the previous pointer-down or move event, used as the baseline for
     * deciding the zoom direction.
     */
    public float pinchStartDistance;

    public interface FrameObserver{
        public abstract void onSurfaceTextureReady(SurfaceTexture surfaceTexture);
    }
    public interface PictureCallback {
        public void onPictureTaken(Bitmap bitmap);
    }
    public CameraPreview(Context context) {
        super(context);

        if (!isInEditMode()) {
            this.textureMatrix = new float[16];

            // Asks to keep the EGL context over pause, so the texture and programs made in
            // onSurfaceCreated can survive it.
            setPreserveEGLContextOnPause(true);
            setEGLContextClientVersion(2);
            setRenderer(this);
            // Renders only when requestRender is called, which onFrameAvailable does once per
            // camera frame.
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            this.videoParam = VideoParam.getInstance();
            this.renderer = new VhsRenderer(true);
        }
    }

    /**
     * Applies the zoom level already stored on cameraHelper. setCameraHelper must have run first.
     */
    public void applyZoom(){
        CameraHelper cameraHelper = this.cameraHelper;
        cameraHelper.cameraParameters.setZoom(cameraHelper.zoomLevel);
        cameraHelper.camera.setParameters(cameraHelper.cameraParameters);
    }


    // Picture and preview sizes swap width and height for 90 and 270 degree rotations
    public final void updateBufferSize(int width, int height) {
        // Example: a 1080 x 1920 surface at rotation 90 gives a picture of 1920 x 1080 and a
        // preview of 1920 x 1080, except under AspectRatio.R11, where the preview keeps 1080 x
        // 1920. Any other angle, such as 45, leaves VideoParam untouched, and 360 counts as 0.
        int rotationAngle = this.rotation;
        if (rotationAngle == 0 || rotationAngle == 180 || rotationAngle == 360) {
            this.videoParam.pictureWidth = width;
            this.videoParam.pictureHeight = height;
            this.videoParam.previewWidth = width;
            this.videoParam.previewHeight = height;
        } else if (rotationAngle == 90 || rotationAngle == 270) {
            this.videoParam.pictureWidth = height;
            this.videoParam.pictureHeight = width;
            if (this.cameraHelper.camData.aspectRatio == AspectRatio.R11) {
                this.videoParam.previewWidth = width;
                this.videoParam.previewHeight = height;
                return;
            }
            this.videoParam.previewWidth = height;
            this.videoParam.previewHeight = width;
        }
    }


    @Override
    public void onDrawFrame(GL10 gl) {
        checkGlError("draw_S");
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Only one image is latched per draw. If the camera posted more frames than were drawn,
        // the counters catch up by one per later draw.
        if (this.frameProcessedCount != this.frameAvailableCount) {
            this.surfaceTexture.updateTexImage();
            this.surfaceTexture.getTransformMatrix(this.textureMatrix);
            this.frameProcessedCount++;
        }
        // Drawn on every call, even with no new image, so a redraw repeats the last frame with the
        // last texture matrix.
        this.renderer.draw(this.textureId, this.textureMatrix, CamData.getInstance().matrix, false);
        if (this.captureRequested) {
            int captureWidth = this.viewWidth;
            int captureHeight = this.viewHeight;
            // Four bytes per RGBA pixel, so a 1080 x 1920 view needs 8,294,400 bytes. Native order
            // makes the IntBuffer view match how the bytes sit in memory.
            ByteBuffer pixelBuffer = ByteBuffer.allocateDirect(captureWidth * captureHeight * 4);
            pixelBuffer.order(ByteOrder.nativeOrder());
            int[] pixels = new int[(captureWidth * captureHeight)];
            // Reads the currently bound framebuffer right after drawing, starting from its
            // bottom-left corner.
            GLES20.glReadPixels(0, 0, captureWidth, captureHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
            pixelBuffer.asIntBuffer().get(pixels);
            // Swap the red and blue channels of each pixel
            for (int i = 0; i < pixels.length; i++) {
                // Keeps the second and fourth bytes, moves the low byte up 16 bits and the third
                // byte down 16. The mask on the third byte leaves the top bit clear, so the signed
                // shift brings in no sign bits.
                pixels[i] = (pixels[i] & -16711936) | ((pixels[i] & 255) << 16) | ((pixels[i] & 16711680) >> 16);
            }
            // RGB_565 has no alpha channel, so the read-back alpha is dropped and colours are
            // stored at 16 bits per pixel.
            this.lastBitmap = Bitmap.createBitmap(captureWidth, captureHeight, Bitmap.Config.RGB_565);
            this.lastBitmap.setPixels(pixels, 0, captureWidth, 0, 0, captureWidth, captureHeight);
            if (this.cameraHelper.camData.aspectRatio == AspectRatio.R11) {
                // Crops a centred square as wide as the view. For 1080 x 1920 the top offset is
                // (1920 - 1080) / 2 = 420, which gives 1080 x 1080.
                this.lastBitmap = Bitmap.createBitmap(this.lastBitmap, 0, (captureHeight - captureWidth) / 2, captureWidth, captureWidth);
            }
            float rotationAngle = 0.0f;
            int deviceRotation = this.rotation;
            // Rotations 0 and 360 both map to 180 degrees, and 180 maps to 360, a full turn. Any
            // angle not listed leaves the angle at 0.
            if (deviceRotation == 0) {
                rotationAngle = 180.0f;
            } else if (deviceRotation == 90) {
                rotationAngle = 90.0f;
            } else if (deviceRotation == 180) {
                rotationAngle = 360.0f;
            } else if (deviceRotation == 270) {
                rotationAngle = -90.0f;
            } else if (deviceRotation == 360) {
                rotationAngle = 180.0f;
            }
            Bitmap src = this.lastBitmap;
            Matrix matrix = new Matrix();
            // preScale puts the horizontal mirror before the rotation, so the image is mirrored
            // first and then turned by rotationAngle.
            matrix.preScale(-1.0f, 1.0f);
            matrix.postRotate(rotationAngle);
            this.lastBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
            PictureCallback pictureCallback = this.takePictureListener;
            if (pictureCallback != null) {
                // Called on the GL rendering thread, so a listener that touches views has to post
                // that work to the UI thread.
                pictureCallback.onPictureTaken(this.lastBitmap);
            }
            // Cleared only after the listener returns, so each request yields exactly one bitmap.
            this.captureRequested = false;
        }

        synchronized (this) {
            if (this.videoEncoder != null) {
                // The encoder receives the same texture matrix that this draw used.
                this.videoEncoder.updateTransform(this.textureMatrix);
            }
        }
        checkGlError("draw_E");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        // The renderer is resized first, then picture and preview sizes are recomputed for the
        // current rotation.
        this.renderer.setSize(this.viewWidth, this.viewHeight, false);
        updateBufferSize(this.viewWidth, this.viewHeight);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        // A new SurfaceTexture starts with no pending frames, so both counters restart at zero.
        this.frameAvailableCount = 0;
        this.frameProcessedCount = 0;
        // The camera image arrives as an external OES texture, so without this extension the
        // method throws instead of setting anything up.
        if (GLES20.glGetString(GLES20.GL_EXTENSIONS).contains("OES_EGL_image_external")) {
            this.renderer.initPrograms();
            // Texture 0 of the renderer's primary buffer becomes the camera target. initPrograms
            // must have set that buffer up first, or getTextureId returns 0.
            this.textureId = this.renderer.primaryBuffer.getTextureId(0);
            this.surfaceTexture = new SurfaceTexture(this.textureId);
            this.surfaceTexture.setOnFrameAvailableListener(this);
            FrameObserver frameObserver = this.observer;
            if (frameObserver != null) {
                // The observer gets the new SurfaceTexture on the GL thread, once each time the
                // surface is created.
                frameObserver.onSurfaceTextureReady(this.surfaceTexture);
                return;
            }
            return;
        }
        throw new RuntimeException("This system does not support OES_EGL_image_external.");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false until setCameraHelper runs lets the event pass on to other handlers.
        if (!this.touchEnabled) {
            return false;
        }
        int pointerCount = event.getPointerCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only two or more fingers zoom, and only if the camera reports zoom support. Any
                // autofocus in progress is cancelled before each step.
                if (pointerCount > 1 && this.cameraHelper.camera.getParameters().isZoomSupported()) {
                    this.cameraHelper.camera.cancelAutoFocus();
                    float pinchDistance = getPinchDistance(event);
                    // Steps one level per move event, whatever the size of the change. Fingers
                    // moving from 200 to 230 pixels apart raise the level by one; equal distances
                    // change nothing.
                    if (pinchDistance > this.pinchStartDistance && this.zoomLevel < this.maxZoom) {
                        this.zoomLevel++;
                    } else if (pinchDistance < this.pinchStartDistance && this.zoomLevel > 0) {
                        this.zoomLevel--;
                    }
                    // The baseline moves on every event, so direction is judged against the
                    // previous move rather than the start of the pinch.
                    this.pinchStartDistance = pinchDistance;

                    CameraHelper cameraHelper = this.cameraHelper;

                    ZoomListener zoomListener =null;

                    int zoomValue = this.zoomLevel;

                    // The new level is stored on CameraHelper and CamData only when it is within
                    // the camera's reported range.
                    if (cameraHelper.cameraParameters.isZoomSupported()) {
                        cameraHelper.maxZoom = cameraHelper.cameraParameters.getMaxZoom();
                        if (zoomValue >= 0 && zoomValue <= cameraHelper.maxZoom) {
                            cameraHelper.zoomLevel = zoomValue;
                            cameraHelper.camData.pinchZoomLevel = zoomValue;

                            zoomListener = new ZoomListener(cameraHelper.camera, zoomValue);
                        }
                    }

                    zoomListener.zoomAction= this::applyZoom;

                    Camera.Parameters parameters = zoomListener.camera.getParameters();

                    // With smooth zoom, the camera animates and reports back through the listener.
                    // Otherwise the zoom is set at once and onZoomChange is called directly with
                    // stopped true, as if an animation had ended.
                    if(parameters.isSmoothZoomSupported()){
                        zoomListener.camera.setZoomChangeListener(zoomListener);
                        zoomListener.camera.startSmoothZoom(zoomListener.zoomValue);
                    }else {
                        parameters.setZoom(zoomListener.zoomValue);
                        zoomListener.camera.setParameters(parameters);
                        zoomListener.onZoomChange(zoomListener.zoomValue,true,zoomListener.camera);


                    }


                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (pointerCount > 1) {
                    // Records the starting distance when a second finger lands, so the first move
                    // compares against it.
                    this.pinchStartDistance = getPinchDistance(event);
                }
                break;
        }
        // Once touch is enabled, every event is consumed, including single-finger ones.
        return true;
    }

    public void setDeviceRotation(int rotation) {
        // Mirrors the rotation into VideoParam and recomputes sizes from the last surface size,
        // which is 0 x 0 before onSurfaceChanged.
        this.rotation = rotation;
        this.videoParam.rotation = rotation;
        updateBufferSize(this.viewWidth, this.viewHeight);
    }

    /**
     * Enables touch handling. maxZoom and zoomLevel follow the camera only when it already exists;
     * otherwise they keep their previous values, initially 0.
     */
    public void setCameraHelper(CameraHelper cameraHelper) {
        this.cameraHelper = cameraHelper;
        this.touchEnabled = true;
        Camera camera = this.cameraHelper.camera;
        if (camera != null) {
            this.maxZoom = camera.getParameters().getMaxZoom();
            this.zoomLevel = this.cameraHelper.zoomLevel;

        }
    }

    /**
     * Logs any pending GL error with the given tag.
     */
    public static void checkGlError(String tag) {
        int error;
        // Loops because GL can hold several error flags, and each glGetError call returns and
        // clears one.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("CameraPreview", tag + ": glError " + error);
        }
    }

    public void setNoiseBitmap(Bitmap bitmap) {
        this.renderer.noiseBitmap = bitmap;
    }

    public final float getPinchDistance(MotionEvent event) {
        // Uses pointers 0 and 1 only. Points (0,0) and (30,40) give a distance of 50.
        float diffX = event.getX(0) - event.getX(1);
        float diffY = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((diffX * diffX) + (diffY * diffY));
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // May arrive on a thread other than the GL thread. requestRender schedules onDrawFrame,
        // which consumes the count.
        this.frameAvailableCount++;
        requestRender();
    }

    public void setObserver(FrameObserver frameObserver) {
        this.observer = frameObserver;
    }

    public void setTakePictureListener(PictureCallback pictureCallback) {
        this.takePictureListener = pictureCallback;
    }


    public void setVideoEncoder(final VideoEncoder encoder) {
        // Queued to the GL thread so that eglGetCurrentContext returns the preview's context,
        // which is handed to the encoder along with the camera texture id. Passing null just
        // clears the encoder.
        queueEvent(new Runnable() {

            @Override
            public void run() {
                synchronized (this) {
                    if (encoder != null) {
                        encoder.attachContext(EGL14.eglGetCurrentContext(), CameraPreview.this.textureId);
                    }
                    videoEncoder = encoder;
                }
            }
        });
    }

}
