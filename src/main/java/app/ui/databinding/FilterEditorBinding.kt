/*
 * Binds a filter-editing tool panel to a CapturePreviewViewModel held in mToolModel. Observable
 * changes arrive through onFieldChange, which sets bits in mDirtyFlags; setVariable and
 * invalidateAll also set bits and ask for a rebind. executeBindings then takes and clears those
 * flags under the lock, reads only the observables whose bits are set, and pushes the results into
 * view visibilities, adapter calls and the footer's dimension ratio. It then runs the three
 * included bindings. Six icon click listeners route through onItemClick, which writes back into
 * the view model, so a click changes the model, the model sets flags, and the flags update the
 * views.
 */
package app.ui.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.capture.preview.CapturePreviewViewModel
import app.listener.ItemClickListener

/**
 * The array has 13 slots filled by mapBindings. Slots 0 to 9 are views of this layout, and 10, 11
 * and 12 hold the included panel bindings listed in sIncludes; each cast must match what sits at
 * that index.
 */
class FilterEditorBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : ToolPanelBinding(bindingComponent, root, 9, bindings[8] as AppCompatImageView, bindings[3] as AppCompatImageView, bindings[7] as AppCompatImageView, bindings[9] as AppCompatImageView, bindings[4] as AppCompatImageView, bindings[5] as AppCompatImageView, bindings[0] as ConstraintLayout, bindings[11] as ControlPanelEditorBinding, bindings[1] as FrameLayout, bindings[12] as ExportingPanelBindingImpl, bindings[10] as SeekBarPanelBinding, bindings[6] as ConstraintLayout, bindings[2] as RelativeLayout), ItemClickListener.ClickCallback {

  /**
   * Bit map: 0x1 settingsOpen, 0x2 saving, 0x4 layoutExporting, 0x8 touching, 0x10 preview height,
   * 0x20 filterPanelOpen, 0x40 layoutControl, 0x80 preview width, 0x100 layoutFilter, 0x200 tool model,
   * 0x400 full invalidation. Bits from 0x800 up are only ever set on the local copy inside
   * executeBindings. Starts with every bit set; invalidateAll in init then replaces it with 0x400.
   */
  private var mDirtyFlags: Long = -1

