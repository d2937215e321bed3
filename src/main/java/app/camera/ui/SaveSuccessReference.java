package app.camera.ui;

import app.base.SingleLiveEvent;
import app.media.FileEntry;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

// Function reference to CaptureSaveViewModel.onSaveSuccess.
public final class SaveSuccessReference extends FunctionReferenceImpl implements Function1 {
   @Override
   public Object invoke(Object p1) {
      FileEntry result = (FileEntry) p1;
      Intrinsics.checkNotNullParameter(result, "p1");
      // The receiver bound in the constructor is the view model.
      CaptureSaveViewModel viewModel = (CaptureSaveViewModel) this.receiver;
      // Loading is cleared and the path stored before the status is posted, so observers of 11
      // (written) or 12 (not written) see both.
      viewModel.setLoading(false);
      viewModel.filePath = result.path;
      SingleLiveEvent<Integer> status;
      int code;
      if (result.written) {
         status = viewModel.status;
         code = 11;
      } else {
         status = viewModel.status;
         code = 12;
      }
      status.setValue(code);
      return Unit.INSTANCE;
   }

   public SaveSuccessReference(CaptureSaveViewModel viewModel) {
      super(1, viewModel, CaptureSaveViewModel.class, "onSaveSuccess", "onSaveSuccess(Lcom/taltator/camcorder/plus/data/CaptureResult;)V", 0);
   }
}
