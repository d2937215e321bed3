/*
 * Keeps one media cell in step with its MediaModel. Three observable fields of the item (duration,
 * isVideo, isSelected) are registered under local indices 0 to 2. Their changes reach
 * onFieldChange(), which sets one dirty bit each, while setItem() sets the item bit and
 * invalidateAll() the full-rebind bit. executeBindings() takes and clears all bits under the lock,
 * recomputes only the values whose mask is hit, then writes them to the views, so a selection
 * change touches only the icon. Clicks on itemContainer go through ItemClickListener to
 * onItemClick() and the item's callback.
 */
package app.ui.databinding;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.listener.ItemClickListener;
import app.media.MediaModel;
import app.util.DateUtils;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * Binding for one media cell. It loads the thumbnail, tracks duration, video and selected state,
 * and forwards clicks to the item callback.
 */
public class MediaItemBindingImpl extends MediaItemBinding implements ItemClickListener.ClickCallback {
  /**
   * One listener object reused across rebinds; it calls back onItemClick() with source id 1.
   */
  public final View.OnClickListener mClickListener;
  /**
   * Bits: 0x1 duration, 0x2 isVideo, 0x4 isSelected, 0x8 item replaced, 0x10 full rebind. The
   * constructor's invalidateAll() call replaces the initial -1 with 16.
   */
  public long mDirtyFlags = -1L;
  /**
   * Root layout from bindings[0]; it is kept so its view tag can be cleared.
   */
  public final ConstraintLayout mboundView0;

