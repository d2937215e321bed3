/*
 * Saves a title confirmed in the title dialog to the common preferences under the TITLE key and
 * refreshes the camera layout. This happens only when the title differs from the one the dialog
 * opened with.
 */
package app.camera.ui;

import com.taltator.camcorder.plus.feature.camera.CameraActivity;

import app.settings.PrefKey;
import app.ui.titledialog.EnterTitleDialog;
import kotlin.jvm.internal.Intrinsics;

public final class TitleChangeListener implements EnterTitleDialog.OnConfirmListener {
    public final CameraActivity activity;
    public final String currentTitle;

    public TitleChangeListener(CameraActivity cameraActivity, String currentTitle) {
        this.activity = cameraActivity;
        this.currentTitle = currentTitle;
    }

    @Override
    public void onConfirm(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        // The comparison uses equals, so confirming the same text causes no write and no refresh.
        if (!Intrinsics.areEqual(title, this.currentTitle)) {
            this.activity.cameraViewModel.getCommonConfig().putString(PrefKey.TITLE.toString(), title);
            this.activity.refreshCameraLayout();
        }
    }
}
