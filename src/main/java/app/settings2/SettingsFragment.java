/*
 * Settings screen that binds its layout to a SettingsViewModel and reacts to it. getViewModel
 * fetches the view model and stores it in settingsViewModel, which setupData then reads, so
 * getViewModel has to run first. setupData watches the loading flag to show or dismiss a spinner
 * and the status code to leave the screen, offer a rating dialog or open a mail chooser. It then
 * attaches one shared listener to the three switches, which mirrors each toggle into the view
 * model's observable and writes it to the preferences under its PrefKey.
 */
package app.settings2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.taltator.camcorder.plus.R;

import java.util.Objects;

import app.base.BaseBindingFragment;
import app.base.BaseViewModel;
import app.ui.titledialog.RatingDialog;
import app.ui.databinding.SettingsLayoutBinding;
import app.di.ViewModelFactory;
import app.settings.AppPreferences;
import app.settings.PrefKey;
import app.text.StringUtils;

public final class SettingsFragment extends BaseBindingFragment {
	
	@Override
	public BaseViewModel getViewModel() {
		// Reuse the view model kept in the store under its default key, or create it with the factory
		settingsViewModel = new ViewModelProvider(this, vmFactory).get(SettingsViewModel.class);
		return settingsViewModel;
	}
	
	@Override
	public void setupData(Bundle savedInstanceState) {
		if (settingsViewModel.loading != null) {
			settingsViewModel.loading.observe(getViewLifecycleOwner(), new Observer() {
				@Override
			    public void onChanged(Object o) {
			        Boolean shouldShowLoading = (Boolean) o;
					// A null value matches neither branch, so the spinner keeps its current state.
					if (Objects.equals(shouldShowLoading, true)) {
			            showLoading();
			        } else if (Objects.equals(shouldShowLoading, false)) {
			            dismissLoading();
			        }
			    }
			});
		}
		settingsViewModel.status.observe(getViewLifecycleOwner(), new Observer() {
			@Override
		    public void onChanged(Object o) {
		        Integer status = (Integer) o;
				// Null and any status other than 0, 2 and 3 are ignored.
				if (status != null && status == 0) {
					hideKeyboardAndGoBack();
				} else if (status != null && status == 2) {
					androidx.fragment.app.FragmentActivity ctx = getActivity();
					// No dialog is shown when getActivity() returns null.
					if (ctx != null) {
						RatingDialog dialog = new RatingDialog(ctx);
						dialog.listener = new RatingCallback(SettingsFragment.this);
						// The listener is assigned before show is posted, and show then runs 200
						// ms later on the dialog's handler.
						dialog.handler.postDelayed(dialog::show, 200L);
					}
				} else if (status != null && status == 3) {
					Fragment fragment = SettingsFragment.this;
					// An ACTION_SEND intent with the message/rfc822 type limits the chooser to
					// apps that handle mail.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("message/rfc822");
					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
					intent.putExtra(Intent.EXTRA_SUBJECT,
							StringUtils.newBuilderWith("Feedback - ")
							.append(fragment.getString(R.string.app_name)).append(" App")
							.toString());
					// When no app can take the intent, a short toast is shown instead of letting
					// the exception escape.
					try {
						fragment.startActivity(Intent.createChooser(intent, "Send mail..."));
					} catch (ActivityNotFoundException e) {
						Toast.makeText(fragment.getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
					}
				}
		    }
		});
		
		if (binding != null) {
			SettingsLayoutBinding settingsBinding = (SettingsLayoutBinding) binding;
			// All three switches share switchListener, which tells them apart by view id.
			if (settingsBinding.switchAudio != null) settingsBinding.switchAudio.setOnCheckedChangeListener(switchListener);
			if (settingsBinding.switchImage != null) settingsBinding.switchImage.setOnCheckedChangeListener(switchListener);
			if (settingsBinding.switchVolume != null) settingsBinding.switchVolume.setOnCheckedChangeListener(switchListener);
		}
	}

	@Override
	public void setupViews() {

	}

	public final CompoundButton.OnCheckedChangeListener switchListener
			= new CompoundButton.OnCheckedChangeListener() {
		@Override
	    public void onCheckedChanged(CompoundButton v, boolean checked) {
			switch (v.getId()) {
				case R.id.toggleAudioRecording: {
					SettingsViewModel viewModel = settingsViewModel;
					// The observable is set only when it differs from checked, while the
					// preference below is written on every change.
					if (checked != viewModel.audioRecordingEnabled.get()) viewModel.audioRecordingEnabled.set(checked);
					viewModel.commonConfig.putBoolean2(PrefKey.AUDIO_RECORDING.toString(), checked);
					break;
				}
				case R.id.toggleImageQuality: {
					SettingsViewModel viewModel = settingsViewModel;
					if (checked != viewModel.fullImageQuality.get()) viewModel.fullImageQuality.set(checked);
					viewModel.commonConfig.putBoolean2(PrefKey.FULL_IMAGE_QUALITY.toString(), checked);
					// JPEG quality follows the toggle: checked gives 100 and unchecked gives 90,
					// the same mapping the factory uses when it builds the view model.
					int quality = checked ? 100 : 90;
					viewModel.jpegQuality.set(quality);
					break;
				}
				case R.id.toggleVolumeCapture:{
					SettingsViewModel viewModel = settingsViewModel;
					if (checked != viewModel.volumeCaptureEnabled.get()) viewModel.volumeCaptureEnabled.set(checked);
					viewModel.commonConfig.putBoolean2(PrefKey.VOLUME_CAPTURE.toString(), checked);
				}
			}
	    }
	};

	
	@Override
	public int getLayoutId() {
        return R.layout.fragment_settings;
    }
	
	@Override
	public int getVariableId() {
        return 10;
    }
    
	/**
	 * This must be set before getViewModel runs, because ViewModelProvider uses it to create the
	 * view model.
	 */
	public ViewModelFactory vmFactory;
	public SettingsViewModel settingsViewModel;
	/**
	 * RatingCallback writes the rating flag through this field, which is separate from the view
	 * model's commonConfig that the switches use.
	 */
	public AppPreferences commonConfig;
}
