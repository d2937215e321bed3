/*
 * Declares the binding holder for a settings screen: a back image, a root layout, a
 * RelativeLayout, three SwitchButtons (audio, image, volume), their title and description texts, a
 * version text and a separator, plus a SettingsViewModel variable. The generated subclass fills
 * mSettings through setVariable() and keeps the switches and the quality text in step with it.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.settings2.SettingsViewModel;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class SettingsLayoutBinding extends ViewDataBinding {
  public final AppCompatImageView imageBack;

  public final ConstraintLayout layoutRoot;

  public final RelativeLayout layoutSwitches;

  /**
   * Null until the subclass's setVariable() receives id 10; while null, the switches bind
   * unchecked and clicks are ignored.
   */
  public SettingsViewModel mSettings;

  public final SwitchButton switchAudio;

  public final SwitchButton switchImage;

  public final SwitchButton switchVolume;

  public final View vSeparate;

  public final AppCompatTextView tvAudioTitle;

  public final AppCompatTextView tvImageQuality;

  public final AppCompatTextView tvImageQualityDesc;

  public final AppCompatTextView tvVolumeDesc;

  public final AppCompatTextView tvVolumeTitle;

  /**
   * Several view arguments share a type, so a swapped order would still compile; the subclass's
   * call must match this order exactly. tvVersion is assigned here even though its field is
   * declared after the constructor.
   */
  public SettingsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageBack, ConstraintLayout layoutRoot,
      RelativeLayout layoutSwitches, SwitchButton switchAudio, SwitchButton switchImage,
      SwitchButton switchVolume, AppCompatTextView tvAudioTitle, AppCompatTextView tvImageQuality,
      AppCompatTextView tvImageQualityDesc, AppCompatTextView tvVolumeTitle,
      AppCompatTextView tvVolumeDesc, AppCompatTextView tvVersion, View vSeparate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.layoutRoot = layoutRoot;
    this.layoutSwitches = layoutSwitches;
    this.switchAudio = switchAudio;
    this.switchImage = switchImage;
    this.switchVolume = switchVolume;
    this.tvAudioTitle = tvAudioTitle;
    this.tvImageQuality = tvImageQuality;
    this.tvImageQualityDesc = tvImageQualityDesc;
    this.tvVolumeTitle = tvVolumeTitle;
    this.tvVolumeDesc = tvVolumeDesc;
    this.tvVersion = tvVersion;
    this.vSeparate = vSeparate;
  }

  public final AppCompatTextView tvVersion;
}
