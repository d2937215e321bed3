package app.camera.ui;

import app.settings.AspectRatio;

public class CamData {

    public static CamData instance;

    /**
     * Aspect ratio checked when sizing and cropping the preview
     */
    public AspectRatio aspectRatio;

    public final float[] previewAspectScale = new float[2];

    /**
     * Matrix passed to the renderer when drawing the camera texture
     */
    public final float matrix[] = new float[16];

    public int zoomLevel = 0;

    /**
     * Set to the requested zoom value when zooming by pinch
     */
    public int pinchZoomLevel = 1;

    public int frameCount;

    /**
     * Camera.CameraInfo facing of the camera to open: 0 back, 1 front.
     */
    public int cameraFacing;

    /**
     * Device rotation in degrees, as last applied to the controls.
     */
    public int deviceRotation;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards. The
     * null check holds no lock.
     */
    static public CamData getInstance() {
        if (instance == null) {
            instance = new CamData();
        }
        return instance;
    }
}
