/*
 * Binds a title layout's subtitle to the HomeViewModel's observable message. setVariable, the
 * field-change callback and invalidateAll only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, re-reads message, keeps slot 0
 * observing it and writes the string into tvSubtitle. The other two text views are only held, not
 * bound.
 */
package app.ui.databinding;

import android.view.View;

import com.taltator.camcorder.plus.R;

public class AppTitleBinding extends app.ui.databinding.TextBindingBase {

    /**
     * Views found by id and their slots in the bindings array: tvPlay at 2 and tvAppName at 3.
     * Slots 0 and 1 hold the root and tvSubtitle, whose tags are cleared after mapping.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4. Bits: 0x1
     * message changed, 0x2 view model replaced, 0x4 full rebind.
     */
    public long mDirtyFlags = -1L;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    static {
        sViewsWithIds.put(R.id.tvPlay, 2);
        sViewsWithIds.put(R.id.tvAppName, 3);
    }

    public AppTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private AppTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed slots, slot 0 being viewModel.message. Each cast picks its
        // view from the bindings array by index, not in parameter order.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.tvSubtitle.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // variable id 4 holds the view model
        if (4 == variableId) {
            this.mViewModel = (app.home.update.HomeViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the message dirty. Returning true makes the base class schedule a
     * rebind, and false ignores the change.
     */
    private boolean onChangeViewModelMessage(androidx.databinding.ObservableField ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives during binding
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField viewModelMessage = null;
        java.lang.String viewModelMessageGet = null;
        app.home.update.HomeViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.message;
                }
                // Registering on every pass moves the listener off an old message field when the
                // view model changes. With a null view model the slot is cleared and the text
                // becomes null.
                updateRegistration(0, viewModelMessage);


                if (viewModelMessage != null) {
                    // read the value of viewModel.message
                    viewModelMessageGet = (java.lang.String) viewModelMessage.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, viewModelMessageGet);
        }
    }
}
