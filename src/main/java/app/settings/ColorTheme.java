/*
 * Four color themes; the constructor does not keep its int argument.
 */
package app.settings;

public enum ColorTheme {
  RED(1),
  GREEN(2),
  BLUE(3),
  GREY(4);

  ColorTheme(int value) {
  }
}
