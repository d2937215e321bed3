package app.render;

import android.hardware.Camera;

/**
 * Wraps a Camera.OnZoomChangeListener. Delegates every zoom change to the
 * wrapped listener, then runs the configured zoomAction once zoom stops.
 */
public final class ZoomListener implements Camera.OnZoomChangeListener {

    public Runnable zoomAction;
    public Camera.OnZoomChangeListener delegate;
    public Camera camera;
    public int zoomValue;

    public ZoomListener(Camera camera, int zoomValue) {
        this.zoomAction = null;
        this.delegate = null;
        this.camera = camera;
        this.zoomValue = zoomValue;
    }

    @Override
    public void onZoomChange(int zoomValue, boolean stopped, Camera camera) {
        if (this.delegate != null) {
            this.delegate.onZoomChange(zoomValue, stopped, camera);
        }
        if (stopped && this.zoomAction != null) {
            this.zoomAction.run();
        }
    }
}
