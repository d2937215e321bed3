package app.ui.preview;

import com.google.gson.Gson;

import app.media.MediaRepository;
import app.util.ExportUseCase;

import javax.inject.Provider;

/**
 * Builds a fresh view model on every get call. The repository and export use case are assigned to
 * fields rather than passed to a constructor.
 */
public final class PreviewViewModel_Factory implements Provider {

    public final Provider<MediaRepository> repositoryProvider;
    public final Provider<ExportUseCase> exportUseCaseProvider;
    public final Provider<Gson> gsonProvider;

    public PreviewViewModel_Factory(Provider<MediaRepository> repositoryProvider, Provider<ExportUseCase> exportUseCaseProvider, Provider<Gson> gsonProvider) {
        this.repositoryProvider = repositoryProvider;
        this.exportUseCaseProvider = exportUseCaseProvider;
        this.gsonProvider = gsonProvider;
    }

    public Object get() {

        PreviewViewModel previewViewModel = new PreviewViewModel();
        previewViewModel.appWorkHelper = repositoryProvider.get();
        previewViewModel.schedulerProvider = exportUseCaseProvider.get();
        gsonProvider.get();

        return previewViewModel;
    }
}
