/*
 * Handles a finished save for CapturePreviewViewModel. It clears loading, stores the result's
 * path, then reports through status whether the image was written.
 */
package app.capture.preview;

import app.base.SingleLiveEvent;
import app.media.FileEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SaveSuccessRef extends FunctionReferenceImpl implements Function1 {
   public SaveSuccessRef(CapturePreviewViewModel viewModel) {
      super(1, viewModel, CapturePreviewViewModel.class, "onSaveSuccess", "onSaveSuccess(Lcom/taltator/camcorder/plus/data/CaptureResult;)V", 0);
   }

   public Unit invoke(FileEntry result) {
      CapturePreviewViewModel viewModel = (CapturePreviewViewModel) this.receiver;
      viewModel.setLoading(false);
      // The path is stored before status changes, so getCaptureSavedPath no longer throws once 9
      // (image written) or 10 (not written) arrives.
      viewModel.captureSavedPath = result.path;
      SingleLiveEvent<Integer> status;
      int state;
      // A written result yields 9, the code CompleteRunnable posts after composing. An unwritten
      // one yields 10, as RecoverRunnable does when no reset is pending.
      if (result.written) {
         status = viewModel.status;
         state = 9;
      } else {
         status = viewModel.status;
         state = 10;
      }

      status.setValue(state);
      return Unit.INSTANCE;
   }

   @Override
   public Object invoke(Object p1) {
      return invoke((FileEntry) p1);
   }
}
