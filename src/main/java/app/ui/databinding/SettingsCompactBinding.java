/*
 * Binds the compact settings panel: five switches follow five ObservableBoolean toggles of the
 * view model, and two image views turn taps into status changes. Each toggle change reaches
 * onFieldChange, which sets one dirty bit; the base class then schedules executeBindings, which
 * snapshots and clears the bits and re-reads only the toggles whose masks match. setViewModel and
 * invalidateAll add bits that match every mask, so every toggle is re-read and re-registered.
 * Click listeners are attached only on the full rebind that the constructor starts through
 * invalidateAll.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.taltator.camcorder.plus.R;

import app.base.EffectViewModel;
import app.capture.preview.CapturePreviewViewModel;
import app.listener.ItemClickListener;

/**
 * Binds a CapturePreviewViewModel to the compact settings layout. Dirty bits 0x1 to 0x10 are the
 * five toggles in the order onFieldChange switches on them. Bit 0x20 marks a new view model, and
 * 0x40 is the full rebind that also attaches click listeners.
 */
public class SettingsCompactBinding extends ControlPanelEditorBinding implements ItemClickListener.ClickCallback {

    /**
     * Maps the five label view ids to slots 8 to 12 of the 13-slot array that mapBindings fills.
     * mapBindings finds slots 0 to 7 without an entry here.
     */
    public static final SparseIntArray mViewsWithIds = new SparseIntArray();

    static {
        mViewsWithIds.put(R.id.tvShowDate, 8);
        mViewsWithIds.put(R.id.tvShowTitle, 9);
        mViewsWithIds.put(R.id.tvShowScratch, 10);
        mViewsWithIds.put(R.id.tvShowScanLine, 11);
        mViewsWithIds.put(R.id.tvApplyOldFilter, 12);
    }

    public final ConstraintLayout mLayout;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback6;

    public long mDirtyFlags;

