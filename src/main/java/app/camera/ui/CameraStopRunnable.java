package app.camera.ui;

import com.taltator.camcorder.plus.feature.camera.CameraActivity;

public final class CameraStopRunnable implements Runnable {
    public final CameraActivity activity;

    public CameraStopRunnable(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    /**
     * Delegates to the activity's stopRecording, keeping the recording, so the stop can be posted
     * to run later.
     */
    @Override
    public final void run() {
        this.activity.stopRecording(true, false);
    }
}
