/*
 * Computes the Java major version once, at class load, from the specification-version system
 * property.
 */
package app.internal;

/**
 * The running Java platform's major version: "1.8" gives 8, "17" gives 17.
 */
public final class BuildVersion {

    public static final int majorVersion = majorVersionOf(System.getProperty("java.specification.version"));

    private BuildVersion() {}

    public static int majorVersionOf(String version) {
        String[] parts = version.split("\\.");
        int first = Integer.parseInt(parts[0]);
        // The old "1.x" scheme puts the major number in the second part.
        return first == 1 ? Integer.parseInt(parts[1]) : first;
    }
}
