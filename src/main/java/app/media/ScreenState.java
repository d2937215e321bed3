/*
 * Global static state: frame width, image size and a mutable two-float coordinate pair.
 */
package app.media;

public final class ScreenState {
  public static int frameWidth;

  public static int imageWidth;

  public static int imageHeight;

  public static final ScreenState INSTANCE = new ScreenState();

  public static final float[] coords = new float[]{0.0f, 0.0f};
}
