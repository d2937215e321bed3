/*
 * Accessor subclass with no members of its own beyond MemoryAccessor.
 */
package app.unsafe;

public final class PlainMemoryAccessor extends MemoryAccessor {
}
