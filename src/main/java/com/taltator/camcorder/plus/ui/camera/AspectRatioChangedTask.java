package com.taltator.camcorder.plus.ui.camera;

import com.taltator.camcorder.plus.feature.camera.CameraActivity;

/**
 * Posted to the camera layout after an aspect ratio change, so the date and title bitmaps are
 * redrawn at the new layout size.
 */
public final class AspectRatioChangedTask implements Runnable {
    public final CameraActivity activity;

    public AspectRatioChangedTask(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshCameraLayout();
    }
}
