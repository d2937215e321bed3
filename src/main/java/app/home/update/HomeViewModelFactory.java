package app.home.update;

import app.base.BaseViewModel;
import app.media.MediaRepository;
import app.util.ExportUseCase;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Builds a new HomeViewModel on every get(). The field names differ from what they supply.
 */
public final class HomeViewModelFactory implements Provider {
    public final Provider<MediaRepository> configProvider;
    public final Provider<ExportUseCase> mediaProvider;
    public final Provider<Gson> prefsProvider;

    public HomeViewModelFactory(Provider<MediaRepository> configProvider, Provider<ExportUseCase> mediaProvider, Provider<Gson> prefsProvider) {
        this.configProvider = configProvider;
        this.mediaProvider = mediaProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public Object get() {
        BaseViewModel viewModel = new HomeViewModel();
        // configProvider supplies the MediaRepository stored as appWorkHelper, and mediaProvider
        // supplies the SchedulerProvider.
        viewModel.appWorkHelper = this.configProvider.get();
        viewModel.schedulerProvider = this.mediaProvider.get();
        this.prefsProvider.get();
        return viewModel;
    }
}
