package app.render;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import app.camera.ui.CamData;
import app.camera.ui.CameraPreview;
import app.settings.AppPreferences;
import app.settings.AspectRatio;

import java.util.List;

/**
 * Owns the camera for the preview. It opens the camera facing camData.cameraFacing once the
 * preview's SurfaceTexture exists, streams into it, and tells callbacks on the main thread. The
 * camera is released with the preview surface and reopened by restartCamera.
 */
public final class CameraHelper implements CameraPreview.FrameObserver, SurfaceHolder.Callback {
    // Preview sizes with a longer side above this are not used.
    public static final int MAX_PREVIEW_SIDE = 1920;

    public interface Listener {
        void onCameraReady();

        void onCameraError();
    }

    public final CamData camData;
    public final AppPreferences commonConfig;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Listener callbacks;
    public Camera camera;
    public Camera.Parameters cameraParameters;
    public SurfaceTexture surfaceTexture;
    /**
     * Display orientation set on the camera, so the preview texture arrives upright.
     */
    public int orientation;
    public int zoomLevel;
    public int maxZoom;

    public CameraHelper(CamData camData, AppPreferences commonConfig) {
        this.camData = camData;
        this.commonConfig = commonConfig;
    }

    /**
     * Called on the GL thread each time the preview creates its SurfaceTexture.
     */
    @Override
    public void onSurfaceTextureReady(SurfaceTexture surfaceTexture) {
        synchronized (this) {
            this.surfaceTexture = surfaceTexture;
        }
        openCamera();
    }

    public void restartCamera() {
        openCamera();
    }

    /**
     * Opens the camera for camData.cameraFacing, picks the preview size closest to the aspect ratio,
     * starts the preview into surfaceTexture and writes the matrix and aspect scale the renderer
     * reads from camData. Without a SurfaceTexture yet it does nothing.
     */
    public synchronized void openCamera() {
        releaseCamera();
        if (surfaceTexture == null) {
            return;
        }
        try {
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == camData.cameraFacing) {
                    cameraId = i;
                    break;
                }
            }
            Camera.getCameraInfo(cameraId, info);
            camera = Camera.open(cameraId);
            cameraParameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(cameraParameters.getSupportedPreviewSizes());
            if (size != null) {
                cameraParameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = cameraParameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(cameraParameters);
            // The screen stays in its natural portrait orientation; the controls rotate instead.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                orientation = (360 - info.orientation % 360) % 360;
            } else {
                orientation = info.orientation % 360;
            }
            camera.setDisplayOrientation(orientation);
            zoomLevel = 0;
            maxZoom = cameraParameters.isZoomSupported() ? cameraParameters.getMaxZoom() : 0;
            // The display orientation already turns the texture transform, so the orientation
            // matrix stays the identity.
            Matrix.setIdentityM(camData.matrix, 0);
            Camera.Size previewSize = cameraParameters.getPreviewSize();
            // Same form as VhsRenderer's aspect scale for a portrait view: short side over long side
            // across, 1 along the long side.
            camData.previewAspectScale[0] = (float) Math.min(previewSize.width, previewSize.height) / Math.max(previewSize.width, previewSize.height);
            camData.previewAspectScale[1] = 1.0f;
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks != null) {
                        callbacks.onCameraReady();
                    }
                }
            });
        } catch (Exception e) {
            releaseCamera();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks != null) {
                        callbacks.onCameraError();
                    }
                }
            });
        }
    }

    /**
     * The supported size whose shape is closest to the view's ratio, the largest of those. The
     * square ratio shows a 3:4 view with black bands, so it uses 3:4 sizes.
     */
    public Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        AspectRatio aspectRatio = camData.aspectRatio != null ? camData.aspectRatio : commonConfig.getAspectRatio();
        float target = aspectRatio == AspectRatio.R916 ? 9f / 16f : 3f / 4f;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            if (longSide > MAX_PREVIEW_SIDE) {
                continue;
            }
            float diff = Math.abs((float) Math.min(size.width, size.height) / longSide - target);
            if (best == null || diff < bestDiff - 0.01f
                    || (diff < bestDiff + 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best != null ? best : sizes.get(0);
    }

    public synchronized void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * A surface that comes back while the GL context was kept reuses the SurfaceTexture, since the
     * renderer then reports no new one.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (this) {
            if (camera == null && surfaceTexture != null) {
                openCamera();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }
}
