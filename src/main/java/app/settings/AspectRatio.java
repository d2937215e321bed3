/*
 * Supported aspect ratios, each pairing the text key matched against preferences with its width
 * and height.
 */
package app.settings;

public enum AspectRatio {
  R34("3:4", 3, 4),
  R11("1:1", 1, 1),
  R916("9:16", 9, 16);

  public final String key;
  public final int ratioWidth;
  public final int ratioHeight;

  AspectRatio(String key, int width, int height) {
    this.key = key;
    this.ratioWidth = width;
    this.ratioHeight = height;
  }
}
