/*
 * Holds the views of a camera screen bound to a CaptureSaveViewModel: option icons, a focus
 * indicator, camera and preview containers, two labels, and two included panels, a menu and a
 * filter seek bar. The constructor stores what it is handed and registers both included bindings
 * as children of this one. The model field is not set here and stays null until assigned.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.camera.ui.CaptureSaveViewModel;

public abstract class MainPanelBinding extends ViewDataBinding {
  public final AppCompatImageView duplicateParentStateImageView;

  public final AppCompatTextView ivClose;

  public final AppCompatImageView ivExposure;

  public final AppCompatImageView ivFlash;

  public final AppCompatImageView ivShowObjFilter;

  public final AppCompatImageView ivTorch;

  public final AppCompatImageView imCameraFocusIndicator;

  public final FrameLayout layoutCamera;

  public final LinearLayout layoutCameraOptions;

  public final ConstraintLayout lensContainer;

  public final FrameLayout previewContainer;

  public final ConstraintLayout footerLayout;

  /**
   * An included layout's own binding; the views inside it are reached through this object rather
   * than as fields of this class.
   */
  public final MenuItemBinding menuBinding;

  public final SeekBarPanelBinding seekBarBinding;

  public final AppCompatTextView tvExposureText;

  public final AppCompatTextView tvGuideNum;

  /**
   * Mutable and left null by the constructor, unlike the final view fields.
   */
  public CaptureSaveViewModel viewModel;

  public MainPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView duplicateParentStateImageView, AppCompatTextView ivClose, AppCompatImageView ivExposure,
      AppCompatImageView ivFlash, AppCompatImageView ivShowObjFilter,
      AppCompatImageView ivTorch, AppCompatImageView imCameraFocusIndicator, FrameLayout layoutCamera,
      LinearLayout layoutCameraOptions, ConstraintLayout lensContainer, FrameLayout previewContainer,
      ConstraintLayout footerLayout, MenuItemBinding menuBinding,
      SeekBarPanelBinding seekBarBinding, AppCompatTextView tvExposureText,
      AppCompatTextView tvGuideNum) {
    // _localFieldCount sizes the base class's table of observable slots; everything after this
    // only stores arguments.
    super(_bindingComponent, _root, _localFieldCount);
    this.duplicateParentStateImageView = duplicateParentStateImageView;
    this.ivClose = ivClose;
    this.ivExposure = ivExposure;
    this.ivFlash = ivFlash;
    this.ivShowObjFilter = ivShowObjFilter;
    this.ivTorch = ivTorch;
    this.imCameraFocusIndicator = imCameraFocusIndicator;
    this.layoutCamera = layoutCamera;
    this.layoutCameraOptions = layoutCameraOptions;
    this.lensContainer = lensContainer;
    this.previewContainer = previewContainer;
    this.footerLayout = footerLayout;
    this.menuBinding = menuBinding;
    // Registering the included menu binding ties it to this binding's lifecycle, so it rebinds
    // and pauses together with the parent.
    setContainedBinding(this.menuBinding);
    this.seekBarBinding = seekBarBinding;
    // The seek bar panel joins the same contained set as the menu, so both included panels now
    // follow this binding.
    setContainedBinding(this.seekBarBinding);
    this.tvExposureText = tvExposureText;
    this.tvGuideNum = tvGuideNum;
  }
}
