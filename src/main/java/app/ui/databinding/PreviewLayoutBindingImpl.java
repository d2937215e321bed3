package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.listener.ItemClickListener;
import app.ui.preview.PreviewViewModel;
import androidx.databinding.DataBindingComponent;
import com.taltator.camcorder.plus.R;

/**
 * Binding for the preview screen. Its three image views share one callback, and each forwards its
 * own id, 1, 2 or 3, into onItemClick.
 */
public class PreviewLayoutBindingImpl extends PreviewLayoutBinding implements ItemClickListener.ClickCallback {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The ids registered here fill slots 4 and 5 of the 6-slot bindings array. The casts in the
    // private constructor must use the same indices.
    sViewsWithIds.put(R.id.vpPreview, 4);
    sViewsWithIds.put(R.id.layoutNavigation, 5);
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll() call overwrites it with 2.
   * So the first executeBindings() pass sees bit 0x2 and attaches the listeners.
   */
  public long mDirtyFlags = -1L;
  public final View.OnClickListener mNextListener;
  public final View.OnClickListener mPlayListener;
  public final View.OnClickListener mPreviousListener;

  public PreviewLayoutBindingImpl(final DataBindingComponent dataBindingComponent, final View view) {
    this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, PreviewLayoutBindingImpl.sViewsWithIds));
  }

  // Takes the views mapped from the layout once and hands them to the super constructor
  private PreviewLayoutBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
    super(dataBindingComponent, view, 0, (AppCompatImageView)bindings[1], (AppCompatImageView)bindings[2], (AppCompatImageView)bindings[3], (ConstraintLayout)bindings[0], (RelativeLayout)bindings[5], (ViewPager2)bindings[4]);
    super.imageCenter.setTag(null);
    super.imageLeft.setTag(null);
    super.imageRight.setTag(null);
    super.layoutRoot.setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // The id passed here selects the branch in onItemClick: 3 sets status 3, 1 calls resetStatus
    // and 2 sets status 2.
    this.mPreviousListener = new ItemClickListener(this, 3);
    this.mNextListener = new ItemClickListener(this, 1);
    this.mPlayListener = new ItemClickListener(this, 2);
    this.invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Flags are read and cleared under the lock, so a change marked while executeBindings() runs
    // stays set for the next pass.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // Bit 0x2 comes only from invalidateAll(), so listeners are attached on a full rebind and not
    // when the view model is replaced.
    if ((dirtyFlags & 0x2L) != 0x0L) {
      super.imageCenter.setOnClickListener(this.mNextListener);
      super.imageLeft.setOnClickListener(this.mPlayListener);
      super.imageRight.setOnClickListener(this.mPreviousListener);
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
      this.mDirtyFlags = 2L;
    }
    this.requestRebind();
  }

  @Override
  public final void onItemClick(final int sourceId, final View view) {
    boolean viewModelCheck = true;
    if (sourceId != 1) {
      if (sourceId != 2) {
        // The flag is inverted here with the same effect: status 3 is set only when the view model
        // is non-null.
        if (sourceId == 3) {
          final PreviewViewModel mViewModel = this.mViewModel;
          if (mViewModel != null) {
            viewModelCheck = false;
          }
          if (!viewModelCheck) {
            mViewModel.status.setValue(3);
          }
        }
      } else {
        final PreviewViewModel mViewModel = this.mViewModel;
        if (mViewModel == null) {
          viewModelCheck = false;
        }
        if (viewModelCheck) {
          mViewModel.status.setValue(2);
        }
      }
    } else {
      final PreviewViewModel mViewModel = this.mViewModel;
      if (mViewModel == null) {
        viewModelCheck = false;
      }
      if (viewModelCheck) {
        mViewModel.resetStatus();
      }
    }
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, final Object viewModel) {
    // Only variable id 9 is handled; false means the variable is not this binding's. Bit 0x1 is
    // never tested in executeBindings(), so no view is rebound.
    if (9 != variableId) {
      return false;
    }
    this.mViewModel = (PreviewViewModel)viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    this.notifyPropertyChanged(9);
    super.requestRebind();
    return true;
  }
}
