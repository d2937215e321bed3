package app.capture.preview;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.daasuu.mp4compose.composer.Mp4Composer;

import app.base.EffectViewModel;
import app.base.SingleLiveEvent;

import kotlin.jvm.internal.Intrinsics;

public final class CapturePreviewViewModel extends EffectViewModel {
   public final ObservableInt previewWidth = new ObservableInt();
   public final ObservableInt previewHeight = new ObservableInt();
   public final ObservableBoolean isVideoMode = new ObservableBoolean(false);
   public final ObservableBoolean saving = new ObservableBoolean(false);
   public final ObservableBoolean touching = new ObservableBoolean(false);
   public final ObservableField<String> progressText = new ObservableField<>();
   // Whether the settings menu panel is open (the bindings' "menu visible" flag).
   public final ObservableBoolean settingsOpen = new ObservableBoolean(false);
   public float videoAspect = 1.0F;
   public Mp4Composer composer;
   public final ProgressListener progressListener = new ProgressListener(this);
   public MediaPlayer mediaPlayer;
   public Uri captureUri;
   public String captureSavedPath;
   public Bitmap previewBitmap;
   public boolean resetPending;

   /**
    * Throws UninitializedPropertyAccessException while captureSavedPath is null. SaveSuccessRef is
    * where it gets assigned.
    */
   public final String getCaptureSavedPath() {
      String savedPath = captureSavedPath;
      if (savedPath == null) {
         Intrinsics.throwUninitializedPropertyAccessException("captureSavedPath");
         throw null;
      }
      return savedPath;
   }

   /**
    * A picked item is edited with the stored overlay switches, as the camera uses them.
    */
   public final void onLibraryItemSelected() {
      loadPreferences();
   }

   /**
    * onCompleted and onFailed post their work to the main looper. onProgress does not, so it sets
    * progressText on whatever thread calls it.
    */
   public static final class ProgressListener implements Mp4Composer.Listener {
      public final CapturePreviewViewModel viewModel;

      public ProgressListener(CapturePreviewViewModel viewModel) {
         this.viewModel = viewModel;
      }

      @Override
      public void onProgress(double progress) {
         int percent;
         // Progress is scaled by 100 and rounded: 0.456 becomes 45.6, which gives "46%". NaN
         // throws. Values beyond the int range clamp to its limits before the cast, so the cast
         // cannot overflow.
         double scaled = (double)100 * progress;
         if (Double.isNaN(scaled)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
         } else {
            if (!(scaled > (double)Integer.MAX_VALUE)) {
               if (scaled < (double)Integer.MIN_VALUE) {
                  percent = Integer.MIN_VALUE;
               } else {
                  percent = (int)Math.round(scaled);
               }
            } else {
               percent = Integer.MAX_VALUE;
            }

            this.viewModel.progressText.set(percent + "%");
         }
      }

      @Override
      public void onCompleted() {
         (new Handler(Looper.getMainLooper())).post(new CapturePreviewViewModel.ProgressListener.CompleteRunnable(this));
      }

      @Override
      public void onCanceled() {
         onFailed(null);
      }

      @Override
      public void onFailed(Exception error) {
         // saving is cleared at once on the calling thread. The status change waits for the posted
         // RecoverRunnable.
         this.viewModel.saving.set(false);
         (new Handler(Looper.getMainLooper())).post(new CapturePreviewViewModel.ProgressListener.RecoverRunnable(this));
      }

      public static final class RecoverRunnable implements Runnable {
         public final CapturePreviewViewModel.ProgressListener listener;

         /**
          * A pending reset consumes resetPending, puts progressText back to "0%" and yields 13.
          * Otherwise the result is 10, the same value SaveSuccessRef gives for an unwritten image.
          */
         @Override
         public final void run() {
            SingleLiveEvent<Integer> status;
            int state;
            if (this.listener.viewModel.resetPending) {
               this.listener.viewModel.resetPending = false;
               // Only notify observers when the value actually changes
               this.listener.viewModel.progressText.set("0%");

               status = this.listener.viewModel.status;
               state = 13;
            } else {
               status = this.listener.viewModel.status;
               state = 10;
            }

            status.setValue(state);
         }

         public RecoverRunnable(CapturePreviewViewModel.ProgressListener listener) {
            this.listener = listener;
         }
      }

      public static final class CompleteRunnable implements Runnable {
         public final CapturePreviewViewModel.ProgressListener listener;

         /**
          * Runs on the main looper. 9 is also what SaveSuccessRef gives for a written image.
          */
         @Override
         public final void run() {
            this.listener.viewModel.status.setValue(9);
         }

         public CompleteRunnable(CapturePreviewViewModel.ProgressListener listener) {
            this.listener = listener;
         }
      }
   }
}
