package app.settings2;

import app.media.MediaRepository;
import app.settings.AppPreferences;
import app.util.usecase.ExportUseCase;

import d.e.e.h_2;

public final class SettingsViewModel_Factory implements g.a.a {

	/**
	 * Each get() builds a new SettingsViewModel.
	 */
	@Override
	public Object get() {
		SettingsViewModel instance = new SettingsViewModel();
		// Provider names do not match their types: prefsProvider supplies the MediaRepository and
		// repositoryProvider the ExportUseCase.
		instance.mediaRepository = prefsProvider.get();
		instance.exportUseCase = repositoryProvider.get();
		h_2 gson = gsonProvider.get();
		instance.commonConfig = commonConfigProvider.get();
		return instance;
	}

	public SettingsViewModel_Factory(g.a.a<MediaRepository> prefsProvider, g.a.a<ExportUseCase> repositoryProvider, g.a.a<h_2> gsonProvider, g.a.a<AppPreferences> commonConfigProvider) {
		this.prefsProvider = prefsProvider;
		this.repositoryProvider = repositoryProvider;
		this.gsonProvider = gsonProvider;
		this.commonConfigProvider = commonConfigProvider;
    }

	public final g.a.a<MediaRepository> prefsProvider;
	public final g.a.a<ExportUseCase> repositoryProvider;
	public final g.a.a<h_2> gsonProvider;
	public final g.a.a<AppPreferences> commonConfigProvider;

}
