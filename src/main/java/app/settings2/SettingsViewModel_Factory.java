/*
 * Builds a new SettingsViewModel on each get call and injects the repository, scheduler provider
 * and preference store from the providers given to the constructor. It then loads the three stored
 * toggles, each defaulting to true when unset, and derives JPEG quality from the image-quality
 * toggle, so a new view model starts from the saved settings rather than its built-in defaults.
 */
package app.settings2;

import app.media.MediaRepository;
import app.settings.AppPreferences;
import app.settings.PrefKey;
import app.util.SchedulerProvider;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Provider {

	@Override
	public Object get() {
		SettingsViewModel instance = new SettingsViewModel();
		instance.appWorkHelper = repositoryProvider.get();
		instance.schedulerProvider = schedulerProvider.get();
		Gson gson = gsonProvider.get();
		instance.commonConfig = commonConfigProvider.get();
		// The switches show what is stored, with the defaults the camera and editor read.
		instance.audioRecordingEnabled.set(instance.commonConfig.getBoolean2(PrefKey.AUDIO_RECORDING.toString(), true));
		instance.fullImageQuality.set(instance.commonConfig.getBoolean2(PrefKey.FULL_IMAGE_QUALITY.toString(), true));
		instance.volumeCaptureEnabled.set(instance.commonConfig.getBoolean2(PrefKey.VOLUME_CAPTURE.toString(), true));
		// Example: a stored FULL_IMAGE_QUALITY of false gives jpegQuality 90, and true or unset
		// gives 100, matching the fragment's switch listener.
		instance.jpegQuality.set(instance.fullImageQuality.get() ? 100 : 90);
		return instance;
	}

	public SettingsViewModel_Factory(Provider<MediaRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider, Provider<Gson> gsonProvider, Provider<AppPreferences> commonConfigProvider) {
		this.repositoryProvider = repositoryProvider;
		this.schedulerProvider = schedulerProvider;
		this.gsonProvider = gsonProvider;
		this.commonConfigProvider = commonConfigProvider;
    }

	public final Provider<MediaRepository> repositoryProvider;
	public final Provider<SchedulerProvider> schedulerProvider;
	public final Provider<Gson> gsonProvider;
	public final Provider<AppPreferences> commonConfigProvider;

}
