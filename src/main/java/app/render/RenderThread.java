/*
 * Runs a GL drawing loop on its own thread that renders a camera texture through VhsRenderer onto
 * an output surface. Other threads call start(), then setup() with a shared EGL context, texture
 * id and surface, then queueFrame() for each frame, and finally requestStop(). Every hand-off
 * between them goes through the lock monitor with wait and notifyAll. run() turns needsSetup into
 * a call to initGl(), which builds the EGL surface and renderer, applies the camera rotation and
 * clears surface to release setup(). Pending frames are drawn and swapped outside the lock, and on
 * exit releaseGl() frees all GL state on the drawing thread.
 */
package app.render;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.camera.ui.CamData;
import app.settings.AspectRatio;

public final class RenderThread implements Runnable {
    public EglBase eglBase;
    public EglBase.WindowSurface windowSurface;
    public VhsRenderer renderer;
    public Object surface;
    public EGLContext eglContext;
    public Bitmap dateBitmap;
    public Bitmap titleBitmap;
    public Bitmap noiseBitmap;
    /**
     * Passed to the EglBase constructor when initGl builds the context.
     */
    public boolean recordable;
    /**
     * Guards stopped, needsSetup, pendingFrames and surface, and is the monitor that every waiting
     * caller and the loop sleep on.
     */
    public final Object lock = new Object();
    public boolean stopped;
    public boolean needsSetup;
    /**
     * Counts queued frames, and each loop turn draws one and decrements it. Every draw uses the
     * latest texMatrix, so three queueFrame calls before a draw give three draws of the last
     * matrix.
     */
    public int pendingFrames;
    /**
     * A negative id means there is no texture yet; run() consumes frames without drawing while it
     * stays below 0.
     */
    public int textureId = -1;
    public float[] texMatrix;
    /**
     * Column-major 4x4 matrix that initGl fills and every draw receives.
     */
    public float[] rotationMatrix = new float[16];

    public final void queueFrame(float[] texMatrix) {
        int textureId = this.textureId;
        synchronized (lock) {
            // Frames queued while the loop is not running are dropped rather than counted.
            if (stopped) return;
            this.textureId = textureId;
            // The array is kept by reference and read later on the drawing thread.
            this.texMatrix = texMatrix;
            pendingFrames++;
            lock.notifyAll();
        }
    }

