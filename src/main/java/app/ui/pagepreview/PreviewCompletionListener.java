/*
 * The media player calls this when the page's video finishes. It copies VideoView.isPlaying into
 * the model's isPlaying flag, so the fragment's next status 3 starts playback instead of pausing.
 */
package app.ui.pagepreview;

import android.media.MediaPlayer;
import android.widget.VideoView;

import androidx.databinding.ObservableBoolean;

import app.ui.databinding.VideoBindingBase;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {

    public final PagePreviewFragment fragment;

    public PreviewCompletionListener(PagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        PagePreviewViewModel viewModel = fragment.pagePreviewViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagePreviewViewModel");
            throw null;
        }
        ObservableBoolean observableBoolean = viewModel.isPlaying;
        VideoBindingBase dataBinding = (VideoBindingBase) fragment.binding;
        // With no binding or no video view, the flag is set to false.
        boolean isPlaying;
        if (dataBinding != null) {
            VideoView videoView = dataBinding.videoView;
            isPlaying = videoView != null ? videoView.isPlaying() : false;
        } else {
            isPlaying = false;
        }

        observableBoolean.set(isPlaying);
    }
}
