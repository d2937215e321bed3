package app.capture.preview;

import android.content.DialogInterface;

import com.daasuu.mp4compose.composer.Mp4Composer;
import com.taltator.camcorder.plus.feature.editor.EditorActivity;


public final class ExportCancelListener implements DialogInterface.OnClickListener {
   public final EditorActivity activity;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      CapturePreviewViewModel viewModel = EditorActivity.requireViewModel(this.activity);
      // Set before the export is stopped, and set even when there is no composer.
      viewModel.resetPending = true;
      Mp4Composer composer = viewModel.composer;
      if (composer != null) {
         // Stops the running export by shutting down its executor.
         composer.cancel();
      }
   }

   public ExportCancelListener(EditorActivity activity) {
      this.activity = activity;
   }
}
