package app.unsafe;

import app.internal.BuildVersion;

/** An in-process memory accessor base class. */
public abstract class MemoryAccessor {

  /**
   * Chosen once at class load: versions below 9 get the plain accessor, others the Unsafe-backed
   * one.
   */
  public static final MemoryAccessor instance =
      (BuildVersion.majorVersion < 9) ? new PlainMemoryAccessor() : new UnsafeMemoryAccessor();
}
