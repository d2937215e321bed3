package app;

/**
 * Build flags. DEBUG_MODE is off for this build.
 */
public final class BuildConfig {
    public static final Boolean DEBUG_MODE = Boolean.FALSE;
}
