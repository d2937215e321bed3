package app.camera.ui;

import android.content.Context;

import com.taltator.camcorder.plus.feature.camera.CameraActivity;

import app.settings.OrientationListener;

public final class CameraOrientationListener extends OrientationListener {
    public final CameraActivity activity;

    /**
     * Keeps the activity alongside the context. The rate is passed straight to OrientationListener.
     */
    public CameraOrientationListener(CameraActivity cameraActivity, Context context, int rate) {
        super(context, rate);
        this.activity = cameraActivity;
    }
}
