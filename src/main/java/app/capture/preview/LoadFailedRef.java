/*
 * Bound reference to CapturePreviewViewModel.onLoadFailed. When invoked with a load error, it
 * clears loading and shows the text mapErrorToMessage derives from the error. status is left
 * unchanged.
 */
package app.capture.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LoadFailedRef extends FunctionReferenceImpl implements Function1 {
   public LoadFailedRef(CapturePreviewViewModel viewModel) {
      super(1, viewModel, CapturePreviewViewModel.class, "onLoadFailed", "onLoadFailed(Ljava/lang/Throwable;)V", 0);
   }

   public Unit invoke(Throwable error) {
      CapturePreviewViewModel viewModel = (CapturePreviewViewModel) this.receiver;
      viewModel.setLoading(false);
      viewModel.showError(viewModel.mapErrorToMessage(error));
      return Unit.INSTANCE;
   }

   @Override
   public Object invoke(Object p1) {
      return invoke((Throwable) p1);
   }
}
