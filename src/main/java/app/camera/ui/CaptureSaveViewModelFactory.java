/*
 * Builds a new CaptureSaveViewModel each time get() is called and fills its dependency fields from
 * the stored providers. Every provider is called once per get(), in field order, including the two
 * whose values are not kept on the view model.
 */
package app.camera.ui;

import android.os.Handler;

import app.media.MediaRepository;
import app.render.VideoParam;
import app.settings.AppPreferences;
import app.util.SchedulerProvider;
import javax.inject.Provider;

public final class CaptureSaveViewModelFactory implements Provider {
   public final Provider<MediaRepository> repositoryProvider;
   public final Provider<SchedulerProvider> schedulerProvider;
   public final Provider<com.google.gson.Gson> gsonProvider;
   public final Provider<AppPreferences> preferencesProvider;
   public final Provider<Handler> handlerProvider;
   public final Provider<CamData> camDataProvider;
   public final Provider<VideoParam> videoParamProvider;

   @Override
   public Object get() {
      // A new instance per call, so no view model is shared between get() calls.
      CaptureSaveViewModel viewModel = new CaptureSaveViewModel();
      viewModel.appWorkHelper = this.repositoryProvider.get();
      viewModel.schedulerProvider = this.schedulerProvider.get();
      // Resolved but not injected.
      com.google.gson.Gson gson = this.gsonProvider.get();
      viewModel.commonConfig = this.preferencesProvider.get();
      // timerTask reposts itself on this handler, so it must be set before the timer starts.
      viewModel.handler = this.handlerProvider.get();
      viewModel.camData = this.camDataProvider.get();
      // Resolved but not injected.
      VideoParam videoParam = this.videoParamProvider.get();
      return viewModel;
   }

   /**
    * Only stores the providers; nothing is resolved until get() is called.
    */
   public CaptureSaveViewModelFactory(Provider<MediaRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider, Provider<com.google.gson.Gson> gsonProvider, Provider<AppPreferences> preferencesProvider, Provider<Handler> handlerProvider, Provider<CamData> camDataProvider, Provider<VideoParam> videoParamProvider) {
      this.repositoryProvider = repositoryProvider;
      this.schedulerProvider = schedulerProvider;
      this.gsonProvider = gsonProvider;
      this.preferencesProvider = preferencesProvider;
      this.handlerProvider = handlerProvider;
      this.camDataProvider = camDataProvider;
      this.videoParamProvider = videoParamProvider;
   }
}
