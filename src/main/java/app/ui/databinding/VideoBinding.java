/*
 * Binds a preview page to PagePreviewViewModel: isVideoMode shows or hides videoView, isVideoMode
 * together with isPlaying decides btnPlay's visibility, and imageUri is loaded into btnClose
 * through Glide. Observer callbacks and setVariable set bits 0x1 isPlaying, 0x2 isVideoMode, 0x4
 * imageUri and 0x8 viewModel, and invalidateAll sets 0x10 for a full rebind. executeBindings
 * re-reads only the sources whose masks are hit, and reads isPlaying only while in video mode.
 * Clicks on videoView and btnPlay both set status to 3.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;

public class VideoBinding extends app.ui.databinding.VideoBindingBase implements app.listener.ItemClickListener.ClickCallback {

  /**
   * Every bit stays set until the constructor's invalidateAll leaves only 0x10.
   */
  public long mDirtyFlags = -1L;
  public final android.view.View.OnClickListener mCallback23;
  public final android.view.View.OnClickListener mCallback24;

  public VideoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // No id table is passed, so all four views come from the bindings array and have their tags
    // cleared below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }
  private VideoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 observed slots: 0 isPlaying, 1 isVideoMode, 2 imageUri. Views are picked by index, and
    // bindings[0] is the root ConstraintLayout.
    super(bindingComponent, root, 3
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.VideoView) bindings[2]
        );
    this.btnPlay.setTag(null);
    this.btnClose.setTag(null);
    this.layoutRoot.setTag(null);
    this.videoView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // listeners
    mCallback23 = new app.listener.ItemClickListener(this, 1);
    mCallback24 = new app.listener.ItemClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 falls inside every read mask (0x1b, 0x1a, 0x1c), so the first pass reads all
        // sources and sets the listeners.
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
    // variable id 7 holds the view model
    if (7 == variableId) {
      this.viewModel = (app.ui.pagepreview.PagePreviewViewModel) variable;
      synchronized(this) {
        // 0x8 is in every read mask, so a new view model re-reads all three sources.
        mDirtyFlags |= 0x8L;
      }
      notifyPropertyChanged(7);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelIsVideoMode((androidx.databinding.ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeViewModelImageUri((androidx.databinding.ObservableField) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsPlaying(androidx.databinding.ObservableBoolean ViewModelIsPlaying, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsVideoMode(androidx.databinding.ObservableBoolean ViewModelIsVideoMode, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelImageUri(androidx.databinding.ObservableField ViewModelImageUri, int fieldId) {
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
      mDirtyFlags = 0;
    }
    int viewModelIsVideoModeViewVISIBLEViewINVISIBLE = 0;
    app.ui.pagepreview.PagePreviewViewModel viewModel = this.viewModel;
    int viewModelIsPlayingViewVISIBLEViewINVISIBLE = 0;
    boolean viewModelIsVideoModeGet = false;
    boolean viewModelIsPlayingNot = false;
    androidx.databinding.ObservableBoolean viewModelIsVideoMode = null;
    androidx.databinding.ObservableBoolean viewModelIsPlaying = null;
    androidx.databinding.ObservableField viewModelImageUri = null;
    android.net.Uri viewModelImageUriGet = null;

    if ((dirtyFlags & 0x1fL) != 0) {


      // 0x1b includes the isPlaying bit 0x1 because btnPlay depends on both flags, so an isPlaying
      // change re-reads isVideoMode before btnPlay is decided.
      if ((dirtyFlags & 0x1bL) != 0) {

          if (viewModel != null) {
            // read viewModel.isVideoMode
            viewModelIsVideoMode = viewModel.isVideoMode;
          }
          updateRegistration(1, viewModelIsVideoMode);


          if (viewModelIsVideoMode != null) {
            // read the value of viewModel.isVideoMode
            viewModelIsVideoModeGet = viewModelIsVideoMode.get();
          }
        // 0x100 is set on the local copy when video mode is on, and the isPlaying block below
        // tests it.
        if((dirtyFlags & 0x1bL) != 0) {
          if(viewModelIsVideoModeGet) {
                  dirtyFlags |= 0x100L;
          }
          else {
                  dirtyFlags |= 0x80L;
          }
        }
        if((dirtyFlags & 0x1aL) != 0) {
          if(viewModelIsVideoModeGet) {
                  dirtyFlags |= 0x400L;
          }
          else {
                  dirtyFlags |= 0x200L;
          }
        }
        if((dirtyFlags & 0x1aL) != 0) {
          // read viewModel.isVideoMode ? View.VISIBLE : View.INVISIBLE
          viewModelIsVideoModeViewVISIBLEViewINVISIBLE = ((viewModelIsVideoModeGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
      }
      if ((dirtyFlags & 0x1cL) != 0) {

          if (viewModel != null) {
            // read viewModel.imageUri
            viewModelImageUri = viewModel.imageUri;
          }
          updateRegistration(2, viewModelImageUri);


          if (viewModelImageUri != null) {
            // read the value of viewModel.imageUri
            viewModelImageUriGet = (android.net.Uri) viewModelImageUri.get();
          }
      }
    }
    // 0x100 is only set while in video mode
    if ((dirtyFlags & 0x100L) != 0) {

        if (viewModel != null) {
          // read viewModel.isPlaying
          viewModelIsPlaying = viewModel.isPlaying;
        }
        // isPlaying is only registered on this path, so its listener is first attached in the
        // first pass that runs in video mode.
        updateRegistration(0, viewModelIsPlaying);

        // read !viewModel.isPlaying
        viewModelIsPlayingNot = !(viewModelIsPlaying != null ? viewModelIsPlaying.get() : false);
    }
    // btnPlay is VISIBLE only when in video mode and not playing. For example, video mode with
    // isPlaying false gives VISIBLE, while isPlaying true or image mode gives INVISIBLE.
    if ((dirtyFlags & 0x1bL) != 0) {

        // read viewModel.isVideoMode ? !viewModel.isPlaying : false
        if (!viewModelIsVideoModeGet) {
          viewModelIsPlayingNot = false;
        }
        if((dirtyFlags & 0x1bL) != 0) {
          if(viewModelIsPlayingNot) {
                  dirtyFlags |= 0x40L;
          }
          else {
                  dirtyFlags |= 0x20L;
          }
        }
        viewModelIsPlayingViewVISIBLEViewINVISIBLE = ((viewModelIsPlayingNot) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
    }
    if ((dirtyFlags & 0x1bL) != 0) {

      this.btnPlay.setVisibility(viewModelIsPlayingViewVISIBLEViewINVISIBLE);
    }
    if ((dirtyFlags & 0x10L) != 0) {

      this.btnPlay.setOnClickListener(mCallback24);
      this.videoView.setOnClickListener(mCallback23);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      // Loads the imageUri into btnClose with all disk caching. A null Uri from a missing view
      // model is passed through unchanged.
      ImageView imageView = this.btnClose;
      com.bumptech.glide.Glide.with(imageView.getContext()).load(viewModelImageUriGet).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(imageView);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

      // videoView is VISIBLE in video mode and INVISIBLE otherwise, so it keeps its layout space.
      this.videoView.setVisibility(viewModelIsVideoModeViewVISIBLEViewINVISIBLE);
    }
  }
  // callback impls
  @Override
  public final void onItemClick(int sourceId, View callbackArg0) {
    // videoView is source 1 and btnPlay is source 2. Both set status to 3, and both are ignored
    // when no view model is set.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        app.ui.pagepreview.PagePreviewViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




        viewModel.status.setValue(3);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        app.ui.pagepreview.PagePreviewViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




        viewModel.status.setValue(3);
        }
        break;
      }
    }
  }
}
