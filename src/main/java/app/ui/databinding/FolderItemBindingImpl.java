/*
 * Concrete binding for a folder row. setFolder() and setVariable() store the model, set a dirty
 * bit and request a rebind. executeBindings() later takes and clears the bits under the lock,
 * copies the folder name into tvName and, on a full rebind only, attaches the click listener. A
 * tap on tvName goes through ItemClickListener to onItemClick(), which calls the folder's
 * callback. No observable fields are registered, so the name is read only when the folder is
 * replaced or everything is invalidated.
 */
package app.ui.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.listener.ItemClickListener;
import app.media.FolderModel;
import androidx.databinding.DataBindingComponent;

public class FolderItemBindingImpl extends FolderItemBinding implements ItemClickListener.ClickCallback {
  /**
   * Created once in the constructor with source id 1; onItemClick() ignores the id because this
   * row has a single clickable view.
   */
  public final View.OnClickListener mClickListener;
  /**
   * Bits: 0x1 folder replaced, 0x2 full rebind. The constructor's invalidateAll() call replaces
   * the initial -1 with 2.
   */
  public long mDirtyFlags = -1L;

  public FolderItemBindingImpl(final DataBindingComponent dataBindingComponent, final View view) {
    this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, null));
  }

  // Takes the views mapped from the layout once and hands them to the super constructor
  private FolderItemBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
    super(dataBindingComponent, view, 0, (ConstraintLayout)bindings[0], (AppCompatTextView)bindings[1]);
    super.root.setTag(null);
    super.tvName.setTag(null);
    // Lets DataBindingUtil.getBinding() return this binding from the root view.
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    this.mClickListener = new ItemClickListener(this, 1);
    this.invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    final FolderModel mFolder = super.mFolder;
    String name = null;
    // Mask 0x3 covers both a replaced folder (0x1) and a full rebind (0x2); a null folder leaves
    // name null, and that null is what gets passed to setText.
    final long folderFlags = dirtyFlags & 0x3L;
    if (folderFlags != 0x0L && mFolder != null) {
      name = mFolder.name;
    }
    if ((dirtyFlags & 0x2L) != 0x0L) {
      super.tvName.setOnClickListener(this.mClickListener);
    }
    if (folderFlags != 0x0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(super.tvName, name);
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

  /**
   * Reads the current folder at tap time, so a folder set after the listener was attached is still
   * used; a null folder or null callback makes the tap do nothing.
   */
  @Override
  public final void onItemClick(final int sourceId, final View view) {
    boolean hasFolder = true;
    final FolderModel mFolder = super.mFolder;
    if (mFolder == null) {
      hasFolder = false;
    }
    if (hasFolder) {
      final FolderModel.FolderCallback callback = mFolder.callback;
      if (callback != null) {
        callback.onClicked();
      }
    }
  }

  /**
   * Always false: with a local field count of 0 nothing is registered that could report a change.
   */
  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public void setFolder(final FolderModel mFolder) {
    super.mFolder = mFolder;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    this.notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(final int variableId, final Object folder) {
    if (6 != variableId) {
      return false;
    }
    this.setFolder((FolderModel)folder);
    return true;
  }
}
