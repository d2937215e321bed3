package app.render;

/**
 * Global filter state kept in static fields. UniformBinder reads them on every draw, and
 * VhsFilter.onDraw() overwrites isSquare and the crop limits. DEFAULT holds no state of its own.
 */
public final class FilterSettings {
    public static float bloomFactor = 0.007f;
    public static float glitchFactor = 0.8f;
    public static float time;
    public static boolean showScratch = true;
    public static boolean showScanLine;
    public static float contrast = 1.0f;
    public static float desaturation = 1.0f;
    public static float brightness = 1.0f;
    public static float redShadow;
    public static float redHighs;
    public static float greenShadow;
    public static float greenHighs;
    public static float blueShadow;
    public static float blueHighs;
    public static boolean showTitle;
    public static boolean showDate = true;
    public static float width;
    public static float height;
    public static float cropLimitEnd;
    public static float cropLimitStart;
    public static int isSquare;
    public static boolean applyOldFilter = true;
    public static final FilterSettings DEFAULT = new FilterSettings();
}
