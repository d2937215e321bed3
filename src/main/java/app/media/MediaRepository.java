package app.media;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

/**
 * Every method returns its result wrapped in an Observable, not the value itself.
 */
public interface MediaRepository {
  Observable<List<MediaModel>> loadAllMedia(ContentResolver contentResolver);

  Observable<List<MediaModel>> loadMediaByFolder(ContentResolver contentResolver, String folder);

  Observable<List<FolderModel>> loadFolders(ContentResolver contentResolver);

  /**
   * These two may throw IOException when called, before any Observable is returned.
   */
  Observable<Bitmap> loadThumbnail(ContentResolver contentResolver, Uri uri) throws IOException;

  Observable<MediaPlayer> createPlayer(ContentResolver contentResolver, Uri uri) throws IOException;

  Observable<Uri> getUri(ContentResolver contentResolver);

  Observable<FileEntry> saveImage(ContentResolver contentResolver, Bitmap bitmap, int quality);
}
