/*
 * Reacts to the camera helper's ready and error callbacks for the camera screen. When the camera
 * is ready, it hands the helper to the preview view, which turns on pinch zoom, and it replaces
 * the activity's orientation listener with a new one. On error it shows a short toast built from a
 * string resource.
 */
package app.camera.ui;

import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.widget.Toast;

import com.taltator.camcorder.plus.R;
import com.taltator.camcorder.plus.feature.camera.CameraActivity;

import app.render.CameraHelper;

public final class CameraCallbacks implements CameraHelper.Listener {
    public final CameraActivity activity;

    public CameraCallbacks(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onCameraReady() {
        // This must come first so that touch events on the preview can reach the helper's camera
        // for zooming.
        this.activity.myCameraView.setCameraHelper(this.activity.cameraHelper);
        CameraActivity cameraActivity = this.activity;
        // One listener at a time: the previous one is stopped, and the last one with the screen.
        if (cameraActivity.orientationListener != null) {
            cameraActivity.orientationListener.disable();
        }
        // The activity is passed twice: once as the owner the listener keeps, and once as its
        // context, at the normal sensor rate.
        OrientationEventListener cameraOrientationListener = new CameraOrientationListener(cameraActivity, cameraActivity, SensorManager.SENSOR_DELAY_NORMAL);
        cameraActivity.orientationListener = cameraOrientationListener;
        // Without an orientation sensor the new listener is still stored, but it is never enabled
        // and gets no updates.
        if (cameraOrientationListener.canDetectOrientation()) {
            cameraOrientationListener.enable();
        }
    }

    @Override
    public void onCameraError() {
        CameraActivity cameraActivity = this.activity;
        String message = cameraActivity.getString(R.string.message_load_camera_failed);
        Toast.makeText(cameraActivity, message, Toast.LENGTH_SHORT).show();
    }
}
