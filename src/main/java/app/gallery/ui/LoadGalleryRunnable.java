/*
 * Defers a gallery load. When run, it calls loadMedia on the held view model with the held
 * ContentResolver.
 */
package app.gallery.ui;

import android.content.ContentResolver;

public final class LoadGalleryRunnable implements Runnable {
   public final GalleryViewModel viewModel;
   public final ContentResolver resolver;

   @Override
   public final void run() {
      this.viewModel.loadMedia(this.resolver);
   }

   public LoadGalleryRunnable(GalleryViewModel viewModel, ContentResolver resolver) {
      this.viewModel = viewModel;
      this.resolver = resolver;
   }
}
