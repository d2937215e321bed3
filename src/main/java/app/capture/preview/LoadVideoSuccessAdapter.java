package app.capture.preview;

import android.media.MediaPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LoadVideoSuccessAdapter extends FunctionReferenceImpl implements Function1 {
   public LoadVideoSuccessAdapter(CapturePreviewViewModel viewModel) {
      super(1, viewModel, CapturePreviewViewModel.class, "onLoadVideoSuccess", "onLoadVideoSuccess(Landroid/media/MediaPlayer;)V", 0);
   }

   /**
    * The player and the video's size are stored before status gets 11, which sets up the player
    * view. videoAspect carries the width to height ratio that view is measured to.
    */
   public Unit invoke(MediaPlayer player) {
      CapturePreviewViewModel viewModel = (CapturePreviewViewModel) this.receiver;
      viewModel.setLoading(false);
      viewModel.mediaPlayer = player;
      viewModel.previewWidth.set(player.getVideoWidth());
      viewModel.previewHeight.set(player.getVideoHeight());
      viewModel.videoAspect = (float) player.getVideoWidth() / (float) player.getVideoHeight();
      viewModel.status.setValue(11);
      return Unit.INSTANCE;
   }

   @Override
   public Object invoke(Object p1) {
      return invoke((MediaPlayer) p1);
   }
}