  public MediaItemBindingImpl(final DataBindingComponent dataBindingComponent, final View view) {
    // Five views are mapped and no id lookup table is passed, so every view is found through its
    // binding tag.
    this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, null));
  }

  // Takes the views mapped from the layout once and hands them to the super constructor
  private MediaItemBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
    // Local field count 3 matches the observable fields passed to updateRegistration() with
    // indices 0 to 2 in executeBindings() and handled in onFieldChange().
    super(dataBindingComponent, view, 3, (AppCompatImageView)bindings[1], (AppCompatImageView)bindings[3], (AppCompatTextView)bindings[2], (View)bindings[4]);
    super.imageThumb.setTag(null);
    super.imageIcon.setTag(null);
    (this.mboundView0 = (ConstraintLayout)bindings[0]).setTag(null);
    super.tvDuration.setTag(null);
    super.itemContainer.setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    this.mClickListener = new ItemClickListener(this, 1);
    // Sets the flags to 0x10 so the first pass reads every value and attaches the listener.
    this.invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    final MediaModel mItem = super.mItem;
    long durationMillis;
    int durationVisibility;
    int iconVisibility;
    Uri uri;
    // 0x1F is the union of all five bits. When none is set, the defaults in the else branch are
    // never applied, because each view update below uses a mask inside this one.
    if ((dirtyFlags & 0x1FL) != 0x0L) {
      // The uri is read only on item replacement or a full rebind, matching the one block below
      // that uses it.
      if ((dirtyFlags & 0x18L) != 0x0L && mItem != null) {
        uri = mItem.uri;
      } else {
        uri = null;
      }
      if ((dirtyFlags & 0x19L) != 0x0L) {
        ObservableField duration;
        if (mItem != null) {
          duration = mItem.duration;
        } else {
          duration = null;
        }
        // Registering under index 0 moves the listener from the previous item's duration field to
        // this one, or drops it when the item or field is null.
        this.updateRegistration(0, duration);
        Long durationValue;
        if (duration != null) {
          durationValue = (Long)duration.get();
        } else {
          durationValue = null;
        }
        // A missing item, field or value all yield 0 ms.
        if (durationValue != null) {
          durationMillis = durationValue;
        } else {
          durationMillis = 0L;
        }
      } else {
        durationMillis = 0L;
      }
      final long videoFlags = dirtyFlags & 0x1AL;
      if (videoFlags != 0x0L) {
        ObservableBoolean isVideo;
        if (mItem != null) {
          isVideo = mItem.isVideo;
        } else {
          isVideo = null;
        }
        this.updateRegistration(1, isVideo);
        boolean video;
        if (isVideo != null) {
          video = isVideo.get();
        } else {
          video = false;
        }
        if (videoFlags != 0x0L) {
          dirtyFlags |= video ? 0x100L : 0x80L;
        }
        if (!video) {
          // INVISIBLE keeps the duration's space while hidden; it is visible only for a video.
          durationVisibility = View.INVISIBLE;
        } else {
          durationVisibility = View.VISIBLE;
        }
      } else {
        // Placeholder: tvDuration's visibility is written under mask 0x1A, the same mask that
        // computes the real value here.
        durationVisibility = 0;
      }
      final long selectedFlags = dirtyFlags & 0x1CL;
      if (selectedFlags != 0x0L) {
        ObservableBoolean isSelected;
        if (mItem != null) {
          isSelected = mItem.isSelected;
        } else {
          isSelected = null;
        }
        this.updateRegistration(2, isSelected);
        boolean selected;
        if (isSelected != null) {
          selected = isSelected.get();
        } else {
          selected = false;
        }
        if (selectedFlags != 0x0L) {
          dirtyFlags |= selected ? 0x40L : 0x20L;
        }
        // Unselected items hide the icon but keep its space in the layout.
        if (!selected) {
          iconVisibility = View.INVISIBLE;
        } else {
          iconVisibility = View.VISIBLE;
        }
      } else {
        iconVisibility = 0;
      }
    } else {
      durationVisibility = 0;
      durationMillis = 0L;
      uri = null;
      iconVisibility = 0;
    }
    if ((dirtyFlags & 0x18L) != 0x0L) {
      // The thumbnail is reloaded only when the item is replaced or on a full rebind. Duration,
      // video and selected changes do not trigger a reload.
      final ImageView imageThumb = super.imageThumb;
      // Glide decodes at 300 by 300 pixels, center-crops, caches both source and result on disk
      // and skips the memory cache.
      com.bumptech.glide.Glide.with(imageThumb.getContext()).load(uri).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).override(300, 300).centerCrop().skipMemoryCache(true).into(imageThumb);
    }
    if ((dirtyFlags & 0x1CL) != 0x0L) {
      super.imageIcon.setVisibility(iconVisibility);
    }
    if ((dirtyFlags & 0x1AL) != 0x0L) {
      super.tvDuration.setVisibility(durationVisibility);
    }
    // Milliseconds are divided down to whole seconds before formatting: 65,400 ms passes 65.
    if ((dirtyFlags & 0x19L) != 0x0L) {
      super.tvDuration.setText(DateUtils.formatDuration(durationMillis / 1000L));
    }
    // The listener is attached once per full rebind, not each time the item changes; onItemClick()
    // reads the current item at click time.
    if ((dirtyFlags & 0x10L) != 0x0L) {
      super.itemContainer.setOnClickListener(this.mClickListener);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 16L;
    }
    this.requestRebind();
  }

  @Override
  public final void onItemClick(final int sourceId, final View view) {
    // A null item or null callback makes the tap do nothing; the source id is not checked.
    final MediaModel mItem = super.mItem;
    final boolean hasItem = mItem != null;
    if (hasItem) {
      final MediaModel.MediaCallback callback = mItem.callback;
      if (callback != null) {
        callback.onClicked();
      }
    }
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // fieldId 0 is the id an observable reports for a whole-value change. Index 0 sets 0x1, 1 sets
    // 0x2 and 2 sets 0x4, and returning true tells the framework that a rebind is needed.
    if (localFieldId != 0) {
      if (localFieldId != 1) {
        if (localFieldId != 2) {
          return false;
        }
        if (fieldId == 0) {
          synchronized (this) {
            this.mDirtyFlags |= 0x4L;
            return true;
          }
        }
        return false;
      }
      else {
        if (fieldId == 0) {
          synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
          }
        }
        return false;
      }
    }
    else {
      if (fieldId == 0) {
        synchronized (this) {
          this.mDirtyFlags |= 0x1L;
          return true;
        }
      }
      return false;
    }
  }

  /**
   * Marks 0x8 so the next pass rereads the uri and all three observable fields and re-registers
   * them on the new item.
   */
  @Override
  public void setItem(final MediaModel mItem) {
    super.mItem = mItem;
    synchronized (this) {
      this.mDirtyFlags |= 0x8L;
    }
    this.notifyPropertyChanged(6);
    super.requestRebind();
  }

  /**
   * Only variable id 6 is accepted; any other id returns false and leaves the item unchanged. A
   * value of the wrong type throws ClassCastException.
   */
  @Override
  public boolean setVariable(final int variableId, final Object item) {
    if (6 != variableId) {
      return false;
    }
    this.setItem((MediaModel)item);
    return true;
  }
}
