package app.capture.preview;

import com.taltator.camcorder.plus.feature.editor.EditorActivity;

import app.settings.AppPreferences;
import app.settings.PrefKey;
import app.util.DateUtils;
import h.n.c.Intrinsics;

import java.util.Date;

public final class DateSelectListener implements d.d.a.a.j.i_2.b {
   public final EditorActivity activity;

   @Override
   public final void a(Date date) {
      AppPreferences preferences = EditorActivity.requireViewModel(this.activity).getCommonConfig();
      String key = PrefKey.DATETIME.toString();
      Intrinsics.d(date, "date");
      // The date is stored as a formatted label, not as a Date; the refresh comes after the write
      // so the bitmaps use the new value.
      preferences.putString(key, DateUtils.formatDateTimeLabel(date));
      this.activity.refreshBitmaps();
   }

   public DateSelectListener(EditorActivity activity) {
      this.activity = activity;
   }
}
