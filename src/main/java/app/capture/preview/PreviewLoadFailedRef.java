/*
 * Bound reference to onLoadFailed with the same body as LoadFailedRef. It clears loading and shows
 * the message mapped from the error without touching status.
 */
package app.capture.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PreviewLoadFailedRef extends FunctionReferenceImpl implements Function1 {
   public PreviewLoadFailedRef(CapturePreviewViewModel viewModel) {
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
      // The untyped entry casts its argument, so anything other than a Throwable throws
      // ClassCastException.
      return invoke((Throwable) p1);
   }
}
