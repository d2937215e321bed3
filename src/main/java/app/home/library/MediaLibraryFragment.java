/*
 * Lists media folders and media items and opens the editor for a picked item. getViewModel obtains
 * the MediaLibraryViewModel through vmFactory, then setupData wires two recyclers (recyclerMedia
 * for folders, recyclerRepo for media) and observes the view model's loading and status events.
 * Taps in the adapters store selectedFolder or selectedMedia in the view model and emit a status
 * code. The status observer reacts by reloading the folder's media, launching EditorActivity,
 * going back, or stopping the pull-to-refresh spinner. The adapters, layout managers and
 * decoration are fields that setupData dereferences, so they must be set before it runs.
 */
package app.home.library;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseBindingFragment;
import app.base.BaseViewModel;
import app.base.OnClickListener;
import app.base.SelectionListener;
import app.base.SingleLiveEvent;
import app.ui.titledialog.SpacingItemDecoration;
import app.databinding.FragmentMediaLibraryBinding;
import app.di.ViewModelFactory;
import app.gallery.ui.MediaAdapter;
import app.media.FolderModel;
import app.media.MediaModel;

import com.taltator.camcorder.plus.R;
import com.taltator.camcorder.plus.feature.editor.EditorActivity;

public final class MediaLibraryFragment extends BaseBindingFragment {
    public FolderAdapter folderAdapter;
    public GridLayoutManager gridLayoutManager;
    public SpacingItemDecoration itemInsetDecoration;
    public LinearLayoutManager linearLayoutManager;
    public MediaAdapter mediaAdapter;
    /**
     * Stores the tapped folder and emits status 2, after which the status observer shows the
     * folder's name and reloads media for it; an index at or beyond folderList's size is ignored.
     */
    public final OnClickListener folderListener = new OnClickListener() {
        @Override
        public void onClick(int position) {
            MediaLibraryViewModel viewModel = requireViewModel(MediaLibraryFragment.this);
            if (position < viewModel.folderList.size()) {
                viewModel.selectedFolder = viewModel.folderList.get(position);
                viewModel.status.setValue(2);
            }
        }
    };
    public final SelectionListener mediaListener = new SelectionListener() {
        @Override
        public void onItemClick(int position) {
            MediaLibraryViewModel viewModel = requireViewModel(MediaLibraryFragment.this);
            viewModel.folderListVisible.set(false);
            if (position < viewModel.mediaList.size()) {
                viewModel.selectedMedia = viewModel.mediaList.get(position);
                viewModel.status.setValue(3);
            }
        }

        @Override
        public void onItemLongClick(int position) {
        }
    };
    public ViewModelFactory vmFactory;
    public MediaLibraryViewModel mediaLibraryViewModel;

    /**
     * Returns the field that getViewModel fills, so it is null until getViewModel has run.
     */
    public static final MediaLibraryViewModel requireViewModel(MediaLibraryFragment fragment) {
        return fragment.mediaLibraryViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_library;
    }

    // Data-binding variable id of the view model
    @Override
    public int getVariableId() {
        return 5;
    }

