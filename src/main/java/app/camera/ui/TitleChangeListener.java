package app.camera.ui;

import com.taltator.camcorder.plus.feature.camera.CameraActivity;

import app.settings.PrefKey;
import app.ui.titledialog.EnterTitleDialog;
import kotlin.jvm.internal.Intrinsics;

public final class TitleChangeListener implements EnterTitleDialog.OnConfirmListener {
    public final CameraActivity activity;
    public final String currentTitle;

    public TitleChangeListener(CameraActivity cameraActivity, String str) {
        this.activity = cameraActivity;
        this.currentTitle = str;
    }

    /**
     * An unchanged title skips both the preference write and the layout refresh. A null title
     * throws before the comparison.
     */
    @Override
    public void onConfirm(String str) {
        Intrinsics.checkNotNullParameter(str, "title");
        if (!Intrinsics.areEqual(str, this.currentTitle)) {
            this.activity.cameraViewModel.getCommonConfig().putString(PrefKey.TITLE.toString(), str);
            this.activity.refreshCameraLayout();
        }
    }
}
