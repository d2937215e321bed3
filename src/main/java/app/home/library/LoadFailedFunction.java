package app.home.library;

import h.i_2;
import h.n.b.l;
import h.n.c.h_2;

/**
 * Function object that sends an error to MediaLibraryViewModel.onLoadFailed for the view model
 * given at construction.
 */
public final class LoadFailedFunction extends h_2 implements l<Throwable, i_2> {
    public LoadFailedFunction(MediaLibraryViewModel viewModel) {
        super(1, viewModel, MediaLibraryViewModel.class, "onLoadFailed", "onLoadFailed(Ljava/lang/Throwable;)V", 0);
    }

    @Override
    public i_2 c(Throwable error) {
        MediaLibraryViewModel.onLoadFailed((MediaLibraryViewModel) this.e, error);
        return i_2.a;
    }
}
