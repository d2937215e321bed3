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
import app.camera.ui.CaptureSaveViewModel;
import app.generated.callback.ItemClickCallback;
import app.settings.AspectRatio;
import app.settings.PrefKey;

/**
 * Binds a CaptureSaveViewModel (the menu) to the settings panel. Dirty bits 0x1 to 0x40 are the
 * seven observed fields, in the order q switches on them. Bit 0x80 marks a new menu, and 0x100 is
 * the full rebind that also attaches click listeners.
 */
public class SettingsPanelBinding extends MenuItemBinding implements ItemClickCallback.Listener {

    /**
     * These views have an id but no binding expression. Each value is the view's slot in the
     * bindings array: 12 to 16 out of the 17 slots requested in the constructor.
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

    public SettingsPanelBinding(c.l.f_2 component, View rootView) {
        // The slot count 17 must stay one above the highest slot used, which is 16.
        this(component, rootView, ViewDataBinding.p(component, rootView, 17, null, mViewsWithIds));
    }

    private SettingsPanelBinding(c.l.f_2 component, View rootView, Object[] bindings) {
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

        // k() overwrites this with 0x100 at the end of the constructor.
        mDirtyFlags = -1;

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

        rootView.setTag(c.l.n.a.dataBinding, this);

        // onItemClick switches on the second argument, not on the number in the field name. For
        // example, mCallback2 carries 3 and mCallback6 carries 2.
        this.mCallback2 = new ItemClickCallback(this, 3);
        this.mCallback1 = new ItemClickCallback(this, 1);
        this.mCallback5 = new ItemClickCallback(this, 6);
        this.mCallback3 = new ItemClickCallback(this, 4);
        this.mCallback6 = new ItemClickCallback(this, 2);
        this.mCallback4 = new ItemClickCallback(this, 5);

        k();
    }

    @Override
    public boolean q(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeMenuProgress(object, fieldId);
            case 1:
                return this.onChangeMenuOldFilterToggle(object, fieldId);
            case 2:
                return this.onChangeMenuMaxProgress(object, fieldId);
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

    private boolean onChangeMenuProgress(Object observable, int fieldId) {
        // Only field id 0 sets a bit. Any other id returns false and nothing is rebound.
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

    private boolean onChangeMenuMaxProgress(Object observable, int fieldId) {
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
    public void g() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are taken and cleared under the lock. A change that arrives while views are
            // being updated then sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These defaults apply when the menu or an observable is null: switches end up unchecked
        // and the labels are given 0 of 0.
        int maxProgress = 0;
        boolean oldFilterChecked = false;
        boolean datetimeChecked = false;
        boolean titleChecked = false;
        boolean scratchChecked = false;
        boolean scanLineChecked = false;
        int progress = 0;
        CaptureSaveViewModel viewModel = this.mMenu;

        // 0x1FF covers every bit from 0x1 through 0x100.
        if ((0x1FFL & dirtyFlags) != 0) {
            // 0x185 = 0x100 | 0x80 | 0x4 | 0x1, so progress and maxProgress are always read
            // together. A change in either one resends both values.
            if ((dirtyFlags & 0x185L) != 0) {
                c.l.k progressObs = null;
                c.l.k maxProgressObs = null;

                if (viewModel != null) {
                    progressObs = viewModel.progress;
                    maxProgressObs = viewModel.maxProgress;
                }

                // The index matches the q case and the dirty bit of the field: 0 goes with 0x1,
                // and 2 goes with 0x4.
                z(0, progressObs);
                z(2, maxProgressObs);

                if (progressObs != null) {
                    progress = progressObs.e;
                }
                if (maxProgressObs != null) {
                    maxProgress = maxProgressObs.e;
                }
            }
            // Each toggle mask is that toggle's own bit plus 0x80 and 0x100. For example, the
            // old-filter toggle uses 0x182.
            if ((dirtyFlags & 0x182L) != 0) {
                c.l.i_2 oldFilterToggle = null;

                if (viewModel != null) {
                    oldFilterToggle = viewModel.oldFilterToggle;
                }

                z(1, oldFilterToggle);

                if (oldFilterToggle != null) {
                    oldFilterChecked = oldFilterToggle.e;
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                c.l.i_2 toggle = null;

                if (viewModel != null) {
                    toggle = viewModel.datetimeToggle;
                }

                z(3, toggle);

                if (toggle != null) {
                    datetimeChecked = toggle.e;
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                c.l.i_2 toggle = null;

                if (viewModel != null) {
                    toggle = viewModel.titleToggle;
                }

                z(4, toggle);

                if (toggle != null) {
                    titleChecked = toggle.e;
                }
            }
            if ((dirtyFlags & 0x1A0L) != 0) {
                c.l.i_2 toggle = null;

                if (viewModel != null) {
                    toggle = viewModel.scratchToggle;
                }

                z(5, toggle);

                if (toggle != null) {
                    scratchChecked = toggle.e;
                }
            }
            if ((dirtyFlags & 0x1C0L) != 0) {
                c.l.i_2 toggle = null;

                if (viewModel != null) {
                    toggle = viewModel.scanLineToggle;
                }

                z(6, toggle);

                if (toggle != null) {
                    scanLineChecked = toggle.e;
                }
            }
        }

        // Listeners are attached only on the 0x100 pass, so setting a new menu (0x80) does not
        // reattach them.
        if ((dirtyFlags & 0x100L) != 0) {
            // Callback ids by view: header 1 (reset), subtitle 3 (aspect ratio), icons 5 and 6,
            // labels 2 and 4.
            this.tvHeader.setOnClickListener(this.mCallback1);
            this.tvSubtitle.setOnClickListener(this.mCallback2);
            imageIconFirst.setOnClickListener(mCallback4);
            this.imageIconSecond.setOnClickListener(this.mCallback5);
            this.tvLabelFirst.setOnClickListener(this.mCallback6);
            this.tvLabelSecond.setOnClickListener(this.mCallback3);
        }
        if ((dirtyFlags & 0x185L) != 0) {
            // All four text views take the same progress and maxProgress pair.
            d.e.b.b.b.l.f_2.j0(this.tvHeader, progress, maxProgress);
            d.e.b.b.b.l.f_2.j0(this.tvSubtitle, progress, maxProgress);
            d.e.b.b.b.l.f_2.j0(this.tvLabelFirst, progress, maxProgress);
            d.e.b.b.b.l.f_2.j0(this.tvLabelSecond, progress, maxProgress);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.switchFirst.setChecked(oldFilterChecked);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.switchSecond.setChecked(datetimeChecked);
        }
        // Scan line sets the third switch, scratch the fourth and title the fifth.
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
        CaptureSaveViewModel viewModel = this.mMenu;

        switch (sourceId) {
            case 1:
                if (viewModel != null) {
                    ((EffectViewModel) viewModel).reset();
                }
                break;
            case 2:
                if (viewModel != null) {
                    // The menu is hidden before the action code is posted. Ids 2, 4, 5 and 6 post
                    // codes 2, 5, 3 and 4.
                    viewModel.menuVisible.f(false);
                    viewModel.menuAction.i(2);
                }
                break;
            case 3:
                if (viewModel != null) {
                    // Store an aspect ratio picked from the current one, then refresh the bound ratio and its label
                    PrefKey key = PrefKey.ASPECT_RATIO;
                    // Ordinal 0 stores R11, 1 stores R916 and 2 stores R34. Any other ordinal
                    // writes nothing, so the stored ratio stays as it was.
                    int ordinal = viewModel.getPreferences().getAspectRatio().ordinal();
                    if (ordinal == 0) {
                        viewModel.getPreferences().putString(key.toString(), AspectRatio.R11.value);
                    } else if (ordinal == 1) {
                        viewModel.getPreferences().putString(key.toString(), AspectRatio.R916.value);
                    } else if (ordinal == 2) {
                        viewModel.getPreferences().putString(key.toString(), AspectRatio.R34.value);
                    }
                    c.l.j_2<AspectRatio> ratioField = viewModel.aspectRatio;
                    // The ratio is read back from preferences, so the field is synced even in the
                    // case where nothing was written.
                    AspectRatio current = viewModel.getPreferences().getAspectRatio();
                    // ratioField is assigned and d() is called only when the stored ratio differs
                    // from the field's current value.
                    if (current != ratioField.e) {
                        ratioField.e = current;
                        ratioField.d();
                    }
                    c.l.j_2<String> labelField = viewModel.aspectRatioLabel;
                    AspectRatio selected = viewModel.aspectRatio.e;
                    // The label gets the ratio's value string, or null when the field holds no
                    // ratio.
                    labelField.f(selected != null ? selected.value : null);
                    // This is posted only after both the field and the label have been updated.
                    viewModel.menuAction.i(6);
                }
                break;
            case 4:
                if (viewModel != null) {
                    viewModel.menuVisible.f(false);
                    viewModel.menuAction.i(5);
                }
                break;
            case 5:
                if (viewModel != null) {
                    viewModel.menuVisible.f(false);
                    viewModel.menuAction.i(3);
                }
                break;
            case 6:
                if (viewModel != null) {
                    viewModel.menuVisible.f(false);
                    viewModel.menuAction.i(4);
                }
                break;
        }
    }

    @Override
    public boolean j() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void k() {
        synchronized (this) {
            this.mDirtyFlags = 0x100;
        }

        t();
    }

    @Override
    public boolean x(int variableId, Object value) {
        boolean handled = true;

        if (8 == variableId) {
            this.setMenu((CaptureSaveViewModel) value);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setMenu(CaptureSaveViewModel menu) {
        this.mMenu = menu;
        synchronized (this) {
            this.mDirtyFlags |= 0x80;
        }
        e(8);
        super.t();
    }
}
