package app.gallery.ui;

import app.base.BaseViewModel;
import app.media.MediaRepository;
import app.util.ExportUseCase;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class GalleryViewModelFactory implements Provider {
   public final Provider<ExportUseCase> exportUseCaseProvider;
   public final Provider<Gson> gsonProvider;
   public final Provider<MediaRepository> repositoryProvider;

   /**
    * Builds a new view model on every call. Repository and export use case are assigned to fields
    * after construction. gsonProvider is still resolved on each call.
    */
   @Override
   public Object get() {
      BaseViewModel viewModel = new GalleryViewModel();
      viewModel.appWorkHelper = this.repositoryProvider.get();
      viewModel.schedulerProvider = this.exportUseCaseProvider.get();
      this.gsonProvider.get();
      return viewModel;
   }

   public GalleryViewModelFactory(Provider<MediaRepository> repositoryProvider, Provider<ExportUseCase> exportUseCaseProvider, Provider<Gson> gsonProvider) {
      this.repositoryProvider = repositoryProvider;
      this.exportUseCaseProvider = exportUseCaseProvider;
      this.gsonProvider = gsonProvider;
   }
}
