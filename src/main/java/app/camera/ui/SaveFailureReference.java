package app.camera.ui;

import app.base.BaseViewModel;
import h.Unit;
import h.n.b.Function1;
import h.n.c.FunctionReferenceImpl;
import h.n.c.Intrinsics;

// Function reference to CaptureSaveViewModel.onSaveFailed.
public final class SaveFailureReference extends FunctionReferenceImpl implements Function1<Throwable, Unit> {
   @Override
   public Unit invoke(Throwable error) {
      Intrinsics.e(error, "p1");
      BaseViewModel viewModel = (CaptureSaveViewModel) this.e;
      // Loading is cleared on failure too, so the indicator is off when the error appears; the
      // throwable is mapped to a message first.
      viewModel.setLoading(false);
      viewModel.showError(viewModel.mapErrorToMessage(error));
      return Unit.INSTANCE;
   }

   public SaveFailureReference(CaptureSaveViewModel viewModel) {
      super(1, viewModel, CaptureSaveViewModel.class, "onSaveFailed", "onSaveFailed(Ljava/lang/Throwable;)V", 0);
   }
}
