/*
 * Abstract binding for a panel with a title, a footer and a content LinearLayout, holding the
 * three views and the CapturePreviewViewModel they show.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.capture.preview.CapturePreviewViewModel;

public abstract class ExportingPanelBinding extends ViewDataBinding {

    public CapturePreviewViewModel viewModel;

    public final LinearLayout contentLayout;

    public final AppCompatTextView titleText;

    public final AppCompatTextView footerText;

    /**
     * Passes bindingComponent, rootView and localFieldCount unchanged to ViewDataBinding, then
     * keeps the three views that a subclass supplies. Implementing setViewModel is left to that
     * subclass.
     */
    public ExportingPanelBinding(Object bindingComponent, View rootView, int localFieldCount,
                                AppCompatTextView titleText, LinearLayout contentLayout,
                                AppCompatTextView footerText) {

        super(bindingComponent, rootView, localFieldCount);

        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

    public abstract void setViewModel(CapturePreviewViewModel viewModel);
}
