/*
 * Keeps the settings screen in step with a SettingsViewModel. setVariable() with id 10 stores the
 * model and marks it replaced. executeBindings() then registers four of its observables under
 * indices 0 to 3 (jpegQuality, volumeCaptureEnabled, audioRecordingEnabled, fullImageQuality), so
 * later changes come back through onFieldChange() as single dirty bits. Each pass takes and clears
 * the bits under the lock, rereads only the fields whose mask is hit, sets the three switches and
 * the quality text, and on a full rebind attaches three click listeners. Taps route through
 * ItemClickListener to onItemClick(), which updates the model's status by source id.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.listener.ItemClickListener;
import app.settings2.SettingsViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import com.kyleduo.switchbutton.SwitchButton;
import com.taltator.camcorder.plus.R;

public class SettingsLayoutBindingImpl extends SettingsLayoutBinding implements ItemClickListener.ClickCallback {
  /**
   * Views without a binding tag are looked up by id during mapBindings() and placed at indices 8
   * to 12 of the bindings array.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.layoutNavigation, 8);
    sViewsWithIds.put(R.id.tvAudioRecording, 9);
    sViewsWithIds.put(R.id.tvImageQualityDesc, 10);
    sViewsWithIds.put(R.id.tvVolumeCapture, 11);
    sViewsWithIds.put(R.id.vSeparate, 12);
  }

  /**
   * Bits: 0x1 jpegQuality, 0x2 volumeCaptureEnabled, 0x4 audioRecordingEnabled, 0x8
   * fullImageQuality, 0x10 mSettings replaced, 0x20 full rebind. The constructor's
   * invalidateAll() call replaces the initial -1 with 0x20.
   */
  public long mDirtyFlags = -1L;
  /**
   * Each listener carries a source id for onItemClick(): this one 3, the image one 1 and the audio
   * one 2. executeBindings() attaches them to tvImageQuality, imageBack and tvVolumeDesc
   * respectively.
   */
  public final View.OnClickListener mVolumeListener;
  public final View.OnClickListener mImageListener;
  public final View.OnClickListener mAudioListener;

  public SettingsLayoutBindingImpl(final DataBindingComponent dataBindingComponent, final View view) {
    // Thirteen slots: 0 to 7 come from tagged views and 8 to 12 from sViewsWithIds.
    this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 13, null, SettingsLayoutBindingImpl.sViewsWithIds));
  }

  // Takes the views mapped from the layout once and hands them to the super constructor
  private SettingsLayoutBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
    // Local field count 4 matches the four observable fields passed to updateRegistration() with
    // indices 0 to 3 in executeBindings() and handled in onFieldChange().
    super(dataBindingComponent, view, 4, (AppCompatImageView)bindings[1], (ConstraintLayout)bindings[0], (RelativeLayout)bindings[8], (SwitchButton)bindings[2], (SwitchButton)bindings[4], (SwitchButton)bindings[5], (AppCompatTextView)bindings[9], (AppCompatTextView)bindings[7], (AppCompatTextView)bindings[3], (AppCompatTextView)bindings[10], (AppCompatTextView)bindings[6], (AppCompatTextView)bindings[11], (View)bindings[12]);
    // Clears the tags that located these views during mapping; views found by id need no clearing.
    super.imageBack.setTag(null);
    super.layoutRoot.setTag(null);
    super.switchAudio.setTag(null);
    super.switchImage.setTag(null);
    super.switchVolume.setTag(null);
    super.tvImageQuality.setTag(null);
    super.tvImageQualityDesc.setTag(null);
    super.tvVolumeDesc.setTag(null);
    // Lets DataBindingUtil.getBinding() return this binding from the root view.
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    this.mVolumeListener = new ItemClickListener(this, 3);
    this.mImageListener = new ItemClickListener(this, 1);
    this.mAudioListener = new ItemClickListener(this, 2);
    // Sets 0x20 so the first pass reads all four fields and attaches the listeners.
    this.invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    final SettingsViewModel mSettings = super.mSettings;
    int jpegQualityValue;
    boolean volumeCaptureValue;
    boolean audioRecordingValue;
    boolean fullImageQualityValue;
    if ((dirtyFlags & 0x3FL) != 0x0L) {
      // Mask 0x31 is jpegQuality's own bit plus mSettings replaced and full rebind. Example: a
      // quality change alone sets 0x1, so only this block and the text update below run, and the
      // three switches keep their state.
      if ((dirtyFlags & 0x31L) != 0x0L) {
        ObservableInt jpegQuality;
        if (mSettings != null) {
          jpegQuality = mSettings.jpegQuality;
        } else {
          jpegQuality = null;
        }
        // Index 0 here pairs with case 0 in onFieldChange(), which sets bit 0x1. Indices 1 to 3
        // pair with bits 0x2, 0x4 and 0x8 the same way.
        this.updateRegistration(0, jpegQuality);
        if (jpegQuality != null) {
          jpegQualityValue = jpegQuality.get();
        } else {
          jpegQualityValue = 0;
        }
      } else {
        // Default for a skipped read; it is never shown because the text update uses the same 0x31
        // mask.
        jpegQualityValue = 0;
      }
      if ((dirtyFlags & 0x32L) != 0x0L) {
        ObservableBoolean volumeCapture;
        if (mSettings != null) {
          volumeCapture = mSettings.volumeCaptureEnabled;
        } else {
          volumeCapture = null;
        }
        this.updateRegistration(1, volumeCapture);
        if (volumeCapture != null) {
          volumeCaptureValue = volumeCapture.get();
        } else {
          volumeCaptureValue = false;
        }
      } else {
        volumeCaptureValue = false;
      }
      if ((dirtyFlags & 0x34L) != 0x0L) {
        ObservableBoolean audioRecording;
        if (mSettings != null) {
          audioRecording = mSettings.audioRecordingEnabled;
        } else {
          audioRecording = null;
        }
        this.updateRegistration(2, audioRecording);
        if (audioRecording != null) {
          audioRecordingValue = audioRecording.get();
        } else {
          audioRecordingValue = false;
        }
      } else {
        audioRecordingValue = false;
      }
      if ((dirtyFlags & 0x38L) != 0x0L) {
        ObservableBoolean fullImageQuality;
        if (mSettings != null) {
          fullImageQuality = mSettings.fullImageQuality;
        } else {
          fullImageQuality = null;
        }
        this.updateRegistration(3, fullImageQuality);
        if (fullImageQuality != null) {
          fullImageQualityValue = fullImageQuality.get();
        } else {
          fullImageQualityValue = false;
        }
      } else {
        fullImageQualityValue = false;
      }
    } else {
      fullImageQualityValue = false;
      jpegQualityValue = 0;
      volumeCaptureValue = false;
      audioRecordingValue = false;
    }
    // Listeners are attached only on a full rebind. Replacing mSettings does not reattach them,
    // and onItemClick() reads mSettings at tap time.
    if ((dirtyFlags & 0x20L) != 0x0L) {
      super.imageBack.setOnClickListener(this.mImageListener);
      super.tvImageQuality.setOnClickListener(this.mVolumeListener);
      super.tvVolumeDesc.setOnClickListener(this.mAudioListener);
    }
    // Each switch is set under the same mask that read its value, so a skipped field never pushes
    // its false default.
    if ((dirtyFlags & 0x34L) != 0x0L) {
      super.switchAudio.setChecked(audioRecordingValue);
    }
    if ((dirtyFlags & 0x38L) != 0x0L) {
      super.switchImage.setChecked(fullImageQualityValue);
    }
    if ((dirtyFlags & 0x32L) != 0x0L) {
      super.switchVolume.setChecked(volumeCaptureValue);
    }
    if ((dirtyFlags & 0x31L) != 0x0L) {
      final TextView tvImageQualityDesc = super.tvImageQualityDesc;
      // The quality value fills the text_image_quality format and a percent sign is appended: a
      // value of 85 yields that string formatted with 85, followed by %.
      tvImageQualityDesc.setText(tvImageQualityDesc.getContext().getString(R.string.text_image_quality, new Object[] { jpegQualityValue }) + "%");
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  /**
   * Assigns rather than ORs, dropping any pending field bits; 0x20 alone already makes every mask
   * in executeBindings() hit.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 32L;
    }
    this.requestRebind();
  }

  /**
   * Source 1 (imageBack) calls resetStatus(), 2 (tvVolumeDesc) sets status 2 and 3
   * (tvImageQuality) sets status 3; other ids and a null mSettings do nothing.
   */
  @Override
  public final void onItemClick(final int sourceId, final View view) {
    boolean settingsCheck = true;
    if (sourceId != 1) {
      if (sourceId != 2) {
        if (sourceId == 3) {
          final SettingsViewModel mSettings = super.mSettings;
          // Here the flag is cleared when mSettings is present and the call runs only when it is
          // cleared, so a null model is skipped as in the other branches.
          if (mSettings != null) {
            settingsCheck = false;
          }
          if (!settingsCheck) {
            mSettings.status.setValue(3);
          }
        }
      } else {
        final SettingsViewModel mSettings = super.mSettings;
        if (mSettings == null) {
          settingsCheck = false;
        }
        if (settingsCheck) {
          mSettings.status.setValue(2);
        }
      }
    } else {
      final SettingsViewModel mSettings = super.mSettings;
      if (mSettings == null) {
        settingsCheck = false;
      }
      if (settingsCheck) {
        mSettings.resetStatus();
      }
    }
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // The third argument must be 0 to mark a field dirty; any other value returns false. Field
    // index localFieldId maps 0 to 0x1, 1 to 0x2, 2 to 0x4 and 3 to 0x8.
    boolean changed = false;
    if (localFieldId == 0) {
      if (fieldId == 0) {
        synchronized (this) {
          this.mDirtyFlags |= 0x1L;
          changed = true;
        }
      }
      return changed;
    }
    if (localFieldId == 1) {
      if (fieldId == 0) {
        synchronized (this) {
          this.mDirtyFlags |= 0x2L;
          changed = true;
        }
      }
      return changed;
    }
    if (localFieldId == 2) {
      if (fieldId == 0) {
        synchronized (this) {
          this.mDirtyFlags |= 0x4L;
          changed = true;
        }
      }
      return changed;
    }
    if (localFieldId == 3) {
      if (fieldId == 0) {
        synchronized (this) {
          this.mDirtyFlags |= 0x8L;
          changed = true;
        }
      }
      return changed;
    }
    // Indices above 3 are never registered by executeBindings(), so they are reported as
    // unchanged.
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, final Object mSettings) {
    // Only variable id 10 is handled. Setting bit 0x10 makes the next executeBindings() reread
    // all four fields from the new mSettings.
    if (10 != variableId) {
      return false;
    }
    super.mSettings = (SettingsViewModel)mSettings;
    synchronized (this) {
      this.mDirtyFlags |= 0x10L;
    }
    this.notifyPropertyChanged(10);
    super.requestRebind();
    return true;
  }
}
