/*
 * Obtains a sun.misc.Unsafe instance by reflectively reading its static theUnsafe field, made
 * accessible first, and stores it in the final unsafe field; lookup failures are swallowed.
 */
package app.unsafe;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

public final class UnsafeMemoryAccessor extends MemoryAccessor {

    public static Class unsafeClass;

    public final Object unsafe;

    public UnsafeMemoryAccessor() {
        Object unsafe = null;
        try {
            unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            unsafe = theUnsafe.get(null);
        } catch (Exception e) {
            // Ignored.
        }
        // Stays null if any reflective step above threw an exception.
        this.unsafe = unsafe;

        try {
            // Probe for the "override" field; the result is not used.
            AccessibleObject.class.getDeclaredField("override");
        } catch (NoSuchFieldException e) {
            // Ignored.
        }
    }
}
