/*
 * Has the camera view model load the latest media URI through the activity's content resolver,
 * wrapped as a Runnable so it can be posted.
 */
package app.camera.ui;

import android.content.ContentResolver;

import com.taltator.camcorder.plus.feature.camera.CameraActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshRunnable implements Runnable {
    public final CameraActivity activity;

    public RefreshRunnable(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    /**
     * Passes the activity's content resolver to the view model's loadLatestUri. The resolver is
     * null-checked first.
     */
    @Override
    public final void run() {
        // The view model is read from the activity when run rather than when constructed, so it
        // reflects the activity's current field.
        CaptureSaveViewModel captureSaveViewModel = this.activity.cameraViewModel;
        ContentResolver contentResolver = this.activity.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "contentResolver");
        captureSaveViewModel.loadLatestUri(contentResolver);
    }
}
