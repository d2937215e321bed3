/*
 * Binds the settings panel to a CaptureSaveViewModel held as mMenu. Five switches follow five
 * ObservableBoolean toggles, four text views are rotated from two ObservableInt rotations, and six
 * views turn taps into actions on the menu. A change to any of the seven observables reaches
 * onFieldChange, which sets its dirty bit; executeBindings then snapshots and clears the bits,
 * re-reads and re-registers the observables whose masks match, and updates only the matching
 * views. setMenu and invalidateAll set bits present in every mask, and click listeners are
 * attached only on the full rebind that the constructor starts.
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

import app.camera.ui.CaptureSaveViewModel;
import app.listener.ItemClickListener;
import app.settings.AspectRatio;
import app.settings.PrefKey;

/**
 * Binds a CaptureSaveViewModel (the menu) to the settings panel. Dirty bits 0x1 to 0x40 are the
 * seven observed fields, in the order onFieldChange switches on them. Bit 0x80 marks a new menu,
 * and 0x100 is the full rebind that also attaches click listeners.
 */
public class SettingsPanelBinding extends MenuItemBinding implements ItemClickListener.ClickCallback {

    /**
     * Maps the five label ids to slots 12 to 16 of the 17-slot array from mapBindings. mapBindings
     * finds the other slots without an entry here.
     */
    public static final SparseIntArray mViewsWithIds = new SparseIntArray();

    static {
        mViewsWithIds.put(R.id.tvShowDate, 12);
        mViewsWithIds.put(R.id.tvShowTitle, 13);
        mViewsWithIds.put(R.id.tvShowScratch, 14);
        mViewsWithIds.put(R.id.tvShowScanLine, 15);
        mViewsWithIds.put(R.id.tvApplyOldFilter, 16);
    }

    public final ConstraintLayout mLayout;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback4;

    public long mDirtyFlags;

