/*
 * Posted runnable that puts the activity's GL editor view into export mode, doing nothing if
 * videoEditorView is null when it runs.
 */
package app.capture.preview;

import com.taltator.camcorder.plus.feature.editor.EditorActivity;

public final class SetExportRunnable implements Runnable {
   public final EditorActivity activity;

   @Override
   public final void run() {
      GlVideoView glView = this.activity.videoEditorView;
      if (glView != null) {
         glView.setExport(true);
      }
   }

   public SetExportRunnable(EditorActivity activity) {
      this.activity = activity;
   }
}
