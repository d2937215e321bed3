package app.capture.preview;

import android.net.Uri;

public final class SetUriRunnable implements Runnable {
   public final CapturePreviewViewModel viewModel;
   public final Uri uri;
   public final boolean isVideo;

   /**
    * captureUri is assigned before status gets 6, so the new uri is already in place by then.
    * flipped becomes true whatever isVideo is.
    */
   @Override
   public final void run() {
      this.viewModel.captureUri = this.uri;
      this.viewModel.isVideoMode.set(this.isVideo);
      this.viewModel.flipped = true;
      this.viewModel.status.setValue(6);
   }

   public SetUriRunnable(CapturePreviewViewModel viewModel, Uri uri, boolean isVideo) {
      this.viewModel = viewModel;
      this.uri = uri;
      this.isVideo = isVideo;
   }
}
