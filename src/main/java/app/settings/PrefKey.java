/*
 * Preference keys; AppPreferences reads the aspect ratio under ASPECT_RATIO's name via toString().
 */
package app.settings;

public enum PrefKey {
  ASPECT_RATIO,
  FLASH,
  AUDIO_RECORDING,
  VOLUME_CAPTURE,
  FULL_IMAGE_QUALITY,
  SHOW_TITLE,
  TITLE,
  SHOW_DATETIME,
  DATETIME,
  SPOOF_DATETIME,
  SHOW_SCRATCH,
  SHOW_SCAN_LINE,
  APPLY_OLD_FILTER;

  PrefKey() {
  }
}
