/*
 * Stores a date picked in the date-time dialog as a formatted string in the common preferences
 * under the DATETIME key. It then has the activity refresh its camera layout so the new value
 * shows.
 */
package app.camera.ui;

import com.taltator.camcorder.plus.feature.camera.CameraActivity;

import java.util.Date;

import app.settings.AppPreferences;
import app.settings.PrefKey;
import app.util.DateUtils;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DateSelectedListener implements SingleDateAndTimePickerDialog.Listener {
    public final CameraActivity activity;

    public DateSelectedListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onDateSelected(Date date) {
        AppPreferences appPreferences = this.activity.cameraViewModel.getCommonConfig();
        String preferenceKey = PrefKey.DATETIME.toString();
        // A null date throws NullPointerException here, before anything is written.
        Intrinsics.checkNotNullExpressionValue(date, "date");
        appPreferences.putString(preferenceKey, DateUtils.formatDateTimeLabel(date));
        this.activity.refreshCameraLayout();
    }

}
