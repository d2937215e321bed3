package app.home.update;

import app.base.BaseViewModel;
import app.media.MediaRepository;
import app.util.ExportUseCase;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Builds a new HomeViewModel on every get().
 */
public final class HomeViewModelFactory implements Provider {
    public final Provider<MediaRepository> repositoryProvider;
    public final Provider<ExportUseCase> exportUseCaseProvider;
    public final Provider<Gson> gsonProvider;

    public HomeViewModelFactory(Provider<MediaRepository> repositoryProvider, Provider<ExportUseCase> exportUseCaseProvider, Provider<Gson> gsonProvider) {
        this.repositoryProvider = repositoryProvider;
        this.exportUseCaseProvider = exportUseCaseProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {
        BaseViewModel viewModel = new HomeViewModel();
        viewModel.appWorkHelper = this.repositoryProvider.get();
        viewModel.schedulerProvider = this.exportUseCaseProvider.get();
        this.gsonProvider.get();
        return viewModel;
    }
}
