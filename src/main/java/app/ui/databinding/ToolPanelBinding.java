/*
 * Holds the views of a tool panel bound to a CapturePreviewViewModel: six icons, several layouts
 * and three included panel bindings, for controls, exporting and the filter. The constructor
 * stores each view and registers each included binding with this one, so they follow this
 * binding's lifecycle and pending bindings. The model field is not set here and stays null until
 * assigned.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.capture.preview.CapturePreviewViewModel;

public abstract class ToolPanelBinding extends ViewDataBinding {
  public final AppCompatImageView iconLeft;

  public final AppCompatImageView iconRight;

  public final AppCompatImageView iconCenter;

  public final AppCompatImageView iconTop;

  public final AppCompatImageView iconBottom;

  public final AppCompatImageView iconExtra;

  public final ConstraintLayout contentLayout;

  public final ControlPanelEditorBinding layoutControl;

  public final FrameLayout footerFrame;

  /**
   * Typed as the concrete ExportingPanelBindingImpl, while the control and filter panels are held
   * through their abstract binding types.
   */
  public final ExportingPanelBindingImpl layoutExporting;

  public final SeekBarPanelBinding layoutFilter;

  public final ConstraintLayout bottomLayout;

  public final RelativeLayout overlayLayout;

  /**
   * Mutable and never set by the constructor, unlike the final view fields.
   */
  public CapturePreviewViewModel mToolModel;

  public ToolPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconLeft, AppCompatImageView iconRight, AppCompatImageView iconCenter,
      AppCompatImageView iconTop, AppCompatImageView iconBottom, AppCompatImageView iconExtra,
      ConstraintLayout contentLayout, ControlPanelEditorBinding layoutControl,
      FrameLayout footerFrame, ExportingPanelBindingImpl layoutExporting, SeekBarPanelBinding layoutFilter,
      ConstraintLayout bottomLayout, RelativeLayout overlayLayout) {
    // _localFieldCount sizes the base class's table of observable slots; the rest of the
    // constructor stores arguments and registers the three included bindings.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.iconCenter = iconCenter;
    this.iconTop = iconTop;
    this.iconBottom = iconBottom;
    this.iconExtra = iconExtra;
    this.contentLayout = contentLayout;
    this.layoutControl = layoutControl;
    // Without this registration the control panel's pending changes would not run when the parent
    // executes its bindings.
    setContainedBinding(this.layoutControl);
    this.footerFrame = footerFrame;
    this.layoutExporting = layoutExporting;
    // The exporting panel joins the same contained set as the control panel, so its pending
    // changes also run with this binding.
    setContainedBinding(this.layoutExporting);
    this.layoutFilter = layoutFilter;
    // layoutFilter has the same SeekBarPanelBinding type that MainPanelBinding includes, so it
    // follows that class's binding rules.
    setContainedBinding(this.layoutFilter);
    this.bottomLayout = bottomLayout;
    this.overlayLayout = overlayLayout;
  }
}
