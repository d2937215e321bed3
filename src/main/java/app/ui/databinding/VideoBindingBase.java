/*
 * Holds the four views of a preview layout and its PagePreviewViewModel; VideoBinding extends it.
 * The constructor hands the root and observed-slot count to ViewDataBinding and stores each view
 * in a final field. viewModel stays writable and is set through setVariable.
 */
package app.ui.databinding;

import android.view.View;

public abstract class VideoBindingBase extends androidx.databinding.ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatImageView btnPlay;

  public final androidx.appcompat.widget.AppCompatImageView btnClose;

  public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

  public final android.widget.VideoView videoView;

  public app.ui.pagepreview.PagePreviewViewModel viewModel;

  public VideoBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView btnPlay,
      androidx.appcompat.widget.AppCompatImageView btnClose,
      androidx.constraintlayout.widget.ConstraintLayout layoutRoot, android.widget.VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlay = btnPlay;
    this.btnClose = btnClose;
    this.layoutRoot = layoutRoot;
    this.videoView = videoView;
  }
}
