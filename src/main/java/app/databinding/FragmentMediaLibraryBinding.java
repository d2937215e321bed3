/*
 * Holds typed references to the media library layout's views, each passed in once by the binding
 * subclass's constructor, plus a view-model slot that is filled separately. ViewDataBinding does
 * its setup before any view field is assigned, so the views are not available inside the
 * superclass constructor.
 */
package app.databinding;

import android.view.View;

/**
 * Base for the media library layout. Views are final and assigned once from the mapped bindings.
 * viewModel is set later through the subclass's setVariable and stays null until then.
 */
public abstract class FragmentMediaLibraryBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatImageView layoutNavigation;

  public final androidx.constraintlayout.widget.ConstraintLayout layoutBanner;

  public final android.widget.RelativeLayout layoutTop;

  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayoutMedias;

  public final androidx.recyclerview.widget.RecyclerView recyclerMedia;

  public final androidx.recyclerview.widget.RecyclerView recyclerRepo;

  public final androidx.appcompat.widget.AppCompatTextView tvSelected;

  /**
   * Unlike the view fields this is not final, so it can be replaced after construction; code
   * reading it must allow for null.
   */
  public app.home.library.MediaLibraryViewModel viewModel;

  public FragmentMediaLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView layoutNavigation,
      androidx.constraintlayout.widget.ConstraintLayout layoutBanner,
      android.widget.RelativeLayout layoutTop,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayoutMedias,
      androidx.recyclerview.widget.RecyclerView recyclerMedia,
      androidx.recyclerview.widget.RecyclerView recyclerRepo,
      androidx.appcompat.widget.AppCompatTextView tvSelected) {
    // The superclass has to be initialised first; the count tells ViewDataBinding how many
    // observable fields it tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutNavigation = layoutNavigation;
    this.layoutBanner = layoutBanner;
    this.layoutTop = layoutTop;
    this.refreshLayoutMedias = refreshLayoutMedias;
    this.recyclerMedia = recyclerMedia;
    this.recyclerRepo = recyclerRepo;
    this.tvSelected = tvSelected;
  }
}
