package app.home.library;

import android.content.ContentResolver;

public final class LoadMediaRunnable implements Runnable {
    public final MediaLibraryViewModel viewModel;
    public final ContentResolver resolver;

    /**
     * Loads the folders and the media together, as the library's first load.
     */
    @Override
    public final void run() {
        this.viewModel.loadFoldersAndMedia(this.resolver);
    }

    public LoadMediaRunnable(MediaLibraryViewModel viewModel, ContentResolver resolver) {
        this.viewModel = viewModel;
        this.resolver = resolver;
    }
}