    public SettingsPanelBinding(androidx.databinding.DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 17, null, mViewsWithIds));
    }

    private SettingsPanelBinding(androidx.databinding.DataBindingComponent component, View rootView, Object[] bindings) {
        // The 7 is the number of observables registered, at indexes 0 to 6. Slots 1 to 16 go to
        // MenuItemBinding in the order its constructor declares; slot 0 is the root layout, kept
        // here as mLayout.
        super(component, rootView, 7,
                (AppCompatTextView) bindings[6],
                (AppCompatTextView) bindings[8],
                (AppCompatImageView) bindings[10],
                (AppCompatImageView) bindings[11],
                (AppCompatTextView) bindings[7],
                (AppCompatTextView) bindings[9],
                (SwitchButton) bindings[5],
                (SwitchButton) bindings[1],
                (SwitchButton) bindings[4],
                (SwitchButton) bindings[3],
                (SwitchButton) bindings[2],
                (AppCompatTextView) bindings[16],
                (AppCompatTextView) bindings[12],
                (AppCompatTextView) bindings[15],
                (AppCompatTextView) bindings[14],
                (AppCompatTextView) bindings[13]);

        // invalidateAll() overwrites this with 0x100 at the end of the constructor.
        mDirtyFlags = -1;

        // Clears each mapped view's tag once mapBindings has found it.
        this.tvHeader.setTag(null);
        this.tvSubtitle.setTag(null);
        this.imageIconFirst.setTag(null);
        this.imageIconSecond.setTag(null);
        this.tvLabelFirst.setTag(null);
        this.tvLabelSecond.setTag(null);
        this.mLayout = (ConstraintLayout) bindings[0];
        this.mLayout.setTag(null);
        this.switchFirst.setTag(null);
        this.switchSecond.setTag(null);
        this.switchThird.setTag(null);
        this.switchFourth.setTag(null);
        this.switchFifth.setTag(null);

        // Registers this binding on the root view so the library returns this instance for it.
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Each second argument is the id onItemClick receives. tvHeader gets 1 (reset), tvSubtitle
        // 3 (aspect ratio), the icons 5 and 6, and the labels 2 and 4; the number in a field's
        // name is not its id.
        this.mCallback2 = new ItemClickListener(this, 3);
        this.mCallback1 = new ItemClickListener(this, 1);
        this.mCallback5 = new ItemClickListener(this, 6);
        this.mCallback3 = new ItemClickListener(this, 4);
        this.mCallback6 = new ItemClickListener(this, 2);
        this.mCallback4 = new ItemClickListener(this, 5);

        // Replaces the -1 flags with 0x100 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the updateRegistration index. 0 is previousRotation, 1 oldFilterToggle
        // and 2 deviceRotation, then the datetime, title, scratch and scanLine toggles at 3 to 6,
        // each setting bit 1 << index. Returning true lets ViewDataBinding schedule a rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeMenuPreviousRotation(object, fieldId);
            case 1:
                return this.onChangeMenuOldFilterToggle(object, fieldId);
            case 2:
                return this.onChangeMenuDeviceRotation(object, fieldId);
            case 3:
                return this.onChangeMenuDatetimeToggle(object, fieldId);
            case 4:
                return this.onChangeMenuTitleToggle(object, fieldId);
            case 5:
                return this.onChangeMenuScratchToggle(object, fieldId);
            case 6:
                return this.onChangeMenuScanLineToggle(object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMenuPreviousRotation(Object observable, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableInt or ObservableBoolean reports
        // from set, marks the field dirty. Other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeMenuOldFilterToggle(Object observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x002;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeMenuDeviceRotation(Object observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x004;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeMenuDatetimeToggle(Object observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x008;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeMenuTitleToggle(Object observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x010;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeMenuScratchToggle(Object observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x020;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeMenuScanLineToggle(Object observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x040;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change made while views are being updated sets a
        // fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These defaults apply when the menu or an observable is null: switches end up unchecked
        // and the labels are rotated 0 to 0.
        int deviceRotation = 0;
        boolean oldFilterChecked = false;
        boolean datetimeChecked = false;
        boolean titleChecked = false;
        boolean scratchChecked = false;
        boolean scanLineChecked = false;
        int previousRotation = 0;
        // Read once so the whole pass uses one menu.
        CaptureSaveViewModel viewModel = this.mMenu;

        // 0x1FF covers all nine bits; with none set, no observable is read.
        if ((0x1FFL & dirtyFlags) != 0) {
            // 0x185 = 0x100 | 0x80 | 0x4 | 0x1, so previousRotation and deviceRotation are always read
            // together. A change in either one resends both values.
            if ((dirtyFlags & 0x185L) != 0) {
                androidx.databinding.ObservableInt previousRotationObs = null;
                androidx.databinding.ObservableInt deviceRotationObs = null;

                if (viewModel != null) {
                    previousRotationObs = viewModel.previousRotation;
                    deviceRotationObs = viewModel.deviceRotation;
                }

                // The index matches the onFieldChange case and the dirty bit of the field: 0 goes
                // with 0x1, and 2 goes with 0x4.
                updateRegistration(0, previousRotationObs);
                updateRegistration(2, deviceRotationObs);

                if (previousRotationObs != null) {
                    previousRotation = previousRotationObs.get();
                }
                if (deviceRotationObs != null) {
                    deviceRotation = deviceRotationObs.get();
                }
            }
            // Each toggle's mask is its own bit plus 0x80 and 0x100, for example 0x182 for
            // oldFilterToggle. A new menu leaves dirtyFlags at 0x80, which matches every mask, so
            // all seven observables are re-read and re-registered while the click listeners stay
            // attached.
            if ((dirtyFlags & 0x182L) != 0) {
                androidx.databinding.ObservableBoolean oldFilterToggle = null;

                if (viewModel != null) {
                    oldFilterToggle = viewModel.oldFilterToggle;
                }

                // With a null menu the registration is dropped and the switch ends up unchecked.
                updateRegistration(1, oldFilterToggle);

                if (oldFilterToggle != null) {
                    oldFilterChecked = oldFilterToggle.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                androidx.databinding.ObservableBoolean toggle = null;

                if (viewModel != null) {
                    toggle = viewModel.datetimeToggle;
                }

                updateRegistration(3, toggle);

                if (toggle != null) {
                    datetimeChecked = toggle.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                androidx.databinding.ObservableBoolean toggle = null;

                if (viewModel != null) {
                    toggle = viewModel.titleToggle;
                }

                updateRegistration(4, toggle);

                if (toggle != null) {
                    titleChecked = toggle.get();
                }
            }
            if ((dirtyFlags & 0x1A0L) != 0) {
                androidx.databinding.ObservableBoolean toggle = null;

                if (viewModel != null) {
                    toggle = viewModel.scratchToggle;
                }

                updateRegistration(5, toggle);

                if (toggle != null) {
                    scratchChecked = toggle.get();
                }
            }
            if ((dirtyFlags & 0x1C0L) != 0) {
                androidx.databinding.ObservableBoolean toggle = null;

                if (viewModel != null) {
                    toggle = viewModel.scanLineToggle;
                }

                updateRegistration(6, toggle);

                if (toggle != null) {
                    scanLineChecked = toggle.get();
                }
            }
        }

        // Listeners are attached only on the full rebind and are kept across partial passes.
        if ((dirtyFlags & 0x100L) != 0) {
            this.tvHeader.setOnClickListener(this.mCallback1);
            this.tvSubtitle.setOnClickListener(this.mCallback2);
            imageIconFirst.setOnClickListener(mCallback4);
            this.imageIconSecond.setOnClickListener(this.mCallback5);
            this.tvLabelFirst.setOnClickListener(this.mCallback6);
            this.tvLabelSecond.setOnClickListener(this.mCallback3);
        }
        // This uses the same mask as the read, so rotate runs only with values re-read in this
        // pass, never with the zero defaults from a skipped read.
        if ((dirtyFlags & 0x185L) != 0) {
            // All four text views take the same previousRotation and deviceRotation pair.
            app.ui.binding.BindingAdapters.rotate(this.tvHeader, previousRotation, deviceRotation);
            app.ui.binding.BindingAdapters.rotate(this.tvSubtitle, previousRotation, deviceRotation);
            app.ui.binding.BindingAdapters.rotate(this.tvLabelFirst, previousRotation, deviceRotation);
            app.ui.binding.BindingAdapters.rotate(this.tvLabelSecond, previousRotation, deviceRotation);
        }
        // Each switch is updated under the mask of the toggle it was read from, so a switch whose
        // toggle was not re-read is not reset to false.
        if ((dirtyFlags & 0x182L) != 0) {
            this.switchFirst.setChecked(oldFilterChecked);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.switchSecond.setChecked(datetimeChecked);
        }
        if ((dirtyFlags & 0x1C0L) != 0) {
            this.switchThird.setChecked(scanLineChecked);
        }
        if ((dirtyFlags & 0x1A0L) != 0) {
            this.switchFourth.setChecked(scratchChecked);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            this.switchFifth.setChecked(titleChecked);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // If no menu is set, every click is ignored; unknown ids also do nothing.
        CaptureSaveViewModel viewModel = this.mMenu;

        switch (sourceId) {
            case 1:
                if (viewModel != null) {
                    // Reset leaves the settings panel open, unlike the status clicks below.
                    viewModel.reset();
                }
                break;
            case 2:
                if (viewModel != null) {
                    viewModel.settingsOpen.set(false);
                    viewModel.status.setValue(2);
                }
                break;
            case 3:
                if (viewModel != null) {
                    // Store an aspect ratio picked from the current one, then refresh the bound ratio and its label
                    PrefKey key = PrefKey.ASPECT_RATIO;
                    // For example, ordinal 1 stores the key of R916. An ordinal other than 0, 1 or
                    // 2 stores nothing, but the field and label are still refreshed and status 6
                    // is still posted.
                    int ordinal = viewModel.getCommonConfig().getAspectRatio().ordinal();
                    if (ordinal == 0) {
                        viewModel.getCommonConfig().putString(key.toString(), AspectRatio.R11.key);
                    } else if (ordinal == 1) {
                        viewModel.getCommonConfig().putString(key.toString(), AspectRatio.R916.key);
                    } else if (ordinal == 2) {
                        viewModel.getCommonConfig().putString(key.toString(), AspectRatio.R34.key);
                    }
                    androidx.databinding.ObservableField<AspectRatio> ratioField = viewModel.aspectRatio;
                    // Reads the ratio back from the config rather than reusing the key just
                    // stored, so the field follows whatever the config reports.
                    AspectRatio current = viewModel.getCommonConfig().getAspectRatio();
                    // ratioField is set, and its listeners notified, only when the stored ratio
                    // differs from the field's current value.
                    if (current != ratioField.get()) {
                        ratioField.set(current);
                    }
                    androidx.databinding.ObservableField<String> labelField = viewModel.aspectRatioLabel;
                    // Reads the field again, so the label follows it even when the check above
                    // left it unchanged. A null ratio gives a null label.
                    AspectRatio selected = viewModel.aspectRatio.get();
                    labelField.set(selected != null ? selected.key : null);
                    // Status 6 is posted while the settings panel stays open.
                    viewModel.status.setValue(6);
                }
                break;
            case 4:
                if (viewModel != null) {
                    // The remaining ids close the settings panel and then post a status: id 4
                    // posts 5, id 5 posts 3, id 6 posts 4, and id 2 above posts 2.
                    viewModel.settingsOpen.set(false);
                    viewModel.status.setValue(5);
                }
                break;
            case 5:
                if (viewModel != null) {
                    viewModel.settingsOpen.set(false);
                    viewModel.status.setValue(3);
                }
                break;
            case 6:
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
            // True until the first pass clears the flags, and again after any field change or
            // setMenu.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Dropped field bits are covered because 0x100 matches every
            // mask.
            this.mDirtyFlags = 0x100;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;

        // 8 is the id this binding uses for the menu and reports through notifyPropertyChanged. A
        // value of another type throws ClassCastException.
        if (8 == variableId) {
            this.setMenu((CaptureSaveViewModel) value);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setMenu(CaptureSaveViewModel menu) {
        // Stored before the dirty bit so the pass it triggers reads the new menu.
        this.mMenu = menu;
        synchronized (this) {
            this.mDirtyFlags |= 0x80;
        }
        notifyPropertyChanged(8);
        // requestRebind schedules the pass, so several calls before it runs merge into one.
        super.requestRebind();
    }
}
