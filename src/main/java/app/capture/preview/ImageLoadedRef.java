/*
 * Handles a loaded preview bitmap for CapturePreviewViewModel. It ends loading and publishes the
 * bitmap and its size to the view model and to the static ScreenState fields, then sets status 7.
 */
package app.capture.preview;

import android.graphics.Bitmap;

import app.media.ScreenState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ImageLoadedRef extends FunctionReferenceImpl implements Function1 {
   public ImageLoadedRef(CapturePreviewViewModel viewModel) {
      super(1, viewModel, CapturePreviewViewModel.class, "onLoadImageSuccess", "onLoadImageSuccess(Landroid/graphics/Bitmap;)V", 0);
   }

   public Unit invoke(Bitmap bitmap) {
      CapturePreviewViewModel viewModel = (CapturePreviewViewModel) this.receiver;
      viewModel.setLoading(false);
      viewModel.previewWidth.set(bitmap.getWidth());
      viewModel.previewHeight.set(bitmap.getHeight());
      viewModel.previewBitmap = bitmap;
      ScreenState.imageWidth = bitmap.getWidth();
      ScreenState.imageHeight = bitmap.getHeight();
      // Shorter side relative to each of the two stored dimensions
      float[] coords = ScreenState.coords;
      float minSide = (float) Math.min(ScreenState.imageWidth, ScreenState.imageHeight);
      int size = ScreenState.imageWidth;
      // For a 1920x1080 bitmap, coords[0] is 1080/1920 = 0.5625 and coords[1] is 1080/1080 = 1.
      // The longer side gets the ratio below 1, and a square gives 1 for both.
      coords[0] = minSide / (float) size;
      ScreenState.coords[1] = (float) Math.min(size, ScreenState.imageHeight) / (float) ScreenState.imageHeight;
      // Status 7 is set last, so observers already find previewBitmap and both sizes in place.
      viewModel.status.setValue(7);
      return Unit.INSTANCE;
   }

   @Override
   public Object invoke(Object p1) {
      return invoke((Bitmap) p1);
   }
}
