package app.capture.preview;

import com.taltator.camcorder.plus.feature.editor.EditorActivity;

import app.ui.titledialog.EnterTitleDialog;
import app.settings.PrefKey;
import kotlin.jvm.internal.Intrinsics;

public final class TitleChangeListener implements EnterTitleDialog.OnConfirmListener {
   public final EditorActivity activity;
   public final String title;

   @Override
   public void onConfirm(String title) {
      Intrinsics.checkNotNullParameter(title, "title");
      // Checked against the title given at construction; only when Intrinsics.areEqual fails for the pair
      // is the title saved and the bitmaps refreshed.
      if (!Intrinsics.areEqual(title, this.title)) {
         EditorActivity.requireViewModel(this.activity).getCommonConfig().putString(PrefKey.TITLE.toString(), title);
         this.activity.refreshBitmaps();
      }
   }

   public TitleChangeListener(EditorActivity activity, String title) {
      this.activity = activity;
      this.title = title;
   }
}
