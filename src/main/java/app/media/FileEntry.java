/*
 * Immutable record of whether a file was written and its path, which must be non-null.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

public final class FileEntry {
  public final boolean written;
  public final String path;

  public FileEntry(boolean written, String path) {
    Intrinsics.checkNotNullParameter(path, "path");
    this.written = written;
    this.path = path;
  }
}
