/*
 * Function1 bound to a CaptureSaveViewModel that handles a failed save: it clears loading, then
 * shows the message mapErrorToMessage builds from the Throwable, and returns Unit.
 */
package app.camera.ui;

import app.base.BaseViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

// Function reference to CaptureSaveViewModel.onSaveFailed.
public final class SaveFailureReference extends FunctionReferenceImpl implements Function1 {
   @Override
   public Object invoke(Object p1) {
      Throwable error = (Throwable) p1;
      Intrinsics.checkNotNullParameter(error, "p1");
      BaseViewModel viewModel = (CaptureSaveViewModel) this.receiver;
      viewModel.setLoading(false);
      viewModel.showError(viewModel.mapErrorToMessage(error));
      return Unit.INSTANCE;
   }

   public SaveFailureReference(CaptureSaveViewModel viewModel) {
      // Arity 1 with the view model as receiver; the name and signature strings identify the
      // referenced method.
      super(1, viewModel, CaptureSaveViewModel.class, "onSaveFailed", "onSaveFailed(Ljava/lang/Throwable;)V", 0);
   }
}
