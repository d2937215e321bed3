/*
 * Declares the views of a filter panel: five icons in an option row, five seek bars in a table
 * with eleven text labels, and a slot for an EffectViewModel. The constructor only stores the
 * views it is given. Storing the model and scheduling the views' refresh is left to the abstract
 * setViewModel, which SeekBarPanelBindingImpl fills in.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.base.EffectViewModel;

public abstract class SeekBarPanelBinding extends ViewDataBinding {
  public final AppCompatImageView iconA;

  public final AppCompatImageView iconB;

  public final AppCompatImageView iconC;

  public final AppCompatImageView iconD;

  public final AppCompatImageView iconE;

  public final LinearLayout optionRow;

  public final SeekBar sbBloom;

  public final SeekBar sbFirst;

  public final SeekBar sbGlitch;

  public final SeekBar sbSecond;

  public final SeekBar sbThird;

  public final TableLayout seekBarTable;

  public final AppCompatTextView labelOne;

  public final AppCompatTextView labelTwo;

  public final AppCompatTextView labelThree;

  public final AppCompatTextView labelFour;

  public final AppCompatTextView labelFive;

  public final AppCompatTextView labelSix;

  public final AppCompatTextView labelSeven;

  public final AppCompatTextView labelEight;

  public final AppCompatTextView labelNine;

  public final AppCompatTextView labelTen;

  public final AppCompatTextView labelEleven;

  /**
   * SeekBarPanelBindingImpl writes this in setViewModel and reads it on every rebind and every
   * icon click; while it is null the views show default values and clicks do nothing.
   */
  public EffectViewModel viewModel;

  public SeekBarPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconA, AppCompatImageView iconB, AppCompatImageView iconC,
      AppCompatImageView iconD, AppCompatImageView iconE, LinearLayout optionRow,
      SeekBar sbBloom, SeekBar sbFirst, SeekBar sbGlitch, SeekBar sbSecond,
      SeekBar sbThird, TableLayout seekBarTable, AppCompatTextView labelOne,
      AppCompatTextView labelTwo, AppCompatTextView labelThree, AppCompatTextView labelFour,
      AppCompatTextView labelFive, AppCompatTextView labelSix, AppCompatTextView labelSeven,
      AppCompatTextView labelEight, AppCompatTextView labelNine, AppCompatTextView labelTen,
      AppCompatTextView labelEleven) {
    // The base class must be built before any view field is assigned; the fields are then stored
    // exactly as passed, with no checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconA = iconA;
    this.iconB = iconB;
    this.iconC = iconC;
    this.iconD = iconD;
    this.iconE = iconE;
    this.optionRow = optionRow;
    this.sbBloom = sbBloom;
    this.sbFirst = sbFirst;
    this.sbGlitch = sbGlitch;
    this.sbSecond = sbSecond;
    this.sbThird = sbThird;
    this.seekBarTable = seekBarTable;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
  }

  /**
   * An implementation has to both keep the model and mark the views dirty; SeekBarPanelBindingImpl
   * does the second by setting bit 0x100 and requesting a rebind.
   */
  public abstract void setViewModel(EffectViewModel viewModel);
}
