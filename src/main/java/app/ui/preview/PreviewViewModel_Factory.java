package app.ui.preview;

import com.google.gson.Gson;

import app.media.MediaRepository;
import app.util.SchedulerProvider;

import javax.inject.Provider;

/**
 * Builds a fresh view model on every get call. The repository and scheduler provider are assigned to
 * fields rather than passed to a constructor.
 */
public final class PreviewViewModel_Factory implements Provider {

    public final Provider<MediaRepository> repositoryProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<Gson> gsonProvider;

    public PreviewViewModel_Factory(Provider<MediaRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider, Provider<Gson> gsonProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.gsonProvider = gsonProvider;
    }

    public Object get() {

        PreviewViewModel previewViewModel = new PreviewViewModel();
        previewViewModel.appWorkHelper = repositoryProvider.get();
        previewViewModel.schedulerProvider = schedulerProvider.get();
        gsonProvider.get();

        return previewViewModel;
    }
}
