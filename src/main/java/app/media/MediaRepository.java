package app.media;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.List;

/**
 * Every method returns its result wrapped in an f.a.b, not the value itself.
 */
public interface MediaRepository {
  f.a.b<List<MediaModel>> loadAllMedia(ContentResolver contentResolver);

  f.a.b<List<MediaModel>> loadMediaByFolder(ContentResolver contentResolver, String folder);

  f.a.b<List<FolderModel>> loadFolders(ContentResolver contentResolver);

  /**
   * These two may throw IOException when called, before any f.a.b is returned.
   */
  f.a.b<Bitmap> loadThumbnail(ContentResolver contentResolver, Uri uri) throws IOException;

  f.a.b<MediaPlayer> createPlayer(ContentResolver contentResolver, Uri uri) throws IOException;

  f.a.b<Uri> getUri(ContentResolver contentResolver);

  f.a.b<FileEntry> saveBitmap(ContentResolver contentResolver, Bitmap bitmap, int quality);
}
