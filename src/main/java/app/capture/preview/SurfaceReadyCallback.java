/*
 * When the player surface is created, switches to the UI thread, attaches the surface to the
 * editor view model's MediaPlayer and starts playback.
 */
package app.capture.preview;

import android.media.MediaPlayer;
import android.view.Surface;

import com.daasuu.mp4compose.player.SurfaceListener;
import com.taltator.camcorder.plus.feature.editor.EditorActivity;

public final class SurfaceReadyCallback implements SurfaceListener {
   public final EditorActivity activity;

   @Override
   public final void onSurfaceCreated(final Surface surface) {
      // The callback's thread is not relied on; runOnUiThread runs the block at once if already on
      // the UI thread, otherwise posts it.
      this.activity.runOnUiThread(new Runnable() {
         @Override
         public final void run() {
            // Attach the surface, then start playback.
            MediaPlayer player = EditorActivity.requireViewModel(SurfaceReadyCallback.this.activity).mediaPlayer;
            if (player != null) {
               player.setSurface(surface);
            }
            // The player is read and null-checked again, so start is skipped when no player
            // exists.
            MediaPlayer startingPlayer = EditorActivity.requireViewModel(SurfaceReadyCallback.this.activity).mediaPlayer;
            if (startingPlayer != null) {
               startingPlayer.start();
            }
         }
      });
   }

   public SurfaceReadyCallback(EditorActivity activity) {
      this.activity = activity;
   }
}
