package app.settings2;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import app.base.BaseViewModel;
import app.settings.AppPreferences;

/**
 * All three toggles start on and JPEG quality at 100, matching the fragment's checked mapping, until the factory
 * sets what is stored.
 */
public final class SettingsViewModel extends BaseViewModel {

	public final ObservableBoolean audioRecordingEnabled = new ObservableBoolean(true);
	public final ObservableBoolean fullImageQuality = new ObservableBoolean(true);
	public final ObservableBoolean volumeCaptureEnabled = new ObservableBoolean(true);
	public final ObservableInt jpegQuality = new ObservableInt(100);

	public AppPreferences commonConfig;
}
