/*
 * Lets CameraActivity post its startup steps as one Runnable type to a Handler or a view. The
 * target is held as Object and cast back to CameraActivity when the task runs.
 */
package com.taltator.camcorder.plus.feature.camera;

import android.content.ContentResolver;

import app.camera.ui.CaptureSaveViewModel;

/**
 * Runs one deferred CameraActivity step chosen by taskId: 0 loads the newest media Uri, 1 builds
 * the camera view.
 */
public final class DeferredCameraTask implements Runnable {
    public final int taskId;
    public final Object target;

    public DeferredCameraTask(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        int id = this.taskId;
        if (id != 0) {
            if (id != 1) {
                // Any other taskId throws a NullPointerException here.
                throw null;
            }
            ((CameraActivity) this.target).initCameraView();
            return;
        }
        CaptureSaveViewModel viewModel = ((CameraActivity) this.target).cameraViewModel;
        ContentResolver contentResolver = ((CameraActivity) this.target).getContentResolver();
        viewModel.loadLatestUri(contentResolver);
    }
}
