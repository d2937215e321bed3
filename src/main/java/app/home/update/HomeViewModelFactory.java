package app.home.update;

import app.base.BaseViewModel;
import app.media.MediaRepository;
import app.util.rx.SchedulerProvider;

import d.e.e.h_2;

/**
 * Builds a new HomeViewModel on every get(). The field names differ from what they supply.
 */
public final class HomeViewModelFactory implements g.a.a {
    public final g.a.a<MediaRepository> configProvider;
    public final g.a.a<SchedulerProvider> mediaProvider;
    public final g.a.a<h_2> prefsProvider;

    public HomeViewModelFactory(g.a.a<MediaRepository> configProvider, g.a.a<SchedulerProvider> mediaProvider, g.a.a<h_2> prefsProvider) {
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
