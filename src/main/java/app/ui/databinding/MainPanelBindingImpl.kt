/*
 * Binds a CaptureSaveViewModel to the main camera panel. It copies observable fields from the
 * model into local variables, then applies them to the panel's views and its two included layouts
 * as visibility, rotation, constraint and listener changes. Changes arrive through onFieldChange,
 * setViewModel and invalidateAll, and each of these sets bits in mDirtyFlags under a lock.
 * executeBindings takes and clears those bits, then runs only the branches whose mask overlaps
 * them. Clicks on six views reach onItemClick through ItemClickListener instances with source ids
 * 1 to 6, and it turns them into model updates such as status codes and toggled flags.
 */
package app.ui.databinding

import android.graphics.Color
import android.os.Handler
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import app.base.BaseViewModel
import app.base.EffectViewModel
import app.camera.ui.CaptureSaveViewModel
import app.camera.ui.ClearTextRunnable
import app.listener.ItemClickListener
import app.settings.AspectRatio
import app.settings.PrefKey
import app.ui.binding.BindingAdapters
import com.taltator.camcorder.plus.R

open class MainPanelBindingImpl : MainPanelBinding, ItemClickListener.ClickCallback {

    /**
     * Public entry point. mapBindings fills a 17-slot array that the private constructor unpacks
     * by index. The count must match sIncludes, which is also sized 17.
     */
    constructor(
        bindingComponent: DataBindingComponent?, view: View
    ) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds))

    /**
     * Slot 0 is the root ConstraintLayout and slot 5 is the CardView kept on this class. Slots 15
     * and 16 hold the bindings of the two included layouts listed in sIncludes. The value 12 gives
     * the number of observable slots and matches local field ids 0 to 11 in onFieldChange.
     */
    private constructor(
        bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>
    ) : super(
        bindingComponent,
        view,
        12, // local field count
        bindings[8] as AppCompatImageView,
        bindings[4] as AppCompatTextView,
        bindings[10] as AppCompatImageView,
        bindings[3] as AppCompatImageView,
        bindings[11] as AppCompatImageView,
        bindings[12] as AppCompatImageView,
        bindings[6] as AppCompatImageView,
        bindings[1] as FrameLayout,
        bindings[9] as LinearLayout,
        bindings[2] as ConstraintLayout,
        bindings[7] as FrameLayout,
        bindings[0] as ConstraintLayout,
        bindings[16] as MenuItemBinding,
        bindings[15] as SeekBarPanelBinding,
        bindings[14] as AppCompatTextView,
        bindings[13] as AppCompatTextView
    ) {

        // initialize
        duplicateParentStateImageView.setTag(null);

        // Each bound view's tag is cleared here, because data binding uses layout tags only to
        // locate views while mapping.
        ivClose.setTag(null);

        ivExposure.setTag(null);

        ivFlash.setTag(null);

        ivShowObjFilter.setTag(null);

        ivTorch.setTag(null);

        imCameraFocusIndicator.setTag(null);

        layoutCamera.setTag(null);

        layoutCameraOptions.setTag(null);

        lensContainer.setTag(null);

        previewContainer.setTag(null);

        root.setTag(null);

        // cardView is the only mapped view stored on this class rather than passed to the
        // superclass. It is hidden together with previewContainer while recording.
        cardView = bindings[5] as CardView;
        cardView.setTag(null);

        tvExposureText.setTag(null);

        tvGuideNum.setTag(null);

        // setRootTag links the root view back to this binding so the binding can be found from the
        // view later.
        setRootTag(view);

        // listeners
        mCallback63 = ItemClickListener(this, 5);
        // Each listener carries a source id that onItemClick switches on. The pairing with views
        // happens in executeBindings: 1 is ivFlash, 2 is the focus indicator, 3 is
        // duplicateParentStateImageView, 4 is ivExposure, 5 is ivShowObjFilter and 6 is ivTorch.
        mCallback64 = ItemClickListener(this, 6);
        mCallback61 = ItemClickListener(this, 3);
        mCallback60 = ItemClickListener(this, 2);
        mCallback62 = ItemClickListener(this, 4);
        mCallback59 = ItemClickListener(this, 1);

        // Sets the dirty flags to 0x2000 and requests a rebind, so the first executeBindings pass
        // attaches the click listeners and runs every 0x3xxx branch.
        invalidateAll();
    }

    /**
     * Holds one bit per observable slot (0x1 to 0x800), plus 0x1000 for a view model change and
     * 0x2000 for a full invalidation. It is read and written only inside synchronized(this). The
     * -1 start value is replaced by invalidateAll in the constructor.
     */
    var mDirtyFlags: Long = -1L
    val cardView: CardView;
    val mCallback63: View.OnClickListener
    val mCallback64: View.OnClickListener
    val mCallback61: View.OnClickListener
    val mCallback62: View.OnClickListener
    val mCallback59: View.OnClickListener
    val mCallback60: View.OnClickListener

    companion object {
        /**
         * Index 0 means both layouts are included directly under the root view. Slot 15 receives
         * layout_manual_filter (seekBarBinding) and slot 16 receives layout_control_panel
         * (menuBinding).
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(17).apply {
            layouts[0] = arrayOf("layout_manual_filter", "layout_control_panel");
            indexes[0] = intArrayOf(15, 16);
            layoutIds[0] = intArrayOf(R.layout.layout_manual_filter, R.layout.layout_control_panel);
        }
        /**
         * Null means no extra views are looked up by id alone; every bound view is found through
         * its tag.
         */
        private val sViewsWithIds: SparseIntArray? = null
    }

    /**
     * Each branch does nothing when viewModel is null. The status values are posted as plain
     * integers, and their meaning is decided by whatever observes status.
     */
    final override fun onItemClick(sourceId: Int, view: View?) {
        when (sourceId) {
            1 -> {
                // CaptureSaveViewModel is used where BaseViewModel is expected in other branches,
                // so it is a subtype and status is shared.
                val model: CaptureSaveViewModel? = viewModel;
                if (null != model) {
                    // The settings menu is closed before action 9 is posted, unlike case 6,
                    // which toggles it.
                    model.settingsOpen.set(false);
                    model.status.setValue(9);
                }
            }
            2 -> {
                val baseModel: BaseViewModel? = viewModel;
                if (null != baseModel) {
                    baseModel.status.setValue(14);
                }
            }
            3 -> {
                val baseModel: BaseViewModel? = viewModel;
                if (null != baseModel) {
                    baseModel.status.setValue(10);
                }
            }
            // Flips flashOn and saves the new value under PrefKey.FLASH before posting status 8.
            // Observers of status therefore see the setting already stored. Setting flashOn also
            // marks slot 7 dirty, which re-runs the flash icon branch.
            4 -> {
                val model: CaptureSaveViewModel? = viewModel;
                if (null != model) {
                    val flashOn = model.flashOn;
                    flashOn.set(!flashOn.get());
                    model.commonConfig.putBoolean2(PrefKey.FLASH.toString(), model.flashOn.get());
                    model.status.setValue(8);
                }
            }
            5 -> {
                val baseModel: BaseViewModel? = viewModel;
                if (null != baseModel) {
                    baseModel.status.setValue(7);
                }
            }
            // Toggles settingsOpen. Slot 0 then drives setActiveState on ivTorch and the
            // visibility of the menu panel.
            6 -> {
                val effectModel: CaptureSaveViewModel? = viewModel;
                if (null != effectModel) {
                    val settingsOpen = effectModel.settingsOpen;
                    settingsOpen.set(!settingsOpen.get());
                }
            }
        }
    }

    /**
     * Masks combine field bits with 0x3000, so every branch also runs on a model swap or a full
     * invalidation. For example, 0x3080 fires for flashOn (0x80), setViewModel (0x1000) or
     * invalidateAll (0x2000).
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0;
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        val model: CaptureSaveViewModel? = viewModel;
        var settingsOpen: Boolean = false;
        var filterVisible: Boolean = false;
        var recordingVisibility: Int = 0;
        var timeText: String? = null;
        var flashOn: Boolean = false;
        var aspectRatio: AspectRatio? = null;
        var previousRotation: Int = 0;
        var notRecording: Boolean = false;
        var isRecording: ObservableBoolean? = null;
        var loading: Boolean = false;
        var recording: Boolean = false;
        var rotation: Int = 0;
        var message: String? = null;
        var lensVisibility: Int = 0;

        // 0x37fb is the union of all the read masks below. Each read calls updateRegistration so
        // that later changes to that field reach onFieldChange under the same slot id.
        if ((dirtyFlags and 0x37fbL) != 0L) {
            if ((dirtyFlags and 0x3001L) != 0L) {
                val settingsOpenField: ObservableBoolean? = model?.settingsOpen;
                updateRegistration(0, settingsOpenField);
                if (null != settingsOpenField) settingsOpen = settingsOpenField.get();
            }
            if ((dirtyFlags and 0x3022L) != 0L) {
                val isLoading: ObservableBoolean? = model?.isLoading;
                val messageField: ObservableField<*>? = model?.message;
                updateRegistration(1, isLoading);
                updateRegistration(5, messageField);
                if (null != isLoading) loading = isLoading.get();
                if (null != messageField) message = messageField.get() as String?;
            }
            if ((dirtyFlags and 0x3018L) != 0L) {
                // isRecording is kept in an outer variable so the 0x100000 block below can reuse
                // the same field.
                isRecording = model?.isRecording;
                updateRegistration(3, isRecording);
                if (null != isRecording) recording = isRecording.get();
                if ((dirtyFlags and 0x3008L) != 0L) {
                    // Bits 0x10000 and above exist only in this local copy and are never written
                    // back to mDirtyFlags. They mark which side of a condition was taken.
                    dirtyFlags = if (recording) 0x20000L or dirtyFlags else 0x10000L or dirtyFlags;
                }
                if ((dirtyFlags and 0x3008L) != 0L) {
                    // Example: while recording, the preview and the card become INVISIBLE and the
                    // focus indicator stops being focusable and clickable.
                    recordingVisibility = if (recording) View.INVISIBLE else View.VISIBLE;
                    notRecording = !recording;
                }
            }
            // 0x3418 includes the recording bit 0x8 because the label branch at 0x3018 needs
            // rotation whenever recording changes.
            if ((dirtyFlags and 0x3418L) != 0L) {
                val deviceRotationField: ObservableInt? = model?.deviceRotation;
                updateRegistration(4, deviceRotationField);
                // The rotation angle is taken from deviceRotation. It feeds both the rotate adapters
                // and the label anchoring.
                if (null != deviceRotationField) rotation = deviceRotationField.get();
            }
            if ((dirtyFlags and 0x3048L) != 0L) {
                val isFilterVisible: ObservableBoolean? = model?.filterPanelOpen;
                updateRegistration(6, isFilterVisible);
                if (null != isFilterVisible) filterVisible = isFilterVisible.get();
                if ((dirtyFlags and 0x3040L) != 0L) {
                    dirtyFlags = if (filterVisible) 0x8000L or dirtyFlags else 0x4000L or dirtyFlags;
                }
                if ((dirtyFlags and 0x3048L) != 0L) {
                    // 0x100000 marks that the filter panel is hidden. Only in that case does
                    // hideOptions below depend on recording.
                    dirtyFlags = if (filterVisible) 0x200000L or dirtyFlags else 0x100000L or dirtyFlags;
                }
                if ((dirtyFlags and 0x3040L) != 0L && filterVisible) {
                    // When the filter is hidden, lensVisibility keeps its start value 0, which
                    // equals View.VISIBLE.
                    lensVisibility = View.INVISIBLE;
                }
            }
            if ((dirtyFlags and 0x3080L) != 0L) {
                val flashOnField: ObservableBoolean? = model?.flashOn;
                updateRegistration(7, flashOnField);
                if (null != flashOnField) flashOn = flashOnField.get();
            }
            if ((dirtyFlags and 0x3100L) != 0L) {
                val timeTextField: ObservableField<*>? = model?.timeText;
                updateRegistration(8, timeTextField);
                if (null != timeTextField) timeText = timeTextField.get() as String?;
            }
            if ((dirtyFlags and 0x3200L) != 0L) {
                val aspectRatioField: ObservableField<*>? = model?.aspectRatio;
                updateRegistration(9, aspectRatioField);
                if (null != aspectRatioField) aspectRatio = aspectRatioField.get() as AspectRatio?;
            }
            if ((dirtyFlags and 0x3410L) != 0L) {
                val previousRotationField: ObservableInt? = model?.previousRotation;
                updateRegistration(10, previousRotationField);
                if (null != previousRotationField) previousRotation = previousRotationField.get();
            }
        }

        // the recording state is still needed when the filter is hidden
        if ((dirtyFlags and 0x100000L) != 0L) {
            // If only the filter bit 0x40 changed, the 0x3018 block was skipped and recording is
            // still false. Example: filter closes while recording. Recording is read again here as
            // true, hideOptions becomes true and the options row stays INVISIBLE.
            if (model != null) isRecording = model.isRecording;
            updateRegistration(3, isRecording);
            if (null != isRecording) recording = isRecording.get();
            if ((dirtyFlags and 0x3008L) != 0L) {
                dirtyFlags = if (!recording) 0x10000L or dirtyFlags else 0x20000L or dirtyFlags;
            }
        }
        var optionsVisibility: Int = 0;
        if ((dirtyFlags and 0x3048L) != 0L) {
            // Options are hidden if the filter panel is open or a recording is running. They are
            // visible only when both are false.
            val hideOptions = filterVisible || recording;
            dirtyFlags = if (hideOptions) 0x80000L or dirtyFlags else 0x40000L or dirtyFlags;
            optionsVisibility = if (hideOptions) View.INVISIBLE else View.VISIBLE;
        }

        // 0x2000 is set only by invalidateAll, so these five listeners are attached once per full
        // invalidation and not on every field change.
        if ((dirtyFlags and 0x2000L) != 0L) {
            duplicateParentStateImageView.setOnClickListener(mCallback61);
            ivExposure.setOnClickListener(mCallback62);
            ivFlash.setOnClickListener(mCallback59);
            ivShowObjFilter.setOnClickListener(mCallback63);
            ivTorch.setOnClickListener(mCallback64);
        }
        if ((dirtyFlags and 0x3410L) != 0L) {
            // Each rotate call gets both the previous and the current angle, so both slots 4 and
            // 10 trigger it.
            BindingAdapters.rotate(ivClose, previousRotation, rotation);
            BindingAdapters.rotate(ivExposure, previousRotation, rotation);
            BindingAdapters.rotate(ivShowObjFilter, previousRotation, rotation);
            BindingAdapters.rotate(ivTorch, previousRotation, rotation);
            BindingAdapters.rotate(imCameraFocusIndicator, previousRotation, rotation);
            BindingAdapters.rotate(previewContainer, previousRotation, rotation);
            BindingAdapters.rotate(tvGuideNum, previousRotation, rotation);
        }
        if ((dirtyFlags and 0x3080L) != 0L) {
            // Which effect flashOn has depends on ivExposure's id. If the id is btnFlash, the icon
            // is swapped. If it is btnTools, the view is tinted colorPrimary when on and white
            // when off. Any other id is left unchanged.
            val imageView: ImageView = ivExposure;
            val id = imageView.getId();
            if (flashOn) {
                if (id == R.id.btnFlash) {
                    imageView.setImageResource(R.drawable.ic_flash_on);
                } else if (id == R.id.btnTools) {
                    imageView.setColorFilter(ResourcesCompat.getColor(imageView.getResources(), R.color.colorPrimary, null));
                }
            } else if (id == R.id.btnFlash) {
                imageView.setImageResource(R.drawable.ic_flash_off);
            } else if (id == R.id.btnTools) {
                imageView.setColorFilter(Color.WHITE);
            }
        }
        if ((dirtyFlags and 0x3001L) != 0L) {
            BindingAdapters.setActiveState(ivTorch, settingsOpen);
            // The same flag drives both the torch button's active state and the menu panel in the
            // included layout.
            BindingAdapters.setSettingsPanelVisible(menuBinding.root, settingsOpen);
        }
        if ((dirtyFlags and 0x3008L) != 0L) {
            imCameraFocusIndicator.setFocusable(notRecording);
            // This listener is attached here, not in the 0x2000 block, so it is set again whenever
            // recording changes.
            imCameraFocusIndicator.setOnClickListener(mCallback60);
            imCameraFocusIndicator.setClickable(notRecording);
            previewContainer.setVisibility(recordingVisibility);
            cardView.setVisibility(recordingVisibility);
        }
        if ((dirtyFlags and 0x3200L) != 0L) {
            val view: View = layoutCamera;
            // A null aspectRatio leaves the constraints unchanged. Otherwise the ratio string is
            // built from ratioWidth and ratioHeight, so 16 and 9 give "16:9".
            if (aspectRatio != null) {
                val layout = view.getParent() as ConstraintLayout;
                val constraintSet = ConstraintSet();
                constraintSet.clone(layout);
                constraintSet.setDimensionRatio(view.getId(), aspectRatio.ratioWidth.toString() + ":" + aspectRatio.ratioHeight);
                // Ordinal 1 replaces that ratio with a fixed "3:4". Ordinals 0 and 1 place the top
                // of the preview below layoutCameraOptions, and ordinal 2 pins it to the parent
                // top. Any other ordinal changes only the ratio.
                when (aspectRatio.ordinal) {
                    0 -> constraintSet.connect(view.getId(), ConstraintSet.TOP, R.id.layoutCameraOptions, ConstraintSet.BOTTOM, 0);
                    1 -> {
                        constraintSet.setDimensionRatio(view.getId(), "3:4");
                        constraintSet.connect(view.getId(), ConstraintSet.TOP, R.id.layoutCameraOptions, ConstraintSet.BOTTOM, 0);
                    }
                    2 -> constraintSet.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
                }
                constraintSet.applyTo(layout);
            }
        }
        if ((dirtyFlags and 0x3048L) != 0L) layoutCameraOptions.setVisibility(optionsVisibility);
        if ((dirtyFlags and 0x3040L) != 0L) {
            lensContainer.setVisibility(lensVisibility);
            BindingAdapters.setExpandedState(seekBarBinding.root, filterVisible);
        }
        // Only a model swap or full invalidation passes the model on. The included bindings then
        // observe its fields on their own.
        if ((dirtyFlags and 0x3000L) != 0L) {
            menuBinding.setMenu(model);
            seekBarBinding.setViewModel(model);
        }
        if ((dirtyFlags and 0x3100L) != 0L) {
            TextViewBindingAdapter.setText(tvExposureText, timeText);
        }
        if ((dirtyFlags and 0x3018L) != 0L) {
            // re-anchor the label to the screen edge that matches the rotation
            val view: TextView = tvExposureText;
            val layout = view.getParent() as ConstraintLayout;
            val constraintSet = ConstraintSet();
            constraintSet.clone(layout);
            val margin = view.getResources().getDimensionPixelOffset(R.dimen.dp10);
            // The label's old constraints are cleared first, so exactly one of the anchor sets
            // below applies. A rotation outside 0, 90, 180, 270 and 360 leaves it sized but with
            // no anchors.
            constraintSet.clear(view.getId());
            constraintSet.constrainWidth(view.getId(), ConstraintSet.WRAP_CONTENT);
            constraintSet.constrainHeight(view.getId(), ConstraintSet.WRAP_CONTENT);
            when (rotation) {
                // At 0, 180 or 360 degrees the label is centred across the top, with a dp10
                // margin. At 90 it is centred vertically on the end edge, and at 270 on the start
                // edge.
                0, 180, 360 -> {
                    constraintSet.connect(view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    constraintSet.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    constraintSet.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, margin);
                }
                90 -> {
                    constraintSet.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    constraintSet.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    constraintSet.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                }
                270 -> {
                    constraintSet.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    constraintSet.connect(view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    constraintSet.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                }
            }
            // The pivot is set to the current centre, so the animation to the absolute angle turns
            // the label in place.
            view.setPivotX(view.getWidth() / 2.0f);
            view.setPivotY(view.getHeight() / 2.0f);
            view.animate().rotation(rotation.toFloat()).start();
            constraintSet.applyTo(layout);
            // The recording-time label is shown only while recording, which is the reverse of the
            // preview and card visibility.
            view.setVisibility(if (recording) View.VISIBLE else View.INVISIBLE);
        }
        if ((dirtyFlags and 0x3022L) != 0L) {
            val view: TextView = tvGuideNum;
            // A null message leaves the old text in place. A delayed ClearTextRunnable is posted,
            // after 1000 ms on the current thread's Looper, only when loading is true.
            if (message != null) {
                view.setText(message);
                if (loading) {
                    Handler().postDelayed(ClearTextRunnable(view, message, loading), 1000L);
                }
            }
        }
        executeBindingsOn(seekBarBinding);
        executeBindingsOn(menuBinding);
    }

    /**
     * Local id n maps to bit 1 shl n. For example, id 7 (flashOn) sets 0x80. Only fieldId 0, the
     * whole-object change, is handled. A true return tells the caller that a rebind is needed.
     */
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L;
                    }
                    true
                } else false
            }
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L;
                    }
                    true
                } else false
            }
            2 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L;
                    }
                    true
                } else false
            }
            3 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L;
                    }
                    true
                } else false
            }
            4 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L;
                    }
                    true
                } else false
            }
            5 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20L;
                    }
                    true
                } else false
            }
            6 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x40L;
                    }
                    true
                } else false
            }
            7 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x80L;
                    }
                    true
                } else false
            }
            8 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x100L;
                    }
                    true
                } else false
            }
            9 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x200L;
                    }
                    true
                } else false
            }
            10 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x400L;
                    }
                    true
                } else false
            }
            11 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x800L;
                    }
                    true
                } else false
            }
            else -> false
        };
    }

    /**
     * Variable id 1 is the viewModel. Any other id returns false, so the caller can tell that this
     * binding does not declare it.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var handled = true;
        if (1 == variableId) {
            setViewModel(value as CaptureSaveViewModel?);
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Setting bit 0x1000 re-runs every branch, because each mask includes it. It also re-registers
     * the new model's fields, replacing the old model's fields in the same slots.
     */
    fun setViewModel(model: CaptureSaveViewModel?) {
        viewModel = model;
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Also returns true when only an included binding has work pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (seekBarBinding.hasPendingBindings()) {
            return true;
        }
        if (menuBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * 0x2000 is assigned rather than ORed in, which drops any pending field bits. They are not
     * needed, because every branch mask contains 0x2000.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2000L;
        }
        seekBarBinding.invalidateAll();
        menuBinding.invalidateAll();
        requestRebind();
    }

    /**
     * The owner is forwarded so that the included bindings use the same lifecycle as this one.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner);
        seekBarBinding.setLifecycleOwner(lifecycleOwner);
        menuBinding.setLifecycleOwner(lifecycleOwner);
    }
}
