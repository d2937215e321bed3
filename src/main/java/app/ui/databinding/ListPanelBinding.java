/*
 * Holds the views of a list screen: a toolbar with three icons, a swipe-to-refresh list, an
 * empty-state frame and a selected-count label, plus a slot for a GalleryViewModel. The
 * constructor only stores the views it is handed, and nothing here reads or changes them.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.gallery.ui.GalleryViewModel;

public abstract class ListPanelBinding extends ViewDataBinding {
  public final AppCompatImageView headerIcon;

  public final AppCompatImageView footerIcon;

  public final AppCompatImageView actionIcon;

  public final FrameLayout emptyFrame;

  public final ConstraintLayout listContentLayout;

  public final RelativeLayout toolbarLayout;

  public final SwipeRefreshLayout refreshLayout;

  public final RecyclerView recyclerView;

  public final AppCompatTextView tvSelectedCount;

  /**
   * Unlike the view fields, this is mutable and the constructor never sets it, so it stays null
   * until something assigns it.
   */
  public GalleryViewModel listModel;

  public ListPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView headerIcon, AppCompatImageView footerIcon, AppCompatImageView actionIcon,
      FrameLayout emptyFrame, ConstraintLayout listContentLayout, RelativeLayout toolbarLayout,
      SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, AppCompatTextView tvSelectedCount) {
    // _localFieldCount tells the base class how many observable slots a subclass may register; the
    // view fields are stored only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerIcon = headerIcon;
    this.footerIcon = footerIcon;
    this.actionIcon = actionIcon;
    this.emptyFrame = emptyFrame;
    this.listContentLayout = listContentLayout;
    this.toolbarLayout = toolbarLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.tvSelectedCount = tvSelectedCount;
  }
}