  /**
   * The public entry point: mapBindings walks the inflated view tree once and gathers the 13 slots
   * that the private constructor unpacks.
   */
  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 13,
      sIncludes, sViewsWithIds))

  /**
   * Each callback wraps this binding with a fixed source id from 1 to 6, and a click is routed to
   * onItemClick with that id; the id-to-icon pairing is set in executeBindings.
   */
  private val mCallback1: View.OnClickListener

  private val mCallback2: View.OnClickListener

  private val mCallback3: View.OnClickListener

  private val mCallback4: View.OnClickListener

  private val mCallback5: View.OnClickListener

  private val mCallback6: View.OnClickListener

  init {
    // The views located by their layout tags during mapping get those tags cleared here, and the
    // root is tagged with this binding so the binding can be found from the view.
    iconLeft.tag = null
    iconRight.tag = null
    iconCenter.tag = null
    iconTop.tag = null
    iconBottom.tag = null
    iconExtra.tag = null
    contentLayout.tag = null
    footerFrame.tag = null
    bottomLayout.tag = null
    overlayLayout.tag = null
    root.setTag(androidx.databinding.library.R.id.dataBinding, this)
    // listeners
    mCallback6 = ItemClickListener(this, 6)
    mCallback4 = ItemClickListener(this, 4)
    mCallback2 = ItemClickListener(this, 2)
    mCallback3 = ItemClickListener(this, 3)
    mCallback5 = ItemClickListener(this, 5)
    mCallback1 = ItemClickListener(this, 1)
    // Sets only the 0x400 bit and requests a rebind, so the first executeBindings wires the click
    // listeners and computes every value once.
    invalidateAll()
  }

  /**
   * The localFieldId is the slot given to updateRegistration in executeBindings (0 settingsOpen, 1
   * saving, 3 touching, 4 previewHeight, 5 filterPanelOpen, 7 previewWidth) or one of the included
   * bindings. An unknown slot returns false, so no rebind follows.
   */
  override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
    0 ->
          return onChangeToolModelSettingsOpen(obj as ObservableBoolean?, fieldId)
    1 ->
          return onChangeToolModelSaving(obj as ObservableBoolean?, fieldId)
    2 ->
          return onChangeLayoutExporting(obj as ExportingPanelBindingImpl?, fieldId)
    3 ->
          return onChangeToolModelTouching(obj as ObservableBoolean?, fieldId)
    4 ->
          return onChangeToolModelPreviewHeight(obj as ObservableInt?, fieldId)
    5 ->
          return onChangeToolModelFilterPanelOpen(obj as ObservableBoolean?, fieldId)
    6 ->
          return onChangeLayoutControl(obj as ControlPanelEditorBinding?, fieldId)
    7 ->
          return onChangeToolModelPreviewWidth(obj as ObservableInt?, fieldId)
    8 ->
          return onChangeLayoutFilter(obj as SeekBarPanelBinding?, fieldId)
    }
    return false
  }

  private fun onChangeToolModelSettingsOpen(ToolModelSettingsOpen: ObservableBoolean?,
      fieldId: Int): Boolean {
    // Field id 0 is the data binding id for a change of the whole observable. Any other field id
    // is ignored and reported as not handled, and the eight handlers below follow the same rule.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags = mDirtyFlags or 0x1L
      }
      return true
    }
    return false
  }

  /**
   * Same rule as above, marking the saving bit 0x2.
   */
  private fun onChangeToolModelSaving(ToolModelSaving: ObservableBoolean?, fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags = mDirtyFlags or 0x2L
      }
      return true
    }
    return false
  }

  /**
   * A whole-object change reported by the included exporting binding marks bit 0x4.
   */
  private fun onChangeLayoutExporting(LayoutExporting: ExportingPanelBindingImpl?,
      fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags = mDirtyFlags or 0x4L
      }
      return true
    }
    return false
  }

  private fun onChangeToolModelTouching(ToolModelTouching: ObservableBoolean?,
      fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags = mDirtyFlags or 0x8L
      }
      return true
    }
    return false
  }

  private fun onChangeToolModelPreviewHeight(ToolModelPreviewHeight: ObservableInt?,
      fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags = mDirtyFlags or 0x10L
      }
      return true
    }
    return false
  }

  private fun onChangeToolModelFilterPanelOpen(ToolModelFilterPanelOpen: ObservableBoolean?,
      fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags = mDirtyFlags or 0x20L
      }
      return true
    }
    return false
  }

  /**
   * A whole-object change reported by the included control panel binding marks bit 0x40.
   */
  private fun onChangeLayoutControl(LayoutControl: ControlPanelEditorBinding?,
      fieldId: Int): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags = mDirtyFlags or 0x40L
      }
      return true
    }
    return false
  }

  private fun onChangeToolModelPreviewWidth(ToolModelPreviewWidth: ObservableInt?, fieldId: Int):
      Boolean {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags = mDirtyFlags or 0x80L
      }
      return true
    }
    return false
  }

  /**
   * A whole-object change reported by the included filter binding marks bit 0x100.
   */
  private fun onChangeLayoutFilter(LayoutFilter: SeekBarPanelBinding?, fieldId: Int):
      Boolean {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags = mDirtyFlags or 0x100L
      }
      return true
    }
    return false
  }

  /**
   * Only variable id 2 is accepted, and it replaces mToolModel. Bit 0x200 is in nearly every mask
   * in executeBindings, so a new model recomputes every value and moves every registration to the
   * new model's observables.
   */
  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    if (2 == variableId) {
      this.mToolModel = variable as CapturePreviewViewModel?
      synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x200L
      }
      // Notifies this binding's own listeners that the variable changed before the rebind is
      // scheduled.
      notifyPropertyChanged(2)
      super.requestRebind()
      return true
    }
    return false
  }

  override fun executeBindings() {
    // The flags are copied and zeroed inside the lock. A change that arrives while this method
    // runs sets fresh bits and schedules another pass instead of being lost.
    var dirtyFlags = 0L
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val toolModel = mToolModel
    var settingsOpen = false
    var layoutExportingVisibility = 0
    var touching = false
    var notTouching = false
    var overlayVisibility = 0
    var previewHeight = 0
    var previewWidth = 0

    // 0x06bb covers full invalidation (0x400), a new tool model (0x200) and every observed
    // ViewModel field. Changes reported by the included bindings (0x4, 0x40, 0x100) do not enter
    // this block.
    if((dirtyFlags and 0x06bbL) != 0L) {
      if((dirtyFlags and 0x0601L) != 0L) {
        val toolModelSettingsOpen = if((toolModel != null)) toolModel.settingsOpen else null
        // updateRegistration moves the listener in slot 0 to the current observable, or drops it
        // when the model is null. This keeps an old model's settingsOpen from driving this
        // binding.
        updateRegistration(0, toolModelSettingsOpen)
        settingsOpen = if((toolModelSettingsOpen != null)) toolModelSettingsOpen.get() else false
      }
      if((dirtyFlags and 0x0602L) != 0L) {
        val toolModelSaving = if((toolModel != null)) toolModel.saving else null
        updateRegistration(1, toolModelSaving)
        val saving = if((toolModelSaving != null)) toolModelSaving.get() else false
        if((dirtyFlags and 0x0602L) != 0L) {
          if(saving) {
              dirtyFlags = dirtyFlags or 0x40000L
          } else dirtyFlags = dirtyFlags or 0x20000L
        }
        // The exporting panel shows only while saving.
        layoutExportingVisibility = if(saving) View.VISIBLE else View.INVISIBLE
      }
      // 0x20 is in this mask, so a filterPanelOpen change also reruns this block, whose results the
      // bottom layout uses.
      if((dirtyFlags and 0x0628L) != 0L) {
        // The values read here also feed the bottom-layout block further down, which is why
        // filterPanelOpen's bit 0x20 is in this mask.
        val toolModelTouching = if((toolModel != null)) toolModel.touching else null
        updateRegistration(3, toolModelTouching)
        touching = if((toolModelTouching != null)) toolModelTouching.get() else false
        if((dirtyFlags and 0x0628L) != 0L) {
          if(touching) {
              dirtyFlags = dirtyFlags or 0x4000L
          } else dirtyFlags = dirtyFlags or 0x2000L
        }
        if((dirtyFlags and 0x0608L) != 0L) {
          if(touching) {
              dirtyFlags = dirtyFlags or 0x10000L
          } else dirtyFlags = dirtyFlags or 0x8000L
        }
        notTouching = !touching
        if((dirtyFlags and 0x0628L) != 0L) {
          if(notTouching) {
              dirtyFlags = dirtyFlags or 0x100000L
          } else dirtyFlags = dirtyFlags or 0x80000L
        }
        // The overlay is hidden while a finger is down and shown otherwise.
        overlayVisibility = if((dirtyFlags and 0x0608L) != 0L && touching) View.INVISIBLE else View.VISIBLE
      }
      // Width and height are read and registered together because the ratio below needs both. A
      // change to either one recomputes the pair.
      if((dirtyFlags and 0x0690L) != 0L) {
        val toolModelPreviewHeight = if((toolModel != null)) toolModel.previewHeight else null
        val toolModelPreviewWidth = if((toolModel != null)) toolModel.previewWidth else null
        updateRegistration(4, toolModelPreviewHeight)
        updateRegistration(7, toolModelPreviewWidth)
        previewHeight = if((toolModelPreviewHeight != null)) toolModelPreviewHeight.get() else 0
        previewWidth = if((toolModelPreviewWidth != null)) toolModelPreviewWidth.get() else 0
      }
    }
    var filterPanelOpen = false
    // Bits 0x2000 and 0x100000 are set above only when touching is false. So filterPanelOpen is read,
    // and its registration refreshed, only while not touching. While touching, the OR below is
    // already true without it.
    if((dirtyFlags and 0x102000L) != 0L) {
      val toolModelFilterPanelOpen = if((toolModel != null)) toolModel.filterPanelOpen else null
      updateRegistration(5, toolModelFilterPanelOpen)
      filterPanelOpen = if((toolModelFilterPanelOpen != null)) toolModelFilterPanelOpen.get() else false
    }
    // Example: touching=false and filterPanelOpen=true give layoutFilterExpanded=true and a hidden
    // bottom layout. With touching=true, the bottom layout is also hidden, but the filter is never
    // expanded.
    var layoutFilterExpanded = false
    var bottomLayoutVisibility = 0
    if((dirtyFlags and 0x0628L) != 0L) {
      val touchingOrFilterPanelOpen = touching || filterPanelOpen
      layoutFilterExpanded = notTouching && filterPanelOpen
      if((dirtyFlags and 0x0628L) != 0L) {
        if(touchingOrFilterPanelOpen) {
            dirtyFlags = dirtyFlags or 0x1000L
        } else dirtyFlags = dirtyFlags or 0x0800L
      }
      // The bottom layout is hidden while touching or while the filter panel is open.
      bottomLayoutVisibility = if(touchingOrFilterPanelOpen) View.INVISIBLE else View.VISIBLE
    }

    // The click listeners are set only on full invalidation, because the callback objects never
    // change after init.
    if((dirtyFlags and 0x0400L) != 0L) {
      iconLeft.setOnClickListener(mCallback5)
      iconRight.setOnClickListener(mCallback1)
      iconCenter.setOnClickListener(mCallback4)
      iconTop.setOnClickListener(mCallback6)
      iconBottom.setOnClickListener(mCallback2)
      iconExtra.setOnClickListener(mCallback3)
    }
    if((dirtyFlags and 0x0601L) != 0L) {
      // settingsOpen drives both the active state of the settings icon and the control panel's
      // visibility, so the two always change together.
      app.ui.binding.BindingAdapters.setActiveState(iconExtra, settingsOpen)
      app.ui.binding.BindingAdapters.setSettingsPanelVisible(layoutControl.root, settingsOpen)
    }
    // The included panels get the view model only on full invalidation or a new model. Their own
    // field changes are handled inside those bindings.
    if((dirtyFlags and 0x0600L) != 0L) {
      layoutControl.setViewModel(toolModel)
      layoutExporting.setViewModel(toolModel)
      layoutFilter.setViewModel(toolModel)
    }
    if((dirtyFlags and 0x0690L) != 0L) {
      // Fit the footer frame to the preview's aspect ratio inside its ConstraintLayout parent
      val view: View = footerFrame
      // The footer's constraints are left unchanged until both preview sizes are positive. The
      // model's default of 0 therefore never produces a ratio.
      if (previewWidth > 0 && previewHeight > 0) {
        val layout = view.parent as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(layout)
        // Before layout, width and height are 0, so 0/0 gives NaN and the comparison below is
        // false, which picks "H,".
        val viewRatio = view.width.toFloat() / view.height
        val previewRatio = previewWidth.toFloat() / previewHeight
        // Example: a 1080x1920 frame has a viewRatio of 0.5625, and a 1920x1080 preview has a
        // previewRatio of about 1.78. Since 0.5625 < 1.78, the code picks "H,1920:1080", and
        // ConstraintLayout derives the height from the width.
        val side = if (viewRatio >= previewRatio) "W," else "H,"
        constraintSet.setDimensionRatio(view.id, side + previewWidth + ':' + previewHeight)
        constraintSet.applyTo(layout)
      }
    }
    if((dirtyFlags and 0x0602L) != 0L) {
      // INVISIBLE keeps the exporting panel's space in the layout while it is not saving.
      layoutExporting.root.visibility = layoutExportingVisibility
    }
    if((dirtyFlags and 0x0628L) != 0L) {
      app.ui.binding.BindingAdapters.setExpandedState(layoutFilter.root, layoutFilterExpanded)
      bottomLayout.visibility = bottomLayoutVisibility
    }
    if((dirtyFlags and 0x0608L) != 0L) {
      overlayLayout.visibility = overlayVisibility
    }
    // The included bindings run after the view model has been pushed into them above, so they use
    // the current model in the same pass.
    executeBindingsOn(layoutFilter)
    executeBindingsOn(layoutControl)
    executeBindingsOn(layoutExporting)
  }

  /**
   * When mToolModel is null, every id is a no-op. Ids 2 and 4 close the settings panel before
   * setting a status, id 3 toggles it, and id 6 marks saving as true, which in turn shows the
   * exporting panel through bit 0x2.
   */
  override fun onItemClick(sourceId: Int, view: View) {
    when (sourceId) {
      6 -> {
        val viewModel = this.mToolModel
        if (null != viewModel) {
          viewModel.saving.set(true)
          viewModel.status.setValue(8)
        }
      }
      5 -> {
        val viewModel = this.mToolModel
        if (null != viewModel) {
          viewModel.reset()
        }
      }
      4 -> {
        val viewModel = this.mToolModel
        if (null != viewModel) {
          viewModel.settingsOpen.set(false)
          viewModel.status.setValue(2)
        }
      }
      3 -> {
        val viewModel = this.mToolModel
        if (null != viewModel) {
          val settingsOpen = viewModel.settingsOpen
          settingsOpen.set(!settingsOpen.get())
        }
      }
      2 -> {
        val viewModel = this.mToolModel
        if (null != viewModel) {
          viewModel.settingsOpen.set(false)
          viewModel.status.setValue(5)
        }
      }
      1 -> {
        val viewModel = this.mToolModel
        if (null != viewModel) {
          viewModel.resetStatus()
        }
      }
    }
  }

  companion object {

    private val sIncludes: ViewDataBinding.IncludedLayouts
    private val sViewsWithIds: SparseIntArray?
    init {
      // 13 is the binding slot count. The three included layouts hang off slot 0, the root, and
      // fill slots 10, 11 and 12, in the order matched by the constructor's casts.
      sIncludes = ViewDataBinding.IncludedLayouts(13)
      sIncludes.layouts[0] = arrayOf("layout_manual_filter", "layout_control_panel_editor", "layout_exporting")
      sIncludes.indexes[0] = intArrayOf(10, 11, 12)
      sIncludes.layoutIds[0] = intArrayOf(com.taltator.camcorder.plus.R.layout.layout_manual_filter,
          com.taltator.camcorder.plus.R.layout.layout_control_panel_editor,
          com.taltator.camcorder.plus.R.layout.layout_exporting)
      // There are no extra id-only views beyond those located by tag.
      sViewsWithIds = null
    }

  }

  /**
   * Reports pending work if this binding has any dirty bit or if any included binding has pending
   * work of its own.
   */
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true
      }
    }
    if (layoutFilter.hasPendingBindings()){
      return true
    }
    if (layoutControl.hasPendingBindings()){
      return true
    }
    if (layoutExporting.hasPendingBindings()){
      return true
    }
    return false
  }

  override fun invalidateAll() {
    synchronized(this) {
            // The bits are replaced rather than ORed, because 0x400 alone sets off every block in
            // executeBindings.
            mDirtyFlags = 0x400L
    }
    // The included bindings are invalidated as well, so the rebind requested next refreshes the
    // whole panel.
    layoutFilter.invalidateAll()
    layoutControl.invalidateAll()
    layoutExporting.invalidateAll()
    requestRebind()
  }

  /**
   * The lifecycle owner is passed to each included binding so their LiveData-backed expressions
   * observe the same owner as this one.
   */
  override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    super.setLifecycleOwner(lifecycleOwner)
    layoutFilter.setLifecycleOwner(lifecycleOwner)
    layoutControl.setLifecycleOwner(lifecycleOwner)
    layoutExporting.setLifecycleOwner(lifecycleOwner)
  }
}
