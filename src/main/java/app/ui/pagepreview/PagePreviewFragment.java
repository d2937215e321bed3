/*
 * Shows one media item as an image or a video page, driven by its own PagePreviewViewModel.
 * setupData observes the model's loading event to show or hide a loading indicator and its status
 * event to go back, load the video or toggle playback. It then posts a PreviewLoadTask that fills
 * the model from the fragment's arguments 300 ms later. pagePreviewViewModel is assigned by
 * getViewModel, and each method that reads it throws while it is still null. onPause pauses the
 * video and copies the view's playing state back into the model.
 */
package app.ui.pagepreview;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.VideoView;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseBindingFragment;
import app.base.BaseViewModel;
import app.base.SingleLiveEvent;
import app.ui.databinding.VideoBindingBase;
import app.di.ViewModelFactory;

import com.taltator.camcorder.plus.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PagePreviewFragment extends BaseBindingFragment {

    /**
     * Set by getViewModel. It is read by the observers below and by PreviewCompletionListener
     * through the fragment reference.
     */
    public PagePreviewViewModel pagePreviewViewModel;
    /**
     * Must be set before getViewModel runs, which throws with the name vmFactory while it is null.
     */
    public ViewModelFactory viewModelFactory;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_page_preview;
    }

    @Override
    public int getVariableId() {
        return 7;
    }

    @Override
    public void setupData(@Nullable Bundle savedInstanceState) {
        BaseViewModel baseViewModel = pagePreviewViewModel;

        // Captured so the anonymous observers below can reach this fragment's model, binding and
        // navigation methods.
        final PagePreviewFragment fragment = this;

        // throwUninitializedPropertyAccessException itself throws, so the throw null after it is
        // never reached; it only ends the branch for the compiler.
        if (baseViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagePreviewViewModel");
            throw null;
        }
        SingleLiveEvent<Boolean> loading = baseViewModel.loading;

        // When the loading event is null, no observer is registered and this page never shows the
        // loading indicator.
        if (loading != null) {
            // Observing with the view lifecycle owner stops delivery once the view is destroyed,
            // so the callbacks never touch views that are gone.
            LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
            loading.observe(lifecycleOwner, new Observer() {
                @Override
                public void onChanged(Object value) {
                    Boolean isLoading = (Boolean) value;
                    if (Intrinsics.areEqual(isLoading, Boolean.TRUE)) {
                        fragment.showLoading();
                        return;
                    } else {
                        // Values other than TRUE or FALSE, such as null, fall through and leave
                        // the indicator as it is.
                        if (Intrinsics.areEqual(isLoading, Boolean.FALSE)) {
                            fragment.dismissLoading();
                            return;
                        }

                    }
                }

            });
        }

        baseViewModel = pagePreviewViewModel;
        if (baseViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagePreviewViewModel");
            throw null;
        }
        SingleLiveEvent<Integer> status = baseViewModel.status;
        LifecycleOwner statusOwner = getViewLifecycleOwner();
        status.observe(statusOwner, new Observer() {
            @Override
            public void onChanged(Object value) {
                Integer code = (Integer) value;
                // Status 0 hides the keyboard and goes back, 2 loads the video and 3 toggles
                // playback. Null or any other value does nothing.
                if (code == null || code != 0) {
                    if (code == null || code != 2) {
                        if (code != null && code == 3) {
                            // toggle playback and publish the new playing state
                            PagePreviewViewModel viewModel = fragment.pagePreviewViewModel;
                            if (viewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pagePreviewViewModel");
                                throw null;
                            }
                            ObservableBoolean observableBoolean;
                            VideoBindingBase dataBinding;
                            boolean isPlaying = false;
                            // The model's isPlaying flag picks the action: true pauses the view
                            // and false starts it. onPause and PreviewCompletionListener refresh
                            // that flag from the view so it tracks the player.
                            if (viewModel.isPlaying.get()) {
                                dataBinding = (VideoBindingBase) fragment.binding;
                                if (dataBinding != null) {
                                    VideoView videoView = dataBinding.videoView;
                                    if (videoView != null) {
                                        videoView.pause();
                                    }
                                }
                            } else {
                                dataBinding = (VideoBindingBase) fragment.binding;
                                if (dataBinding != null) {
                                    VideoView videoView = dataBinding.videoView;
                                    if (videoView != null) {
                                        videoView.start();
                                    }
                                }
                            }
                            viewModel = fragment.pagePreviewViewModel;
                            if (viewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pagePreviewViewModel");
                                throw null;
                            }
                            // After start or pause, the flag is read back from VideoView.isPlaying
                            // rather than inverted, so it matches what the player reports. With no
                            // binding or no video view it becomes false.
                            observableBoolean = viewModel.isPlaying;
                            dataBinding = (VideoBindingBase) fragment.binding;
                            if (dataBinding != null) {

                                VideoView videoView = dataBinding.videoView;

                                if (videoView != null) {
                                    isPlaying = videoView.isPlaying();
                                }

                            }
                            observableBoolean.set(isPlaying);
                        }
                        return;
                    } else {
                        // Loads the uri that PreviewLoadTask stored in videoUri just before it
                        // posted status 2. Nothing here starts playback; a later status 3 does.
                        VideoBindingBase dataBinding = (VideoBindingBase) fragment.binding;
                        if (dataBinding != null) {

                            VideoView videoView = dataBinding.videoView;
                            if (videoView != null) {
                                PagePreviewViewModel viewModel = fragment.pagePreviewViewModel;
                                if (viewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("pagePreviewViewModel");
                                    throw null;
                                }

                                videoView.setVideoURI(viewModel.videoUri.get());
                            }
                        }

                        dataBinding = (VideoBindingBase) fragment.binding;
                        if (dataBinding != null) {

                            VideoView videoView = dataBinding.videoView;
                            if (videoView != null) {

                                // When the clip finishes, the listener resets isPlaying from the
                                // view, so the next status 3 starts playback instead of pausing.
                                videoView.setOnCompletionListener(
                                        new PreviewCompletionListener(fragment));
                            }
                        }
                    }
                } else {
                    fragment.hideKeyboardAndGoBack();
                }
            }
        });
        // The arguments come from PagePreviewAdapter.createFragment. A fragment without arguments
        // never fills its model and shows neither an image nor a video.
        Bundle arguments = getArguments();
        if (arguments != null) {
            Uri uri = arguments.getParcelable("extra_uri");
            // Defaults to false, so a missing flag shows the item as an image.
            boolean isVideo = arguments.getBoolean("extra_video", false);
            PagePreviewViewModel viewModel = pagePreviewViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pagePreviewViewModel");
                throw null;
            }
            // The no-argument Handler posts to the calling thread's looper. The task runs 300 ms
            // later, so the uri fields and status 2 arrive after setupData has returned.
            new Handler().postDelayed(new PreviewLoadTask(viewModel, isVideo, uri), 300L);
        }
    }

    public void setupViews() {
    }

    public void onStart() {
        super.onStart();
    }

    public void onPause() {
        VideoView videoView;
        // Pausing here stops the video whenever the page or screen is left. The flag is then
        // re-read from the view, so the model no longer reports playback.
        super.onPause();
        VideoBindingBase dataBinding = (VideoBindingBase) binding;
        if (dataBinding != null) {
            videoView = dataBinding.videoView;
            if (videoView != null) {
                videoView.pause();
            }
        }
        PagePreviewViewModel viewModel = pagePreviewViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagePreviewViewModel");
            throw null;
        }
        ObservableBoolean observableBoolean = viewModel.isPlaying;
        dataBinding = (VideoBindingBase) binding;
        boolean isPlaying = false;
        if (dataBinding != null) {
            videoView = dataBinding.videoView;
            if (videoView != null) {

                isPlaying = videoView.isPlaying();
            }
        }
        observableBoolean.set(isPlaying);
    }

    @NotNull
    public BaseViewModel getViewModel() {

        ViewModelFactory factory;

        factory = viewModelFactory;


        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vmFactory");
            throw null;
        }

        // The provider is scoped to this fragment, so each page gets its own PagePreviewViewModel.
        // It is built through viewModelFactory on the first request and reused while this
        // fragment's view model store lives.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, factory);

        PagePreviewViewModel viewModel = viewModelProvider.get(PagePreviewViewModel.class);

        pagePreviewViewModel = viewModel;
        return pagePreviewViewModel;
    }
}
