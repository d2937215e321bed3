/*
 * A javax.inject Provider that hands out HomeViewModel instances with appWorkHelper and
 * schedulerProvider filled from the injected providers.
 */
package app.home.update;

import app.base.BaseViewModel;
import app.media.MediaRepository;
import app.util.SchedulerProvider;

import com.google.gson.Gson;

import javax.inject.Provider;

/**
 * Builds a new HomeViewModel on every get().
 */
public final class HomeViewModelFactory implements Provider {
    public final Provider<MediaRepository> repositoryProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<Gson> gsonProvider;

    public HomeViewModelFactory(Provider<MediaRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider, Provider<Gson> gsonProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {
        // Each of the three providers is queried once per get, so providers that create new
        // objects give every view model its own.
        BaseViewModel viewModel = new HomeViewModel();
        viewModel.appWorkHelper = this.repositoryProvider.get();
        viewModel.schedulerProvider = this.schedulerProvider.get();
        this.gsonProvider.get();
        return viewModel;
    }
}
