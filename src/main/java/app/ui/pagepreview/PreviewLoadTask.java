/*
 * Fills the page model from the fragment's arguments after the delay. isVideoMode is set first; a
 * video item then gets videoUri and status 2, which makes the fragment load it, while an image
 * item gets only imageUri.
 */
package app.ui.pagepreview;

import android.net.Uri;

public final class PreviewLoadTask implements Runnable {

    public final PagePreviewViewModel viewModel;
    public final Uri uri;
    public final boolean isVideo;

    public PreviewLoadTask(PagePreviewViewModel viewModel, boolean isVideo, Uri uri) {
        this.viewModel = viewModel;
        this.isVideo = isVideo;
        this.uri = uri;
    }

    @Override
    public final void run() {
        viewModel.isVideoMode.set(isVideo);
        if(isVideo) {
            viewModel.videoUri.set(uri);
            viewModel.status.setValue(2);
        } else {
            viewModel.imageUri.set(uri);
        }
    }
}
