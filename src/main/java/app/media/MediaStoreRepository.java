package app.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * MediaRepository on the device's MediaStore: images and videos, newest first, and the app's
 * pictures saved as JPEG under DCIM/VHSPlus. A null cursor counts as no rows.
 */
public final class MediaStoreRepository implements MediaRepository {
  public static final String FOLDER = "VHSPlus";

  /**
   * All images and videos, newest first. Videos carry their video flag (isVideo) and duration.
   */
  @Override
  public Observable<List<MediaModel>> loadAllMedia(final ContentResolver contentResolver) {
    return loadMediaByFolder(contentResolver, null);
  }

  /**
   * The media of one MediaStore bucket, newest first; a null bucket id means every bucket.
   */
  @Override
  public Observable<List<MediaModel>> loadMediaByFolder(final ContentResolver contentResolver, final String folder) {
    return Observable.fromCallable(new Callable<List<MediaModel>>() {
      @Override
      public List<MediaModel> call() {
        return queryMedia(contentResolver, folder);
      }
    });
  }

  /**
   * The buckets that hold images or videos, one FolderModel(name, bucket id) each, the bucket of
   * the newest media first.
   */
  @Override
  public Observable<List<FolderModel>> loadFolders(final ContentResolver contentResolver) {
    return Observable.fromCallable(new Callable<List<FolderModel>>() {
      @Override
      public List<FolderModel> call() {
        Map<String, FolderModel> folders = new LinkedHashMap<>();
        for (MediaRow row : queryRows(contentResolver, null)) {
          if (!folders.containsKey(row.bucketId)) {
            folders.put(row.bucketId, new FolderModel(row.bucketName != null ? row.bucketName : "", row.bucketId));
          }
        }
        return new ArrayList<>(folders.values());
      }
    });
  }

  /**
   * The whole picture behind the uri, decoded.
   */
  @Override
  public Observable<Bitmap> loadThumbnail(final ContentResolver contentResolver, final Uri uri) throws IOException {
    return Observable.fromCallable(new Callable<Bitmap>() {
      @Override
      public Bitmap call() throws IOException {
        return MediaStore.Images.Media.getBitmap(contentResolver, uri);
      }
    });
  }

  /**
   * A prepared MediaPlayer on the video behind the uri.
   */
  @Override
  public Observable<MediaPlayer> createPlayer(final ContentResolver contentResolver, final Uri uri) throws IOException {
    return Observable.fromCallable(new Callable<MediaPlayer>() {
      @Override
      public MediaPlayer call() throws IOException {
        MediaPlayer player = new MediaPlayer();
        ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r");
        try {
          player.setDataSource(descriptor.getFileDescriptor());
          player.prepare();
        } finally {
          descriptor.close();
        }
        return player;
      }
    });
  }

  /**
   * The uri of the newest image or video; nothing is emitted when there is none.
   */
  @Override
  public Observable<Uri> getUri(ContentResolver contentResolver) {
    return loadAllMedia(contentResolver).flatMap(new Function<List<MediaModel>, ObservableSource<Uri>>() {
      @Override
      public ObservableSource<Uri> apply(List<MediaModel> list) {
        return list.isEmpty() ? Observable.<Uri>empty() : Observable.just(list.get(0).uri);
      }
    });
  }

  /**
   * Writes the bitmap as a JPEG of the given quality (0-100) named vhs_&lt;millis&gt;.jpg under
   * DCIM/VHSPlus: through MediaStore on API 29+ (path read back from its _data column), as a
   * plain file before. The entry's flag tells whether the picture was written; its path is the
   * file's.
   */
  @Override
  public Observable<FileEntry> saveImage(final ContentResolver contentResolver, final Bitmap bitmap, final int quality) {
    return Observable.fromCallable(new Callable<FileEntry>() {
      @Override
      public FileEntry call() throws IOException {
        String name = "vhs_" + System.currentTimeMillis() + ".jpg";
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), FOLDER);
        String path = new File(directory, name).getAbsolutePath();
        OutputStream stream;
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          ContentValues values = new ContentValues();
          values.put("_display_name", name);
          values.put("mime_type", "image/jpeg");
          values.put("relative_path", Environment.DIRECTORY_DCIM + "/" + FOLDER);
          uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
          stream = contentResolver.openOutputStream(uri);
        } else {
          if (!directory.exists()) {
            directory.mkdirs();
          }
          stream = new FileOutputStream(path);
        }
        boolean written;
        try {
          written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } finally {
          stream.close();
        }
        if (uri != null) {
          // MediaStore picks the file's final name and place; its _data column holds the path.
          Cursor cursor = contentResolver.query(uri, new String[]{"_data"}, null, null, null);
          if (cursor != null) {
            try {
              if (cursor.moveToFirst() && cursor.getString(0) != null) {
                path = cursor.getString(0);
              }
            } finally {
              cursor.close();
            }
          }
        }
        return new FileEntry(written, path);
      }
    });
  }

  public static List<MediaModel> queryMedia(ContentResolver contentResolver, String bucketId) {
    List<MediaModel> list = new ArrayList<>();
    for (MediaRow row : queryRows(contentResolver, bucketId)) {
      MediaModel model = new MediaModel(row.id, row.uri, String.valueOf(row.dateAdded));
      if (row.video) {
        model.isVideo.set(true);
        model.duration.set(row.duration);
      }
      list.add(model);
    }
    return list;
  }

  /**
   * Images and videos (of one bucket when bucketId is not null), newest first.
   */
  public static List<MediaRow> queryRows(ContentResolver contentResolver, String bucketId) {
    List<MediaRow> rows = new ArrayList<>();
    addRows(rows, contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/%", false, bucketId);
    addRows(rows, contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/%", true, bucketId);
    Collections.sort(rows, new Comparator<MediaRow>() {
      @Override
      public int compare(MediaRow first, MediaRow second) {
        int byDate = Long.compare(second.dateAdded, first.dateAdded);
        return byDate != 0 ? byDate : Long.compare(second.id, first.id);
      }
    });
    return rows;
  }

  public static void addRows(List<MediaRow> rows, ContentResolver contentResolver, Uri contentUri, String mimeType,
      boolean video, String bucketId) {
    String[] projection = video
        ? new String[]{"_id", "date_added", "bucket_id", "bucket_display_name", "duration"}
        : new String[]{"_id", "date_added", "bucket_id", "bucket_display_name"};
    String selection = "mime_type LIKE ?";
    String[] selectionArgs = new String[]{mimeType};
    if (bucketId != null) {
      selection += " AND bucket_id = ?";
      selectionArgs = new String[]{mimeType, bucketId};
    }
    Cursor cursor = contentResolver.query(contentUri, projection, selection, selectionArgs, "date_added DESC");
    if (cursor == null) {
      return;
    }
    try {
      while (cursor.moveToNext()) {
        MediaRow row = new MediaRow();
        row.id = cursor.getLong(0);
        row.uri = ContentUris.withAppendedId(contentUri, row.id);
        row.dateAdded = cursor.getLong(1);
        row.bucketId = cursor.getString(2);
        row.bucketName = cursor.getString(3);
        row.video = video;
        row.duration = video ? cursor.getLong(4) : 0L;
        rows.add(row);
      }
    } finally {
      cursor.close();
    }
  }

  /**
   * One MediaStore row as read from its cursor.
   */
  public static final class MediaRow {
    public long id;
    public Uri uri;
    public long dateAdded;
    public String bucketId;
    public String bucketName;
    public boolean video;
    public long duration;
  }
}
