package app.media;

import kotlin.jvm.internal.Intrinsics;

public final class FileEntry {
  public final boolean isVideo;
  public final String path;

  /**
   * path must not be null; a null throws from the check.
   */
  public FileEntry(boolean isVideo, String path) {
    Intrinsics.checkNotNullParameter(path, "path");
    this.isVideo = isVideo;
    this.path = path;
  }
}
