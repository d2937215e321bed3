package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.camera.ui.CaptureSaveViewModel;

/**
 * Binding for the main panel. Each view field is fixed at construction, while viewModel stays
 * mutable and is filled in after the binding is created.
 */
public abstract class MainPanelBinding extends ViewDataBinding {
  public final AppCompatImageView closeButton;

  public final AppCompatTextView titleText;

  public final AppCompatImageView backButton;

  public final AppCompatImageView firstButton;

  public final AppCompatImageView secondButton;

  public final AppCompatImageView thirdButton;

  public final AppCompatImageView fourthButton;

  public final FrameLayout contentFrame;

  public final LinearLayout buttonRow;

  public final ConstraintLayout rootLayout;

  public final FrameLayout overlayFrame;

  public final ConstraintLayout footerLayout;

  public final MenuItemBinding toolbarBinding;

  public final SeekBarPanelBinding seekBarBinding;

  public final AppCompatTextView labelFirst;

  public final AppCompatTextView labelSecond;

  public CaptureSaveViewModel viewModel;

  /**
   * _localFieldCount is how many observable slots the base class reserves for this layout's own
   * expressions. The views arrive already resolved from the inflated root.
   */
  public MainPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeButton, AppCompatTextView titleText, AppCompatImageView backButton,
      AppCompatImageView firstButton, AppCompatImageView secondButton,
      AppCompatImageView thirdButton, AppCompatImageView fourthButton, FrameLayout contentFrame,
      LinearLayout buttonRow, ConstraintLayout rootLayout, FrameLayout overlayFrame,
      ConstraintLayout footerLayout, MenuItemBinding toolbarBinding,
      SeekBarPanelBinding seekBarBinding, AppCompatTextView labelFirst,
      AppCompatTextView labelSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.backButton = backButton;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.contentFrame = contentFrame;
    this.buttonRow = buttonRow;
    this.rootLayout = rootLayout;
    this.overlayFrame = overlayFrame;
    this.footerLayout = footerLayout;
    this.toolbarBinding = toolbarBinding;
    // Registering the included toolbar binding ties it to this binding's lifecycle, so it rebinds
    // and pauses together with the parent.
    setContainedBinding(this.toolbarBinding);
    this.seekBarBinding = seekBarBinding;
    // The seek bar panel is registered the same way. Without this call it would keep its own
    // schedule and could show stale values.
    setContainedBinding(this.seekBarBinding);
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
  }
}
