package app.ui.pagepreview;

import com.google.gson.Gson;

import app.base.BaseViewModel;
import app.media.MediaRepository;
import app.util.ExportUseCase;

import javax.inject.Provider;

/**
 * Builds a fresh view model on every get call. The repository and export use case are assigned to
 * fields rather than passed to a constructor.
 */
public final class PagePreviewViewModel_Factory implements Provider {
    public final Provider<MediaRepository> repoProvider;
    public final Provider<ExportUseCase> storeProvider;
    public final Provider<Gson> helperProvider;

    public PagePreviewViewModel_Factory(Provider<MediaRepository> repoProvider, Provider<ExportUseCase> storeProvider, Provider<Gson> helperProvider) {
        this.repoProvider = repoProvider;
        this.storeProvider = storeProvider;
        this.helperProvider = helperProvider;
    }

    public Object get() {
        BaseViewModel viewModel = new PagePreviewViewModel();
        viewModel.appWorkHelper = repoProvider.get();
        viewModel.schedulerProvider = storeProvider.get();
        Gson helper = helperProvider.get();

        return viewModel;
    }
}
