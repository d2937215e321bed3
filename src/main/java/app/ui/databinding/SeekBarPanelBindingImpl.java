/*
 * Wires a filter seek-bar panel to an EffectViewModel: it maps the inflated views, watches eight
 * observable fields of the model and on each rebind pushes their values into level labels, a table
 * row's visibility, two theme-dependent captions and the selected state of option buttons. A long
 * dirty mask is the shared state: observable callbacks, setViewModel and invalidateAll set bits
 * under the object lock and ask for a rebind. executeBindings then snapshots and clears the mask
 * and refreshes only what the set bits cover. Clicks on the five icons come back through
 * onItemClick, which routes them to whatever view model is current at that moment.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.taltator.camcorder.plus.R;

import app.base.EffectViewModel;
import app.listener.ItemClickListener;
import app.settings.ColorTheme;
import app.util.LevelLabel;

public class SeekBarPanelBindingImpl extends SeekBarPanelBinding implements ItemClickListener.ClickCallback  {

    /**
     * Maps layout ids to indexes in the 25-slot array built by mapBindings; indexes 0 to 14 are
     * not listed, so those views are located without an id.
     */
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback5;
    /**
     * Bits 0 to 7 mark a change in the observable registered in slots 0 to 7 (second, grey, color,
     * selected button, first, glitch, third, bloom), 0x100 a new view model and 0x200 a full
     * refresh. It starts at -1, but the constructor's invalidateAll overwrites that with 0x200.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;
    /**
     * The table row whose visibility follows greyEnabled.
     */
    @NonNull
    public final TableRow mboundView11;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tableSeekBar, 15);
        sViewsWithIds.put(R.id.sbFirst, 16);
        sViewsWithIds.put(R.id.sbSecond, 17);
        sViewsWithIds.put(R.id.tvSbThird, 18);
        sViewsWithIds.put(R.id.sbThird, 19);
        sViewsWithIds.put(R.id.tvGeneral, 20);
        sViewsWithIds.put(R.id.tvSbGlitch, 21);
        sViewsWithIds.put(R.id.sbGlitch, 22);
        sViewsWithIds.put(R.id.tvSbBloom, 23);
        sViewsWithIds.put(R.id.sbBloom, 24);
    }

    public SeekBarPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 25-slot array using sViewsWithIds;
        // the private constructor then casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }
    private SeekBarPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 reserves observable slots 0 to 7 for the model fields. The array index decides which
        // view each field gets, e.g. labelOne is slot 20 (R.id.tvGeneral) while labelSeven is slot
        // 14, so field order and slot order differ.
        super(bindingComponent, root, 8
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.SeekBar) bindings[24]
            , (android.widget.SeekBar) bindings[16]
            , (android.widget.SeekBar) bindings[22]
            , (android.widget.SeekBar) bindings[17]
            , (android.widget.SeekBar) bindings[19]
            , (android.widget.TableLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            );
        // Only views at indexes 0 to 14 have their tags cleared; the ones located by id through
        // sViewsWithIds keep whatever tag they had.
        this.iconA.setTag(null);
        this.iconB.setTag(null);
        this.iconC.setTag(null);
        this.iconD.setTag(null);
        this.iconE.setTag(null);
        this.optionRow.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TableRow) bindings[11];
        this.mboundView11.setTag(null);
        this.labelThree.setTag(null);
        this.labelFive.setTag(null);
        this.labelSeven.setTag(null);
        this.labelEight.setTag(null);
        this.labelNine.setTag(null);
        this.labelTen.setTag(null);
        this.labelEleven.setTag(null);
        // Storing this binding under the library's dataBinding tag lets it be looked up again from
        // the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback4 = new app.listener.ItemClickListener(this, 4);
        mCallback5 = new app.listener.ItemClickListener(this, 5);
        mCallback1 = new app.listener.ItemClickListener(this, 1);
        mCallback2 = new app.listener.ItemClickListener(this, 2);
        mCallback3 = new app.listener.ItemClickListener(this, 3);
        // Starts with a full refresh so the first executeBindings attaches the listeners and reads
        // every field, even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x200 alone is enough, because every mask tested in
                // executeBindings includes that bit.
                mDirtyFlags = 0x200L;
        }
        // Schedules a later executeBindings pass instead of binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This class holds no contained bindings, so pending work means only a non-zero mask
            // of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the only variable id this layout accepts; any other id returns false and changes
        // nothing.
        if (8 == variableId) {
            setViewModel((app.base.EffectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.base.EffectViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x100 makes every field block re-read from the new model and re-register its
            // observables, but does not reattach the click listeners, which read viewModel only
            // when clicked.
            mDirtyFlags |= 0x100L;
        }
        // Observers of this binding hear that variable 8 changed before the rebind is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so the numbers
        // here and there must stay in step; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSecondLevel((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 1 :
                return onChangeViewModelGreyEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelColorChoice((androidx.databinding.ObservableField<app.settings.ColorTheme>) object, fieldId);
            case 3 :
                return onChangeViewModelSelectedButton((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelFirstLevel((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 5 :
                return onChangeViewModelGlitchLevel((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 6 :
                return onChangeViewModelThirdLevel((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 7 :
                return onChangeViewModelBloomLevel((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSecondLevel(androidx.databinding.ObservableField<java.lang.Float> ViewModelSecondLevel, int fieldId) {
        // fieldId 0 is the library's id for a change to the whole observable value; only that sets
        // bit 0x1, so the next pass re-reads secondLevel and refreshes labelTen. Any other
        // property id returns false. The seven handlers below follow the same rule, each with its
        // own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGreyEnabled(androidx.databinding.ObservableBoolean ViewModelGreyEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColorChoice(androidx.databinding.ObservableField<app.settings.ColorTheme> ViewModelColorChoice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedButton(androidx.databinding.ObservableInt ViewModelSelectedButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstLevel(androidx.databinding.ObservableField<java.lang.Float> ViewModelFirstLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGlitchLevel(androidx.databinding.ObservableField<java.lang.Float> ViewModelGlitchLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThirdLevel(androidx.databinding.ObservableField<java.lang.Float> ViewModelThirdLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBloomLevel(androidx.databinding.ObservableField<java.lang.Float> ViewModelBloomLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that lands while this pass runs
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, 0, false, 0.0f) are what the views receive whenever the model or
        // one of its observables is null.
        float safeUnboxViewModelSecondLevelGet = 0.0f;
        float safeUnboxViewModelFirstLevelGet = 0.0f;
        ObservableBoolean viewModelGreyEnabled = null;
        ObservableField<ColorTheme> viewModelColorChoice = null;
        EffectViewModel viewModel = this.viewModel;
        Float viewModelThirdLevelGet = null;
        ObservableField<Float> viewModelSecondLevel = null;
        Float viewModelSecondLevelGet = null;
        float safeUnboxViewModelThirdLevelGet = 0.0f;
        int viewModelSelectedButtonGet = 0;
        float safeUnboxViewModelGlitchLevelGet = 0.0f;
        int boxViewModelGreyEnabled = 0;
        float safeUnboxViewModelBloomLevelGet = 0.0f;
        Float viewModelFirstLevelGet = null;
        Float viewModelGlitchLevelGet = null;
        boolean viewModelGreyEnabledGet = false;
        ObservableField<Float> viewModelFirstLevel = null;
        ObservableField<Float> viewModelThirdLevel = null;
        ObservableField<Float> viewModelGlitchLevel = null;
        ColorTheme viewModelColorChoiceGet = null;
        ObservableField<Float> viewModelBloomLevel = null;
        ObservableInt viewModelSelectedButton = null;
        Float viewModelBloomLevelGet = null;

        // 0x3ff covers bits 0 to 9, so no model field is read when nothing is dirty.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // 0x301 is bit 0 (secondLevel changed) plus 0x100 (new model) and 0x200 (full
            // refresh); each block below follows this pattern with its own low bit.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.secondLevel
                        viewModelSecondLevel = viewModel.secondLevel;
                    }
                    // Puts the observable in slot 0, replacing whatever was watched there, so its
                    // later changes reach onFieldChange; with no model, null is registered and
                    // nothing is watched in that slot.
                    updateRegistration(0, viewModelSecondLevel);

                    if (viewModelSecondLevel != null) {
                        // read viewModel.secondLevel.get()
                        viewModelSecondLevelGet = viewModelSecondLevel.get();
                    }

                    // safeUnbox turns a null Float into 0.0f, e.g. a secondLevel holding null
                    // still gives labelTen a level of 0.0.
                    safeUnboxViewModelSecondLevelGet = ViewDataBinding.safeUnbox(viewModelSecondLevelGet);
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.greyEnabled
                        viewModelGreyEnabled = viewModel.greyEnabled;
                    }
                    updateRegistration(1, viewModelGreyEnabled);

                    if (viewModelGreyEnabled != null) {
                        // read viewModel.greyEnabled.get()
                        viewModelGreyEnabledGet = viewModelGreyEnabled.get();
                    }
                if((dirtyFlags & 0x302L) != 0) {
                    // Grey enabled gives View.GONE for the table row. Disabled, or a missing
                    // model, gives View.VISIBLE.
                    if(viewModelGreyEnabledGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read viewModel.greyEnabled.get() ? View.GONE : View.VISIBLE
                    boxViewModelGreyEnabled = ((viewModelGreyEnabledGet) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.colorChoice
                        viewModelColorChoice = viewModel.colorChoice;
                    }
                    updateRegistration(2, viewModelColorChoice);

                    if (viewModelColorChoice != null) {
                        // read viewModel.colorChoice.get()
                        viewModelColorChoiceGet = viewModelColorChoice.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.selectedButton
                        viewModelSelectedButton = viewModel.selectedButton;
                    }
                    // selectedButton is read as a view id; with no model the value stays 0.
                    updateRegistration(3, viewModelSelectedButton);

                    if (viewModelSelectedButton != null) {
                        // read viewModel.selectedButton.get()
                        viewModelSelectedButtonGet = viewModelSelectedButton.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.firstLevel
                        viewModelFirstLevel = viewModel.firstLevel;
                    }
                    updateRegistration(4, viewModelFirstLevel);

                    if (viewModelFirstLevel != null) {
                        // read viewModel.firstLevel.get()
                        viewModelFirstLevelGet = viewModelFirstLevel.get();
                    }

                    safeUnboxViewModelFirstLevelGet = ViewDataBinding.safeUnbox(viewModelFirstLevelGet);
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.glitchLevel
                        viewModelGlitchLevel = viewModel.glitchLevel;
                    }
                    updateRegistration(5, viewModelGlitchLevel);

                    if (viewModelGlitchLevel != null) {
                        // read viewModel.glitchLevel.get()
                        viewModelGlitchLevelGet = viewModelGlitchLevel.get();
                    }

                    safeUnboxViewModelGlitchLevelGet = ViewDataBinding.safeUnbox(viewModelGlitchLevelGet);
            }
            if ((dirtyFlags & 0x340L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.thirdLevel
                        viewModelThirdLevel = viewModel.thirdLevel;
                    }
                    updateRegistration(6, viewModelThirdLevel);

                    if (viewModelThirdLevel != null) {
                        // read viewModel.thirdLevel.get()
                        viewModelThirdLevelGet = viewModelThirdLevel.get();
                    }

                    safeUnboxViewModelThirdLevelGet = ViewDataBinding.safeUnbox(viewModelThirdLevelGet);
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.bloomLevel
                        viewModelBloomLevel = viewModel.bloomLevel;
                    }
                    updateRegistration(7, viewModelBloomLevel);

                    if (viewModelBloomLevel != null) {
                        // read viewModel.bloomLevel.get()
                        viewModelBloomLevelGet = viewModelBloomLevel.get();
                    }

                    safeUnboxViewModelBloomLevelGet = ViewDataBinding.safeUnbox(viewModelBloomLevelGet);
            }
        }
        // Only a full refresh attaches the listeners. The pairing does not follow the letters:
        // iconA gets callback 1, iconE 2, iconC 3, iconB 4 and iconD 5.
        if ((dirtyFlags & 0x200L) != 0) {
            this.iconA.setOnClickListener(mCallback1);
            this.iconB.setOnClickListener(mCallback4);
            this.iconC.setOnClickListener(mCallback3);
            this.iconD.setOnClickListener(mCallback5);
            this.iconE.setOnClickListener(mCallback2);
        }
        // Each button is selected exactly when its view id equals selectedButton's value, so one
        // pass also deselects the rest, e.g. a value equal to the id of the button in child 3
        // selects only that button. Non-FrameLayout children and empty frames are passed over.
        if ((dirtyFlags & 0x308L) != 0) {
            ViewGroup view = this.optionRow;
            int childCount = view.getChildCount();
            // child 0 is skipped; every following FrameLayout holds one option button
            for (int i = 1; i < childCount; i++) {
                View child = view.getChildAt(i);
                if (child instanceof FrameLayout) {
                    FrameLayout frame = (FrameLayout) child;
                    if (frame.getChildCount() > 0) {
                        View button = frame.getChildAt(0);
                        button.setSelected(button.getId() == viewModelSelectedButtonGet);
                    }
                }
            }
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // mboundView11 is the table row at slot 11, hidden or shown as a whole.
            this.mboundView11.setVisibility(boxViewModelGreyEnabled);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // Any theme other than GREY, including null, selects the shadow and highlight captions
            // instead.
            this.labelThree.setText(viewModelColorChoiceGet == ColorTheme.GREY ? R.string.text_saturation
                    : R.string.text_shadow);
            this.labelFive.setText(viewModelColorChoiceGet == ColorTheme.GREY ? R.string.text_brightness
                    : R.string.text_highlight);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // Each level label tracks one model field: labelSeven bloom, labelEight first,
            // labelNine glitch, labelTen second and labelEleven third.
            LevelLabel.setLevelText(this.labelSeven, safeUnboxViewModelBloomLevelGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            LevelLabel.setLevelText(this.labelEight, safeUnboxViewModelFirstLevelGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            LevelLabel.setLevelText(this.labelNine, safeUnboxViewModelGlitchLevelGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            LevelLabel.setLevelText(this.labelTen, safeUnboxViewModelSecondLevelGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            LevelLabel.setLevelText(this.labelEleven, safeUnboxViewModelThirdLevelGet);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg_0) {
        // callbackId is the id the icon's listener was built with; each case reads viewModel at
        // click time, so a click while it is null does nothing.
        switch (callbackId) {
            case 1: {
                app.base.EffectViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Clicking iconA clears filterPanelOpen instead of forwarding the view.
                    viewModel.filterPanelOpen.set(false);
                }
                break;
            }
            case 2: {
                app.base.EffectViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Ids 2 to 5 (iconE, iconC, iconB and iconD) all make the same call, so
                    // onColorButtonClick can tell them apart only through the clicked view passed
                    // in.
                    viewModel.onColorButtonClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                app.base.EffectViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onColorButtonClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                app.base.EffectViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onColorButtonClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                app.base.EffectViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onColorButtonClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