    /**
     * Starts the drawing thread and returns once its loop has reset its state, so a following
     * setup is not cleared by that reset.
     */
    public final void start() {
        synchronized (lock) {
            // Set before the thread starts, so the wait below holds until run() clears it in its
            // reset and notifies. An interrupt returns early, possibly before that reset.
            stopped = true;
            new Thread(this, "RenderThread").start();
            while (stopped) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Hands over the shared context, the texture to draw and the output surface, then waits until
     * initGl has consumed the surface or the thread has stopped.
     */
    public final void setup(EGLContext eglContext, int textureId, Object surface, boolean recordable) {
        synchronized (lock) {
            // Before start() or after the loop has ended, the call does nothing.
            if (stopped) return;
            this.eglContext = eglContext;
            this.textureId = textureId;
            this.surface = surface;
            this.recordable = recordable;
            needsSetup = true;
            lock.notifyAll();
            // initGl signals that it has consumed the surface by nulling it, while the loop's exit
            // sets stopped instead, so either one ends this wait.
            while (this.surface != null && !stopped) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Ends the loop; run() then releases the GL state on the drawing thread.
     */
    public final void requestStop() {
        synchronized (lock) {
            // Only flags the loop; the GL teardown happens later in run() on the drawing thread.
            stopped = true;
            lock.notifyAll();
        }
    }

    public final void initGl() {
        // initGl is called from run() while lock is held, which the notifyAll at its end requires.
        // Releasing first lets a repeated setup replace the previous surface, renderer and
        // context.
        releaseGl();
        EglBase eglBase = new EglBase(eglContext, false, recordable);
        this.eglBase = eglBase;
        EglBase.WindowSurface windowSurface = new EglBase.WindowSurface(eglBase, surface);
        windowSurface.makeCurrent();
        this.windowSurface = windowSurface;
        windowSurface.makeCurrent();
        VhsRenderer vhsRenderer = new VhsRenderer(false);
        renderer = vhsRenderer;
        vhsRenderer.initPrograms();

        // The preview size comes from the VideoParam singleton, not from the surface.
        int width = VideoParam.getInstance().previewWidth;
        int height = VideoParam.getInstance().previewHeight;

        boolean swapDimensions = false;

        // Every aspect ratio except R11 follows the camera rotation. R11 uses the identity matrix
        // and leaves the bitmaps unrotated.
        if (CamData.getInstance().aspectRatio != AspectRatio.R11) {

            // Rotation 90 sets a -90 degree turn about z and swaps dimensions, 270 sets +90 and
            // swaps, and 180 sets -180 without swapping. Any other value gives the identity. So a
            // rotation of 90 ends in setSize(width, height, true).
            switch (VideoParam.getInstance().rotation) {
                case 90:
                    Matrix.setRotateM(rotationMatrix, 0, -90.0f, 0f, 0f, 1f);
                    swapDimensions = true;
                    break;
                case 180:
                    Matrix.setRotateM(rotationMatrix, 0, -180.0f, 0f, 0f, 1f);
                    break;
                case 270:
                    Matrix.setRotateM(rotationMatrix, 0, 90.0f, 0f, 0f, 1f);
                    swapDimensions = true;
                    break;
                default:
                    Matrix.setRotateM(rotationMatrix, 0, 0f, 0f, 0f, 1f);
                    break;
            }

            // Rotate the date and title bitmaps to match the camera orientation.
            int rotation = VideoParam.getInstance().rotation;
            // dateBitmap and titleBitmap must be non-null here. Each is replaced by a rotated
            // copy, so a second initGl rotates them again: 90 twice gives 180. noiseBitmap is never
            // rotated.
            Bitmap date = dateBitmap;
            android.graphics.Matrix dateMatrix = new android.graphics.Matrix();
            dateMatrix.postRotate(rotation);
            dateBitmap = Bitmap.createBitmap(date, 0, 0, date.getWidth(), date.getHeight(), dateMatrix, false);
            Bitmap title = titleBitmap;
            android.graphics.Matrix titleMatrix = new android.graphics.Matrix();
            titleMatrix.postRotate(rotation);
            titleBitmap = Bitmap.createBitmap(title, 0, 0, title.getWidth(), title.getHeight(), titleMatrix, false);
        } else {
            Matrix.setRotateM(rotationMatrix, 0, 0f, 0f, 0f, 1f);
        }

        // Runs after the renderer and its programs exist, since it acts on that renderer.
        renderer.setSize(width, height, swapDimensions);
        // Clearing surface is the signal setup() waits for, and the notifyAll wakes it.
        surface = null;
        lock.notifyAll();
    }

    public final void releaseGl() {

        if (windowSurface != null) {
            windowSurface.eglBase.makeDefault();
            EglBase owner = windowSurface.eglBase;
            EGLSurface eglSurface = windowSurface.surface;
            EGLSurface noSurface = EGL14.EGL_NO_SURFACE;
            // A surface that is already EGL_NO_SURFACE is skipped; otherwise the context is
            // unbound first and then the surface is destroyed.
            if (eglSurface != noSurface) {
                EGL14.eglMakeCurrent(owner.display, noSurface, noSurface, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(owner.display, eglSurface);
            }
            windowSurface.surface = EGL14.EGL_NO_SURFACE;
            windowSurface = null;
        }

        if (renderer != null) {
            // A negative id marks a preview program that was already deleted; setting it to -1
            // afterwards keeps a second release from deleting it again.
            int programId = renderer.previewProgram.programId;
            if (programId >= 0) {
                GLES20.glDeleteProgram(programId);
            }
            renderer.previewProgram.programId = -1;
            renderer.shaderProgram.release();
            renderer = null;
        }

        if (eglBase != null) {
            EGLDisplay display = eglBase.display;
            if (display != EGL14.EGL_NO_DISPLAY) {
                // A failed destroy is logged and teardown continues, so the display is still
                // terminated.
                if (!EGL14.eglDestroyContext(display, eglBase.context)) {
                    Log.e("destroyContext", "display:" + eglBase.display + " context: " + eglBase.context);
                    Log.e("EGLBase", "eglDestroyContex:" + EGL14.eglGetError());
                }
                eglBase.context = EGL14.EGL_NO_CONTEXT;
                if (eglBase.defaultContext != EGL14.EGL_NO_CONTEXT) {
                    if (!EGL14.eglDestroyContext(eglBase.display, eglBase.defaultContext)) {
                        Log.e("destroyContext", "display:" + eglBase.display + " context: " + eglBase.defaultContext);
                        Log.e("EGLBase", "eglDestroyContex:" + EGL14.eglGetError());
                    }
                    eglBase.defaultContext = EGL14.EGL_NO_CONTEXT;
                }
                // Terminating the display and releasing this thread's EGL state come only after
                // both contexts are destroyed.
                EGL14.eglTerminate(eglBase.display);
                EGL14.eglReleaseThread();
            }
            // These sentinels are set even when the display was already gone, so later calls find
            // nothing to free.
            eglBase.display = EGL14.EGL_NO_DISPLAY;
            eglBase.context = EGL14.EGL_NO_CONTEXT;
            eglBase = null;
        }
    }

    @Override
    public void run() {
        synchronized (lock) {
            // This reset, with its notifyAll, is what start() waits for.
            stopped = false;
            needsSetup = false;
            pendingFrames = 0;
            lock.notifyAll();
        }
        while (true) {
            boolean hasPending;
            synchronized (lock) {
                if (stopped) {
                    break;
                }
                // Setup is handled before any frame in the same turn, so the first frame after
                // setup draws to the new surface.
                if (needsSetup) {
                    needsSetup = false;
                    initGl();
                }
                hasPending = pendingFrames > 0;
                if (hasPending) {
                    pendingFrames--;
                }
            }
            // Drawing happens outside the lock, so queueFrame and setup are not blocked by GL
            // work.
            if (hasPending) {
                // Without GL state or a texture, the frame is consumed but not drawn.
                if (eglBase != null && textureId >= 0) {
                    windowSurface.makeCurrent();
                    // The bitmaps are handed over on every frame because initGl may have replaced
                    // them with rotated copies.
                    renderer.dateBitmap = dateBitmap;
                    renderer.titleBitmap = titleBitmap;
                    renderer.noiseBitmap = noiseBitmap;
                    renderer.draw(textureId, texMatrix, rotationMatrix, true);
                    EglBase.WindowSurface ws = windowSurface;
                    if (!EGL14.eglSwapBuffers(ws.eglBase.display, ws.surface)) {
                        // The error is read only to clear EGL's error state, and the loop goes on.
                        EGL14.eglGetError();
                    }
                }
            } else {
                synchronized (lock) {
                    try {
                        // An interrupt ends the loop just as stopped does. Work that came in since
                        // the check above is taken without waiting, as its notify has passed.
                        if (!stopped && !needsSetup && pendingFrames == 0) lock.wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }
        // Teardown runs under the lock and sets stopped, so a setup() still waiting wakes up and
        // returns.
        synchronized (lock) {
            stopped = true;
            releaseGl();
            lock.notifyAll();
        }
    }
}
