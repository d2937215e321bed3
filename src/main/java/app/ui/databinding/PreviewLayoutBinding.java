package app.ui.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.preview.PreviewViewModel;

/**
 * Abstract binding for the preview screen. The subclass builds it from the inflated layout and
 * fills every final view field once. Only mViewModel changes after construction.
 */
public abstract class PreviewLayoutBinding extends ViewDataBinding {
  public final AppCompatImageView imageCenter;

  public final AppCompatImageView imageLeft;

  public final AppCompatImageView imageRight;

  public final RelativeLayout layoutNavigation;

  public final ConstraintLayout layoutRoot;

  /**
   * Not final: setVariable() assigns it with variable id 9. onItemClick reads it at click time.
   * It may be null until then, and clicks are ignored while it is.
   */
  public PreviewViewModel mViewModel;

  public final ViewPager2 vpPreview;

  public PreviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageCenter, AppCompatImageView imageLeft, AppCompatImageView imageRight,
      ConstraintLayout layoutRoot, RelativeLayout layoutNavigation, ViewPager2 vpPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCenter = imageCenter;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.layoutRoot = layoutRoot;
    this.layoutNavigation = layoutNavigation;
    this.vpPreview = vpPreview;
  }
}
