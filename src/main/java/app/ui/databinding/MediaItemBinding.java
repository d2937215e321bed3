/*
 * Declares the binding holder for one media cell: thumbnail and icon image views, a duration text
 * view, a clickable container and the MediaModel shown. inflate() builds it from the item_media
 * layout through DataBindingUtil; setItem() is implemented by the generated subclass, which stores
 * the model and triggers a rebind.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.media.MediaModel;
import androidx.databinding.DataBindingUtil;
import com.taltator.camcorder.plus.R;

public abstract class MediaItemBinding extends ViewDataBinding {
  public final AppCompatImageView imageIcon;

  public final AppCompatImageView imageThumb;

  /**
   * Null until setItem() runs; the subclass binds a null item as zero duration with hidden
   * duration and icon, and ignores clicks.
   */
  public MediaModel mItem;

  public final View itemContainer;

  public final AppCompatTextView tvDuration;

  public MediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageThumb, AppCompatImageView imageIcon,
      AppCompatTextView tvDuration, View itemContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageThumb = imageThumb;
    this.imageIcon = imageIcon;
    this.tvDuration = tvDuration;
    this.itemContainer = itemContainer;
  }

  public static MediaItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return (MediaItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_media, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setItem(MediaModel item);
}
