package app.ui.preview;

import d.e.e.h_2;

import app.media.MediaRepository;
import app.camera.video.core.util.export.ExportUseCase;

import javax.inject.Provider;

/**
 * Builds a fresh view model on every get call. The repository and export use case are assigned to
 * fields rather than passed to a constructor.
 */
public final class PreviewViewModel_Factory implements Provider {

    public final Provider<MediaRepository> repoProvider;
    public final Provider<ExportUseCase> storeProvider;
    public final Provider<h_2> helperProvider;

    public PreviewViewModel_Factory(Provider<MediaRepository> repoProvider, Provider<ExportUseCase> storeProvider, Provider<h_2> helperProvider) {
        this.repoProvider = repoProvider;
        this.storeProvider = storeProvider;
        this.helperProvider = helperProvider;
    }

    public Object get() {

        PreviewViewModel previewViewModel = new PreviewViewModel();
        previewViewModel.appWorkHelper = repoProvider.get();
        previewViewModel.schedulerProvider = storeProvider.get();
        h_2 helper = helperProvider.get();

        return previewViewModel;
    }
}