    @Override
    public BaseViewModel getViewModel() {
        // The provider is scoped to this fragment: it creates the view model through vmFactory the
        // first time and returns that same instance while the fragment's ViewModelStore lives. The
        // result is cached in mediaLibraryViewModel for the listeners.
        MediaLibraryViewModel viewModel = new ViewModelProvider(this, vmFactory).get(MediaLibraryViewModel.class);
        return this.mediaLibraryViewModel = viewModel;
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void setupData(Bundle bundle) {
        SingleLiveEvent<Boolean> loading = this.mediaLibraryViewModel.loading;
        if (loading != null) {
            LifecycleOwner owner = getViewLifecycleOwner();
            loading.observe(owner, new Observer() {
                @Override
                public void onChanged(Object value) {
                    Boolean isLoading = (Boolean) value;
                    if (Boolean.TRUE.equals(isLoading)) {
                        MediaLibraryFragment.this.showLoading();
                    } else if (Boolean.FALSE.equals(isLoading)) {
                        MediaLibraryFragment.this.dismissLoading();
                    }
                }
            });
        }
        SingleLiveEvent<Integer> status = this.mediaLibraryViewModel.status;
        LifecycleOwner statusOwner = getViewLifecycleOwner();
        // 0: reset, 2: folder selected, 3: media selected, 4: loading finished
        status.observe(statusOwner, new Observer() {
            @Override
            public void onChanged(Object value) {
                Integer code = (Integer) value;
                // Null, and any code other than 0, 2, 3 or 4, falls through every branch and
                // changes nothing.
                if (code == null || code.intValue() != 0) {
                    if (code == null || code.intValue() != 2) {
                        if (code == null || code.intValue() != 3) {
                            if (code != null && code.intValue() == 4) {
                                // Code 4 is emitted after both successful and failed loads, so the
                                // refresh spinner stops either way.
                                FragmentMediaLibraryBinding binding = (FragmentMediaLibraryBinding) MediaLibraryFragment.this.binding;
                                if (binding != null) {
                                    SwipeRefreshLayout layout = binding.refreshLayoutMedias;
                                    if (layout != null) {
                                        layout.setRefreshing(false);
                                    }
                                }
                            }
                        } else {
                            MediaLibraryFragment fragment = MediaLibraryFragment.this;
                            Activity activity = fragment.getActivity();
                            if (activity != null) {
                                MediaModel selectedMedia = fragment.mediaLibraryViewModel.selectedMedia;
                                if (selectedMedia != null) {
                                    // The keyboard is hidden and the fragment leaves before the
                                    // editor starts.
                                    fragment.hideKeyboardAndGoBack();
                                    Intent intent = new Intent(activity, EditorActivity.class);
                                    // The editor receives the media uri, and whether the item is a
                                    // video, under these extra keys.
                                    intent.putExtra("extra_uri", selectedMedia.uri);
                                    intent.putExtra("extra_video", selectedMedia.isVideo.get());
                                    // Read before startActivity. When the hosting activity is
                                    // itself an EditorActivity, it finishes after the new editor
                                    // starts, so editors do not pile up on the back stack.
                                    boolean finishCurrent = activity instanceof EditorActivity;
                                    int[] animations = {R.anim.slide_in_right, R.anim.slide_out_left};
                                    fragment.startActivity(intent);
                                    // overridePendingTransition must come right after
                                    // startActivity to apply to that launch.
                                    activity.overridePendingTransition(animations[0], animations[1]);
                                    if (finishCurrent) {
                                        activity.finish();
                                    }
                                }
                            }
                        }
                    } else {
                        MediaLibraryFragment fragment = MediaLibraryFragment.this;
                        FragmentMediaLibraryBinding binding = (FragmentMediaLibraryBinding) fragment.binding;
                        if (binding != null) {
                            TextView folderName = binding.tvSelected;
                            if (folderName != null) {
                                FolderModel folder = fragment.mediaLibraryViewModel.selectedFolder;
                                // The header shows the selected folder's name, or is cleared when
                                // no folder is selected.
                                folderName.setText(folder != null ? folder.name : null);
                            }
                        }
                        // The folder list is hidden before the reload starts.
                        fragment.mediaLibraryViewModel.folderListVisible.set(false);
                        MediaLibraryViewModel viewModel = fragment.mediaLibraryViewModel;
                        Activity activity = fragment.getActivity();
                        ContentResolver contentResolver = activity.getContentResolver();
                        FolderModel folder = fragment.mediaLibraryViewModel.selectedFolder;
                        // Reloads media using the folder's value as the bucket id; with no
                        // selected folder, null is passed.
                        viewModel.loadMedia(contentResolver, folder != null ? folder.value : null);
                    }
                } else {
                    // Code 0 only hides the keyboard and leaves the screen.
                    MediaLibraryFragment.this.hideKeyboardAndGoBack();
                }
            }
        });
        // recyclerMedia shows folders with the linear layout manager and folderAdapter, whose taps
        // reach folderListener.
        FragmentMediaLibraryBinding folderListBinding = (FragmentMediaLibraryBinding) this.binding;
        if (folderListBinding != null) {
            RecyclerView recyclerView = folderListBinding.recyclerMedia;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(this.linearLayoutManager);
            }
        }
        this.folderAdapter.listener = this.folderListener;
        FragmentMediaLibraryBinding folderAdapterBinding = (FragmentMediaLibraryBinding) this.binding;
        if (folderAdapterBinding != null) {
            RecyclerView recyclerView = folderAdapterBinding.recyclerMedia;
            if (recyclerView != null) {
                recyclerView.setAdapter(this.folderAdapter);
            }
        }
        // recyclerRepo shows media with the grid layout manager, the spacing decoration and
        // mediaAdapter, whose taps reach mediaListener.
        FragmentMediaLibraryBinding gridBinding = (FragmentMediaLibraryBinding) this.binding;
        if (gridBinding != null) {
            RecyclerView recyclerView = gridBinding.recyclerRepo;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(this.gridLayoutManager);
            }
        }
        FragmentMediaLibraryBinding decorationBinding = (FragmentMediaLibraryBinding) this.binding;
        if (decorationBinding != null) {
            RecyclerView recyclerView = decorationBinding.recyclerRepo;
            if (recyclerView != null) {
                recyclerView.addItemDecoration(this.itemInsetDecoration);
            }
        }
        this.mediaAdapter.selectionListener = this.mediaListener;
        FragmentMediaLibraryBinding mediaAdapterBinding = (FragmentMediaLibraryBinding) this.binding;
        if (mediaAdapterBinding != null) {
            RecyclerView recyclerView = mediaAdapterBinding.recyclerRepo;
            if (recyclerView != null) {
                recyclerView.setAdapter(this.mediaAdapter);
            }
        }
        // The first load is posted only on a first creation, when there is no saved state, and
        // runs 500 ms later with the view model and this activity's ContentResolver; a restored
        // fragment does not post it.
        if (bundle == null) {
            Activity activity = getActivity();
            if (activity != null) {
                MediaLibraryViewModel viewModel = this.mediaLibraryViewModel;
                ContentResolver contentResolver = activity.getContentResolver();
                new Handler().postDelayed(new LoadMediaRunnable(viewModel, contentResolver), 500L);
            }
        }
        FragmentMediaLibraryBinding refreshBinding = (FragmentMediaLibraryBinding) this.binding;
        if (refreshBinding != null) {
            SwipeRefreshLayout swipeRefreshLayout = refreshBinding.refreshLayoutMedias;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public final void onRefresh() {
                        MediaLibraryViewModel viewModel = requireViewModel(MediaLibraryFragment.this);
                        Activity activity = MediaLibraryFragment.this.getActivity();
                        ContentResolver contentResolver = activity.getContentResolver();
                        FolderModel folder = requireViewModel(MediaLibraryFragment.this).selectedFolder;
                        viewModel.loadMedia(contentResolver, folder != null ? folder.value : null);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Only defers to the base class.
        super.onDestroyView();
    }
}
