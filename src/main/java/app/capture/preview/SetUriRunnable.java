package app.capture.preview;

import android.net.Uri;

public final class SetUriRunnable implements Runnable {
   public final CapturePreviewViewModel viewModel;
   public final Uri uri;
   public final boolean shouldLoad;

   /**
    * captureUri is assigned before status gets 6, so the new uri is already in place by then.
    * flipped becomes true whatever shouldLoad is.
    */
   @Override
   public final void run() {
      this.viewModel.captureUri = this.uri;
      this.viewModel.loading2.set(this.shouldLoad);
      this.viewModel.flipped = true;
      this.viewModel.status.setValue(6);
   }

   public SetUriRunnable(CapturePreviewViewModel viewModel, Uri uri, boolean shouldLoad) {
      this.viewModel = viewModel;
      this.uri = uri;
      this.shouldLoad = shouldLoad;
   }
}
