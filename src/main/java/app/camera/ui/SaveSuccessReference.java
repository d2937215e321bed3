package app.camera.ui;

import app.base.SingleLiveEvent;
import app.data.CaptureResult;
import h.Unit;
import h.n.b.Function1;
import h.n.c.FunctionReferenceImpl;
import h.n.c.Intrinsics;

// Function reference to CaptureSaveViewModel.onSaveSuccess.
public final class SaveSuccessReference extends FunctionReferenceImpl implements Function1<CaptureResult, Unit> {
   @Override
   public Unit invoke(CaptureResult result) {
      Intrinsics.e(result, "p1");
      // The receiver bound in the constructor is the view model.
      CaptureSaveViewModel viewModel = (CaptureSaveViewModel) this.e;
      // Loading is cleared and the path stored before the status is posted, so observers of 11
      // (video) or 12 (otherwise) see both.
      viewModel.setLoading(false);
      viewModel.filePath = result.path;
      SingleLiveEvent<Integer> status;
      int code;
      if (result.isVideo) {
         status = viewModel.status;
         code = 11;
      } else {
         status = viewModel.status;
         code = 12;
      }
      status.i(code);
      return Unit.INSTANCE;
   }

   public SaveSuccessReference(CaptureSaveViewModel viewModel) {
      super(1, viewModel, CaptureSaveViewModel.class, "onSaveSuccess", "onSaveSuccess(Lcom/taltator/camcorder/plus/data/CaptureResult;)V", 0);
   }
}