    public SettingsCompactBinding(androidx.databinding.DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 13, null, mViewsWithIds));
    }

    private SettingsCompactBinding(androidx.databinding.DataBindingComponent component, View rootView, Object[] bindings) {

        // The 5 is the number of observables registered through updateRegistration, at indexes 0
        // to 4. Slot 6 becomes previewImage, 7 clearImage, 0 the root layout, 1 to 5 the switches
        // and 8 to 12 the labels. A slot whose view has a different type from its cast throws
        // ClassCastException.
        super(component, rootView, 5,
                (AppCompatImageView) bindings[6],
                (AppCompatImageView) bindings[7],
                (SwitchButton) bindings[5],
                (SwitchButton) bindings[1],
                (SwitchButton) bindings[4],
                (SwitchButton) bindings[3],
                (SwitchButton) bindings[2],
                (AppCompatTextView) bindings[12],
                (AppCompatTextView) bindings[8],
                (AppCompatTextView) bindings[11],
                (AppCompatTextView) bindings[10],
                (AppCompatTextView) bindings[9]);

        // invalidateAll() overwrites this with 0x40 at the end of the constructor.
        mDirtyFlags = -1;

        // Clears the tag of each mapped view now that mapBindings has found it.
        this.previewImage.setTag(null);
        this.clearImage.setTag(null);
        this.mLayout = (ConstraintLayout) bindings[0];
        this.mLayout.setTag(null);
        this.shadowSwitch.setTag(null);
        this.scanLineSwitch.setTag(null);
        this.scratchSwitch.setTag(null);
        this.dateSwitch.setTag(null);
        this.titleSwitch.setTag(null);

        // Tagging the root with this binding lets the data binding library return this instance
        // for the root view.
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // The second argument is the clickId passed back to onItemClick. clearImage gets id 2,
        // which posts status 4, and previewImage gets id 1, which posts status 3.
        this.mCallback5 = new ItemClickListener(this, 2);
        this.mCallback6 = new ItemClickListener(this, 1);

        // Replaces the -1 flags with 0x40 and requests the first rebind, which reads every toggle
        // and attaches both click listeners.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration, so 0 is oldFilterToggle with bit
        // 0x1, up to 4, scanLineToggle with bit 0x10. Returning true lets ViewDataBinding schedule
        // a rebind; unknown indexes return false.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelOldFilterToggle(object, 0, fieldId);
            case 1:
                return this.onChangeViewModelDatetimeToggle(object, 0, fieldId);
            case 2:
                return this.onChangeViewModelTitleToggle(object, 0, fieldId);
            case 3:
                return this.onChangeViewModelScratchToggle(object, 0, fieldId);
            case 4:
                return this.onChangeViewModelScanLineToggle(object, 0, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelOldFilterToggle(Object observableBoolean, int path, int fieldId) {
        // fieldId 0 is what ObservableBoolean.set reports for a whole-value change. Any other id
        // leaves the flags alone and returns false, so nothing is rebound.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelDatetimeToggle(Object observable, int path, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelTitleToggle(Object observable, int path, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelScratchToggle(Object observableBoolean, int path, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelScanLineToggle(Object observableBoolean, int path, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear together, so a toggle that changes while the views are being set
        // raises its bit afresh for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean viewModelOldFilterToggle = false;
        boolean viewModelDatetimeToggle = false;
        boolean viewModelTitleToggle = false;
        boolean viewModelScratchToggle = false;
        boolean viewModelScanLineToggle = false;
        androidx.databinding.ObservableBoolean scanLineToggle = null;
        androidx.databinding.ObservableBoolean scratchToggle = null;
        androidx.databinding.ObservableBoolean titleToggle = null;
        androidx.databinding.ObservableBoolean datetimeToggle = null;
        androidx.databinding.ObservableBoolean oldFilterToggle = null;
        // Read once so every toggle in this pass comes from the same model. The assignment means
        // CapturePreviewViewModel is an EffectViewModel, which declares the toggles.
        EffectViewModel viewModel = this.viewModel;

        if ((0x7fL & dirtyFlags) != 0) {
            // Each mask is the toggle's own bit plus 0x20 and 0x40, for example 0x61 = 0x40 | 0x20
            // | 0x1. After setViewModel, dirtyFlags is 0x20, which matches all five masks, so
            // every toggle is re-read while the click listeners are left as they are.
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    oldFilterToggle = viewModel.oldFilterToggle;
                }

                // This runs even when oldFilterToggle is null. It drops the listener on the
                // previous observable and listens to the new one, if there is one, under index 0.
                // With a null model the local stays false.
                this.updateRegistration(0, oldFilterToggle);

                if (oldFilterToggle != null) {
                    viewModelOldFilterToggle = oldFilterToggle.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    datetimeToggle = viewModel.datetimeToggle;
                }

                this.updateRegistration(1, datetimeToggle);

                if (datetimeToggle != null) {
                    viewModelDatetimeToggle = datetimeToggle.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    titleToggle = viewModel.titleToggle;
                }

                this.updateRegistration(2, titleToggle);

                if (titleToggle != null) {
                    viewModelTitleToggle = titleToggle.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    scratchToggle = viewModel.scratchToggle;
                }

                this.updateRegistration(3, scratchToggle);

                if (scratchToggle != null) {
                    viewModelScratchToggle = scratchToggle.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    scanLineToggle = viewModel.scanLineToggle;
                }

                this.updateRegistration(4, scanLineToggle);

                if (scanLineToggle != null) {
                    viewModelScanLineToggle = scanLineToggle.get();
                }

            }
        }
        // Listeners are attached only on the full rebind and stay across later partial passes.
        if ((dirtyFlags & 0x40L) != 0) {
            this.previewImage.setOnClickListener(this.mCallback6);
            this.clearImage.setOnClickListener(this.mCallback5);
        }
        // Each setChecked uses the same mask as the read that fills its value. A switch is
        // therefore touched only when its value was re-read, and a skipped read's false default
        // never overwrites it.
        if ((0x61L & dirtyFlags) != 0) {
            this.shadowSwitch.setChecked(viewModelOldFilterToggle);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.scanLineSwitch.setChecked(viewModelDatetimeToggle);
        }
        if ((0x70L & dirtyFlags) != 0) {
            this.scratchSwitch.setChecked(viewModelScanLineToggle);
        }
        if ((0x68L & dirtyFlags) != 0) {
            this.dateSwitch.setChecked(viewModelScratchToggle);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.titleSwitch.setChecked(viewModelTitleToggle);
        }
    }

    @Override
    public final void onItemClick(int clickId, View view) {

        CapturePreviewViewModel viewModel = this.viewModel;

        // Both ids close the settings panel before posting a status, 3 for previewImage and 4 for
        // clearImage. Other ids, or a null model, do nothing.
        switch (clickId) {
            case 1:
                if (viewModel != null) {
                    viewModel.settingsOpen.set(false);
                    viewModel.status.setValue(3);
                }
                break;
            case 2:
                if (viewModel != null) {
                    viewModel.settingsOpen.set(false);
                    viewModel.status.setValue(4);
                }
                break;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Pending field bits are dropped, which does no harm because
            // 0x40 matches every mask in executeBindings.
            mDirtyFlags = 0x40L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;

        // 8 is the variable id this binding uses for the view model, the same id that
        // notifyPropertyChanged reports. A value of another type throws ClassCastException.
        if (8 == variableId) {
            this.setViewModel((CapturePreviewViewModel) value);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setViewModel(CapturePreviewViewModel viewModel) {
        // The field is assigned before the dirty bit so the pass the bit triggers reads the new
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20;
        }
        notifyPropertyChanged(8);
        // requestRebind schedules executeBindings rather than running it now, so several calls
        // before the pass merge into one.
        super.requestRebind();

    }

}
