package app.home.library;

import com.google.gson.Gson;

import app.base.BaseViewModel;
import app.media.MediaRepository;
import app.util.ExportUseCase;

import javax.inject.Provider;

/**
 * Builds a fresh MediaLibraryViewModel on every get call. The repository and export use case are
 * assigned to fields rather than passed to a constructor.
 */
public final class MediaLibraryViewModel_Factory implements Provider {
    public final Provider<MediaRepository> repositoryProvider;
    public final Provider<ExportUseCase> exportUseCaseProvider;
    public final Provider<Gson> gsonProvider;

    public MediaLibraryViewModel_Factory(Provider<MediaRepository> repositoryProvider, Provider<ExportUseCase> exportUseCaseProvider, Provider<Gson> gsonProvider) {
        this.repositoryProvider = repositoryProvider;
        this.exportUseCaseProvider = exportUseCaseProvider;
        this.gsonProvider = gsonProvider;
    }

    public Object get() {
        BaseViewModel viewModel = new MediaLibraryViewModel();
        viewModel.appWorkHelper = repositoryProvider.get();
        viewModel.schedulerProvider = exportUseCaseProvider.get();
        gsonProvider.get();

        return viewModel;
    }
}
