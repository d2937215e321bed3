package app.camera.ui;

import com.taltator.camcorder.plus.feature.camera.CameraActivity;

import java.util.Date;

import app.settings.AppPreferences;
import app.settings.PrefKey;
import app.util.DateUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DateSelectedListener implements d.d.a.a.j.i_2.b {
    public final CameraActivity activity;

    public DateSelectedListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    /**
     * Stores the picked date as a formatted label under the DATETIME key, then refreshes the
     * camera layout. A null date fails the Kotlin check before anything is stored.
     */
    @Override
    public final void a(Date date) {
        AppPreferences appPreferences = CameraActivity.viewModelOf(this.activity).getPreferences();
        String preferenceKey = PrefKey.DATETIME.toString();
        Intrinsics.checkNotNullExpressionValue(date, "date");
        appPreferences.putString(preferenceKey, DateUtils.formatDateTimeLabel(date));
        this.activity.updateCameraLayout();
    }

}
