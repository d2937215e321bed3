/*
 * Binds a selectable media list panel to GalleryViewModel: the media LiveData fills recyclerView,
 * selectionMode switches which icons show, and selectionCount fills the counter text. Observer
 * callbacks and setVariable set bits 0x1 media, 0x2 selectionMode, 0x4 selectionCount and 0x8
 * listModel, and invalidateAll sets 0x10 for a full rebind. executeBindings reads only the sources
 * whose masks are hit and writes the matching views. Clicks on headerIcon, actionIcon and
 * footerIcon reach onItemClick with source ids 1, 2 and 3, which call resetStatus or set a number
 * on listModel.status.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.taltator.camcorder.plus.R;

public class MediaSelectionBinding extends app.ui.databinding.ListPanelBinding implements app.listener.ItemClickListener.ClickCallback {

    /**
     * Views found by id only: layoutNavigation, refreshLayoutMedias and layoutBanner, at slots 6,
     * 7 and 8. Slots 0 to 5 are the views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every bit stays set until the constructor's invalidateAll leaves only 0x10.
     */
    public long mDirtyFlags = -1L;
    public final android.view.View.OnClickListener mCallback4;
    public final android.view.View.OnClickListener mCallback5;
    public final android.view.View.OnClickListener mCallback6;

    static {
        sViewsWithIds.put(R.id.layoutNavigation, 6);
        sViewsWithIds.put(R.id.refreshLayoutMedias, 7);
        sViewsWithIds.put(R.id.layoutBanner, 8);
    }

    public MediaSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the length of the bindings array, covering slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private MediaSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // Views are picked by index, not in slot order. bindings[1] is passed first, and
        // bindings[0], a ConstraintLayout, is passed fifth.
        super(bindingComponent, root, 3
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (android.widget.FrameLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[6]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
        this.headerIcon.setTag(null);
        this.footerIcon.setTag(null);
        this.actionIcon.setTag(null);
        this.listContentLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.tvSelectedCount.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback4 = new app.listener.ItemClickListener(this, 2);
        // Source ids for onItemClick: mCallback6 is 1 on headerIcon, mCallback4 is 2 on
        // actionIcon, and this one is 3 on footerIcon. A callback's field number therefore says
        // nothing about its source id.
        mCallback5 = new app.listener.ItemClickListener(this, 3);
        mCallback6 = new app.listener.ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is inside the masks 0x19, 0x1a and 0x1c, so the first pass reads every
                // source and attaches the listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 3 holds the list model
        if (3 == variableId) {
            this.listModel = (app.gallery.ui.GalleryViewModel) variable;
            synchronized(this) {
                // 0x8 is part of every read mask, so a new list model refreshes all three sources
                // and their registrations.
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the media LiveData, slot 1 is selectionMode and slot 2 is selectionCount. Any
        // other slot returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeListModelMediasLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeListModelSelectionMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeListModelSelectionCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListModelMediasLiveData(androidx.lifecycle.MutableLiveData ListModelMediasLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListModelSelectionMode(androidx.databinding.ObservableBoolean ListModelSelectionMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeListModelSelectionCount(androidx.databinding.ObservableInt ListModelSelectionCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock keeps a change made during this pass for
            // the next one.
            mDirtyFlags = 0;
        }
        java.util.List listModelMediasLiveDataGet = null;
        app.gallery.ui.GalleryViewModel listModel = this.listModel;
        int listModelSelectionCountGet = 0;
        androidx.lifecycle.LiveData listModelMediasLiveData = null;
        androidx.databinding.ObservableInt listModelSelectionCount = null;
        int listModelSelectionModeViewVISIBLEViewINVISIBLE = 0;
        boolean listModelSelectionModeGet = false;
        androidx.databinding.ObservableBoolean listModelSelectionMode = null;
        int listModelSelectionModeViewINVISIBLEViewVISIBLE = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the media bit 0x1 plus the list model bit 0x8 and the full-rebind bit 0x10.
            // The other blocks use the same pattern with 0x2 and 0x4.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (listModel != null) {
                        // read listModel.mediasLiveData
                        listModelMediasLiveData = listModel.mediasLiveData;
                    }
                    updateLiveDataRegistration(0, listModelMediasLiveData);


                    if (listModelMediasLiveData != null) {
                        // read the current value of listModel.mediasLiveData
                        listModelMediasLiveDataGet = (java.util.List) listModelMediasLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (listModel != null) {
                        // read listModel.selectionMode
                        listModelSelectionMode = listModel.selectionMode;
                    }
                    updateRegistration(1, listModelSelectionMode);


                    if (listModelSelectionMode != null) {
                        // read the value of listModel.selectionMode
                        listModelSelectionModeGet = listModelSelectionMode.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(listModelSelectionModeGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                    // Selection mode on makes actionIcon and tvSelectedCount VISIBLE and footerIcon
                    // INVISIBLE; off reverses this. INVISIBLE keeps the layout space. With no
                    // listModel the mode reads false.
                    listModelSelectionModeViewVISIBLEViewINVISIBLE = ((listModelSelectionModeGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    listModelSelectionModeViewINVISIBLEViewVISIBLE = ((listModelSelectionModeGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (listModel != null) {
                        // read listModel.selectionCount
                        listModelSelectionCount = listModel.selectionCount;
                    }
                    // ObservableInt is registered with updateRegistration. With no listModel the
                    // slot is cleared and the count stays 0.
                    updateRegistration(2, listModelSelectionCount);


                    if (listModelSelectionCount != null) {
                        // read the value of listModel.selectionCount
                        listModelSelectionCountGet = listModelSelectionCount.get();
                    }
            }
        }
        // Listeners are attached only on a full rebind, since the callbacks are final.
        if ((dirtyFlags & 0x10L) != 0) {

            this.headerIcon.setOnClickListener(mCallback6);
            this.footerIcon.setOnClickListener(mCallback5);
            this.actionIcon.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.footerIcon.setVisibility(listModelSelectionModeViewINVISIBLEViewVISIBLE);
            this.actionIcon.setVisibility(listModelSelectionModeViewVISIBLEViewINVISIBLE);
            this.tvSelectedCount.setVisibility(listModelSelectionModeViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // setMediaList receives null when there is no listModel, no LiveData or no current
            // value.
            app.ui.binding.BindingAdapters.setMediaList(this.recyclerView, listModelMediasLiveDataGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The text is the count, a space and the text_selected string. For example, 4 selected
            // gives "4 " followed by that string, and with no listModel the count reads 0.
            android.widget.TextView view = this.tvSelectedCount;
            view.setText(listModelSelectionCountGet + " " + view.getResources().getString(R.string.text_selected));
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // In every case a click does nothing when no list model is set.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                app.gallery.ui.GalleryViewModel listModel = this.listModel;
                // listModel != null
                boolean listModelJavaLangObjectNull = false;


                listModelJavaLangObjectNull = (listModel) != (null);
                if (listModelJavaLangObjectNull) {




                    // Runs on each headerIcon click.
                    listModel.resetStatus();
                }
                break;
            }
            // Sets status to 2 when at least one item is selected and to 3 otherwise. For example,
            // selectionCount 0 sets 3 and selectionCount 5 sets 2. The initial 3 is overwritten in
            // both branches.
            case 2: {
                // localize variables for thread safety
                int listModelStatusValue = 3;
                app.gallery.ui.GalleryViewModel listModel = this.listModel;
                // listModel != null
                boolean listModelJavaLangObjectNull = false;


                listModelJavaLangObjectNull = (listModel) != (null);
                if (listModelJavaLangObjectNull) {


                    if (listModel.selectionCount.get() > 0) {
                        listModelStatusValue = 2;
                    }
                    else {
                        listModelStatusValue = 3;
                    }


                    // MutableLiveData.setValue must run on the main thread, which is where click
                    // callbacks arrive.
                    listModel.status.setValue(listModelStatusValue);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                app.gallery.ui.GalleryViewModel listModel = this.listModel;
                // listModel != null
                boolean listModelJavaLangObjectNull = false;


                listModelJavaLangObjectNull = (listModel) != (null);
                if (listModelJavaLangObjectNull) {


                    // footerIcon always sets 6, whatever the selection.
                    listModel.status.setValue(6);
                }
                break;
            }
        }
    }
}
