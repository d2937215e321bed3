package app.capture.preview;

import com.taltator.camcorder.plus.feature.editor.EditorActivity;

/**
 * Wraps openGallery so it can be posted; holds the activity until run.
 */
public final class EditorRunnable implements Runnable {
   public final EditorActivity activity;

   public EditorRunnable(EditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      EditorActivity.openGallery(this.activity);
   }
}
