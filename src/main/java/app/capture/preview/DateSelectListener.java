/*
 * Handles a date picked in the date-time dialog: the date is formatted with
 * DateUtils.formatDateTimeLabel, stored under PrefKey.DATETIME in the editor view model's
 * preferences, and then the activity refreshes its bitmaps.
 */
package app.capture.preview;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.taltator.camcorder.plus.feature.editor.EditorActivity;

import app.settings.AppPreferences;
import app.settings.PrefKey;
import app.util.DateUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class DateSelectListener implements SingleDateAndTimePickerDialog.Listener {
   public final EditorActivity activity;

   @Override
   public final void onDateSelected(Date date) {
      AppPreferences preferences = EditorActivity.requireViewModel(this.activity).getCommonConfig();
      String key = PrefKey.DATETIME.toString();
      // Throws if the dialog passes a null date, before anything is written.
      Intrinsics.checkNotNullExpressionValue(date, "date");
      preferences.putString(key, DateUtils.formatDateTimeLabel(date));
      this.activity.refreshBitmaps();
   }

   public DateSelectListener(EditorActivity activity) {
      this.activity = activity;
   }
}
