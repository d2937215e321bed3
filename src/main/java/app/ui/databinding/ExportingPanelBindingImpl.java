package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taltator.camcorder.plus.R;

import app.capture.preview.CapturePreviewViewModel;
import app.listener.ItemClickListener;

/**
 * Binding for the exporting panel: titleText shows the export progress, and footerText is the
 * Cancel control, whose click posts status 12 (the editor then asks whether to stop the export).
 * Dirty bits: 0x1 viewModel.progressText, 0x2 viewModel, 0x4 full rebind.
 */
public class ExportingPanelBindingImpl extends ExportingPanelBinding implements ItemClickListener.ClickCallback {

    /**
     * contentLayout (slot 3) is found by id; the root and the two texts come from binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layoutExportContent, 3);
    }

    public long mDirtyFlags = -1L;
    public final View.OnClickListener mCancelListener;

    public ExportingPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ExportingPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, progressText, in slot 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        ((View) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.footerText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        mCancelListener = new ItemClickListener(this, 1);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 8 is the one every included panel takes.
        if (8 != variableId) {
            return false;
        }
        setViewModel((CapturePreviewViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(CapturePreviewViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CapturePreviewViewModel viewModel = this.viewModel;
        ObservableField<String> progressText = null;
        String progress = null;
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                progressText = viewModel.progressText;
            }
            updateRegistration(0, progressText);
            if (progressText != null) {
                progress = progressText.get();
            }
            TextViewBindingAdapter.setText(this.titleText, progress);
        }
        // The listener reads the model at click time, so it is attached once.
        if ((dirtyFlags & 0x4L) != 0) {
            this.footerText.setOnClickListener(mCancelListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        CapturePreviewViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.status.setValue(12);
        }
    }
}
