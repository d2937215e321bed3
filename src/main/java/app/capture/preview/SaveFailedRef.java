/*
 * Bound reference to onSaveFailed. A failed save clears loading and shows the mapped error
 * message. Unlike SaveSuccessRef, it sets no status and leaves captureSavedPath as it was.
 */
package app.capture.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SaveFailedRef extends FunctionReferenceImpl implements Function1 {
   public SaveFailedRef(CapturePreviewViewModel viewModel) {
      super(1, viewModel, CapturePreviewViewModel.class, "onSaveFailed", "onSaveFailed(Ljava/lang/Throwable;)V", 0);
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
