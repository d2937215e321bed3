package app.capture.preview;

import app.media.MediaRepository;
import app.settings.AppPreferences;
import app.util.SchedulerProvider;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class CapturePreviewViewModelFactory implements Provider {
   public final Provider<SchedulerProvider> schedulerProvider;
   public final Provider<AppPreferences> preferencesProvider;
   public final Provider<MediaRepository> repositoryProvider;
   public final Provider<Gson> gsonProvider;

   /**
    * Builds a new view model on every call. Dependencies are assigned to fields after
    * construction, so the constructor cannot use them. gsonProvider is still resolved once per
    * call.
    */
   @Override
   public Object get() {
      CapturePreviewViewModel viewModel = new CapturePreviewViewModel();
      viewModel.appWorkHelper = this.repositoryProvider.get();
      viewModel.schedulerProvider = this.schedulerProvider.get();
      this.gsonProvider.get();
      viewModel.commonConfig = this.preferencesProvider.get();
      return viewModel;
   }

   public CapturePreviewViewModelFactory(Provider<MediaRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider, Provider<Gson> gsonProvider, Provider<AppPreferences> preferencesProvider) {
      this.repositoryProvider = repositoryProvider;
      this.schedulerProvider = schedulerProvider;
      this.gsonProvider = gsonProvider;
      this.preferencesProvider = preferencesProvider;
   }
}
