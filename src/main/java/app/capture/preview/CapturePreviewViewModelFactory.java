package app.capture.preview;

import app.media.MediaRepository;
import app.settings.AppPreferences;
import app.util.ExportUseCase;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class CapturePreviewViewModelFactory implements Provider {
   public final Provider<ExportUseCase> mediaStoreProvider;
   public final Provider<AppPreferences> preferencesProvider;
   public final Provider<MediaRepository> repositoryProvider;
   public final Provider<Gson> contextProvider;

   /**
    * Builds a new view model on every call. Dependencies are assigned to fields after
    * construction, so the constructor cannot use them. contextProvider is still resolved once per
    * call.
    */
   @Override
   public Object get() {
      CapturePreviewViewModel viewModel = new CapturePreviewViewModel();
      viewModel.appWorkHelper = this.repositoryProvider.get();
      viewModel.schedulerProvider = this.mediaStoreProvider.get();
      this.contextProvider.get();
      viewModel.commonConfig = this.preferencesProvider.get();
      return viewModel;
   }

   public CapturePreviewViewModelFactory(Provider<MediaRepository> repositoryProvider, Provider<ExportUseCase> mediaStoreProvider, Provider<Gson> contextProvider, Provider<AppPreferences> preferencesProvider) {
      this.repositoryProvider = repositoryProvider;
      this.mediaStoreProvider = mediaStoreProvider;
      this.contextProvider = contextProvider;
      this.preferencesProvider = preferencesProvider;
   }
}
