package app.home.library;

import com.google.gson.Gson;

import app.base.BaseViewModel;
import app.media.MediaRepository;
import app.util.SchedulerProvider;

import javax.inject.Provider;

/**
 * Builds a fresh MediaLibraryViewModel on every get call. The repository and scheduler provider are
 * assigned to fields rather than passed to a constructor.
 */
public final class MediaLibraryViewModel_Factory implements Provider {
    public final Provider<MediaRepository> repositoryProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<Gson> gsonProvider;

    public MediaLibraryViewModel_Factory(Provider<MediaRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider, Provider<Gson> gsonProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.gsonProvider = gsonProvider;
    }

    public Object get() {
        BaseViewModel viewModel = new MediaLibraryViewModel();
        viewModel.appWorkHelper = repositoryProvider.get();
        viewModel.schedulerProvider = schedulerProvider.get();
        gsonProvider.get();

        return viewModel;
    }
}
