package app.gallery.ui;

import app.base.BaseViewModel;
import app.media.MediaRepository;
import app.util.SchedulerProvider;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class GalleryViewModelFactory implements Provider {
   public final Provider<SchedulerProvider> schedulerProvider;
   public final Provider<Gson> gsonProvider;
   public final Provider<MediaRepository> repositoryProvider;

   /**
    * Builds a new view model on every call. Repository and scheduler provider are assigned to fields
    * after construction. gsonProvider is still resolved on each call.
    */
   @Override
   public Object get() {
      BaseViewModel viewModel = new GalleryViewModel();
      viewModel.appWorkHelper = this.repositoryProvider.get();
      viewModel.schedulerProvider = this.schedulerProvider.get();
      this.gsonProvider.get();
      return viewModel;
   }

   public GalleryViewModelFactory(Provider<MediaRepository> repositoryProvider, Provider<SchedulerProvider> schedulerProvider, Provider<Gson> gsonProvider) {
      this.repositoryProvider = repositoryProvider;
      this.schedulerProvider = schedulerProvider;
      this.gsonProvider = gsonProvider;
   }
}
