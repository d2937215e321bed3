/*
 * Binds a media library screen to MediaLibraryViewModel: folders and mediaItems fill two
 * RecyclerViews, and a boolean slides the folder list in or out. The observers on the three
 * sources and setVariable only OR bits into mDirtyFlags and request a rebind. executeBindings
 * snapshots the bits, then re-reads and re-registers only the sources whose own bit, the view
 * model bit or the full-rebind bit is set, and updates the matching views. Clicks on three views
 * return through onItemClick with source ids 1 to 3, each acting on the current view model.
 */
package app.ui.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.taltator.camcorder.plus.R;

/**
 * Dirty bits: 0x1 folders, 0x2 mediaItems, 0x4 folderListVisible, 0x8 viewModel, 0x10 full rebind.
 * recyclerMedia follows folders and folderListVisible, and recyclerRepo follows mediaItems.
 */
public class MediaListBinding extends app.databinding.FragmentMediaLibraryBinding implements app.listener.ItemClickListener.ClickCallback {

  /**
   * Only the refresh layout is found by id, at slot 6. The other six views are mapped without this
   * table, and the constructor clears their tags.
   */
  public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.refreshLayoutMedias, 6);
  }

  /**
   * Starts with every bit set. The constructor's invalidateAll then replaces it with the
   * full-rebind bit 0x10.
   */
  public long mDirtyFlags = -1L;
  public final android.view.View.OnClickListener mCallback17;
  public final android.view.View.OnClickListener mCallback18;
  public final android.view.View.OnClickListener mCallback19;

  public MediaListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private MediaListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts pick views from the bindings array by index, not in parameter order. bindings[6]
    // is the SwipeRefreshLayout mapped through sViewsWithIds.
    super(bindingComponent, root, 3
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    this.layoutNavigation.setTag(null);
    this.layoutBanner.setTag(null);
    this.layoutTop.setTag(null);
    this.recyclerMedia.setTag(null);
    this.recyclerRepo.setTag(null);
    this.tvSelected.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // listeners
    mCallback17 = new app.listener.ItemClickListener(this, 1);
    // Each callback carries the source id that onItemClick switches on: mCallback17 is 1 for
    // layoutTop, this one is 2 for layoutNavigation, and mCallback19 is 3 for tvSelected, as
    // attached in executeBindings.
    mCallback18 = new app.listener.ItemClickListener(this, 2);
    mCallback19 = new app.listener.ItemClickListener(this, 3);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is inside the masks 0x19, 0x1a and 0x1c, so the first pass reads every source and
        // also attaches the click listeners.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // variable id 5 holds the view model
    if (5 == variableId) {
      this.viewModel = (app.home.library.MediaLibraryViewModel) variable;
      synchronized(this) {
        // 0x8 belongs to every read mask, so a new view model re-reads and re-registers all three
        // sources.
        mDirtyFlags |= 0x8L;
      }
      notifyPropertyChanged(5);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots: 0 folders, 1 mediaItems, 2 folderListVisible, matching the count of 3 passed to super.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelFolders((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 1 :
        return onChangeViewModelMediaItems((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 2 :
        return onChangeViewModelFolderListVisible((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelFolders(androidx.lifecycle.MutableLiveData ViewModelFolders, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMediaItems(androidx.lifecycle.MutableLiveData ViewModelMediaItems, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFolderListVisible(androidx.databinding.ObservableBoolean ViewModelFolderListVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Snapshot and clear under the lock, so changes that land during binding set new bits and
      // trigger a later pass.
      mDirtyFlags = 0;
    }
    java.util.List viewModelFoldersGetValue = null;
    boolean viewModelFolderListVisibleGet = false;
    androidx.lifecycle.LiveData viewModelFolders = null;
    androidx.lifecycle.LiveData viewModelMediaItems = null;
    app.home.library.MediaLibraryViewModel viewModel = this.viewModel;
    java.util.List viewModelMediaItemsGetValue = null;
    androidx.databinding.ObservableBoolean viewModelFolderListVisible = null;

    // 0x1f covers all five bits. Each inner block then tests its own source bit plus 0x8 and 0x10.
    // For example, a folders change (0x1) enters only the 0x19 block, leaving mediaItems and
    // folderListVisible unread.
    if ((dirtyFlags & 0x1fL) != 0) {


      if ((dirtyFlags & 0x19L) != 0) {

          if (viewModel != null) {
            // read viewModel.folders
            viewModelFolders = viewModel.folders;
          }
          // Registering again on each pass moves the observer to the current LiveData, or drops it
          // when the view model is null.
          updateLiveDataRegistration(0, viewModelFolders);


          if (viewModelFolders != null) {
            // read the current value of viewModel.folders
            viewModelFoldersGetValue = (java.util.List) viewModelFolders.getValue();
          }
      }
      if ((dirtyFlags & 0x1aL) != 0) {

          if (viewModel != null) {
            // read viewModel.mediaItems
            viewModelMediaItems = viewModel.mediaItems;
          }
          updateLiveDataRegistration(1, viewModelMediaItems);


          if (viewModelMediaItems != null) {
            // read the current value of viewModel.mediaItems
            viewModelMediaItemsGetValue = (java.util.List) viewModelMediaItems.getValue();
          }
      }
      if ((dirtyFlags & 0x1cL) != 0) {

          if (viewModel != null) {
            // read viewModel.folderListVisible
            viewModelFolderListVisible = viewModel.folderListVisible;
          }
          // folderListVisible is an ObservableBoolean, so it is observed through
          // updateRegistration rather than the LiveData variant.
          updateRegistration(2, viewModelFolderListVisible);


          if (viewModelFolderListVisible != null) {
            // read the value of viewModel.folderListVisible
            viewModelFolderListVisibleGet = viewModelFolderListVisible.get();
          }
      }
    }
    // Listeners are set only on a full rebind, because the callback fields are final and never
    // change.
    if ((dirtyFlags & 0x10L) != 0) {

      this.layoutNavigation.setOnClickListener(mCallback18);
      this.layoutTop.setOnClickListener(mCallback17);
      this.tvSelected.setOnClickListener(mCallback19);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      // replace the adapter's items with the new list
      // A null list leaves the adapter's items as they are. The adapter must be a FolderAdapter or
      // the cast throws. Items are replaced in place with clear and addAll, so the adapter keeps
      // the same list object.
      if (viewModelFoldersGetValue != null) {
        app.home.library.FolderAdapter adapter = (app.home.library.FolderAdapter) this.recyclerMedia.getAdapter();
        if (adapter != null) {
          adapter.list.clear();
        }
        if (adapter != null) {
          adapter.list.addAll(viewModelFoldersGetValue);
          adapter.notifyDataSetChanged();
        }
      }
    }
    // Runs on each visibility change and on full rebinds, so the first bind also plays an
    // animation. True shows the list with in_from_top. False makes it INVISIBLE, keeping its
    // space, and plays out_to_top.
    if ((dirtyFlags & 0x1cL) != 0) {

      // slide the list in or out depending on the flag
      ViewGroup group = this.recyclerMedia;
      java.lang.Boolean visible = viewModelFolderListVisibleGet;
      if (visible == null) {
        group.setVisibility(View.GONE);
      }
      if (visible != null) {
        boolean booleanValue = visible;
        group.setVisibility(booleanValue ? View.VISIBLE : View.INVISIBLE);
        group.startAnimation(AnimationUtils.loadAnimation(group.getContext(),
            booleanValue ? R.anim.in_from_top : R.anim.out_to_top));
      }
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      // Receives null when viewModel or the mediaItems value is null.
      app.ui.binding.BindingAdapters.setMediaList(this.recyclerRepo, viewModelMediaItemsGetValue);
    }
  }
  // callback impls
  @Override
  public final void onItemClick(int sourceId, View callbackArg0) {
    // In every case a click is ignored when no view model is set.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        app.home.library.MediaLibraryViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


                // read viewModel.folderListVisible
                androidx.databinding.ObservableBoolean viewModelFolderListVisible = viewModel.folderListVisible;

            // Only turns folderListVisible off; a click while it is already false does nothing.
            if (viewModelFolderListVisible.get()) {
                viewModelFolderListVisible.set(false);
            }
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        app.home.library.MediaLibraryViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


        viewModel.resetStatus();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        app.home.library.MediaLibraryViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Always turns folderListVisible on, the opposite of the layoutTop click in case 1.
            viewModel.folderListVisible.set(true);
        }
        break;
      }
    }
  }
}
