/*
 * Holds the views of a control panel layout, with two images, five switches and five labels, plus
 * the CapturePreviewViewModel they display. Subclasses such as SettingsCompactBinding pass in each
 * view after ViewDataBinding has located it, and implement setViewModel to store the model and
 * schedule a rebind.
 */
package app.ui.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;

import app.capture.preview.CapturePreviewViewModel;

public abstract class ControlPanelEditorBinding extends ViewDataBinding {

    public final AppCompatImageView clearImage;

    public final SwitchButton dateSwitch;

    public final AppCompatTextView dateLabel;

    public final AppCompatImageView previewImage;

    public final SwitchButton shadowSwitch;

    public final SwitchButton scanLineSwitch;

    public final AppCompatTextView applyOldFilterLabel;

    public final SwitchButton titleSwitch;

    public final AppCompatTextView titleLabel;

    public final AppCompatTextView scanLineLabel;

    /**
     * This field is not final, unlike the view fields, because a subclass's setViewModel replaces
     * it. It is null until then, and SettingsCompactBinding treats null as every toggle off.
     */
    public CapturePreviewViewModel viewModel;

    public final SwitchButton scratchSwitch;

    public final AppCompatTextView scratchLabel;

    /**
     * The view parameters come in a different order from the field declarations, so a subclass
     * must pass each cast view in parameter order. localFieldCount is the number of observables
     * the subclass registers; SettingsCompactBinding registers five.
     */
    public ControlPanelEditorBinding(Object bindingComponent, View rootView, int localFieldCount,
                                           AppCompatImageView previewImage, AppCompatImageView clearImage,
                                           SwitchButton shadowSwitch, SwitchButton scanLineSwitch,
                                           SwitchButton scratchSwitch, SwitchButton dateSwitch,
                                           SwitchButton titleSwitch, AppCompatTextView applyOldFilterLabel,
                                           AppCompatTextView dateLabel, AppCompatTextView scanLineLabel,
                                           AppCompatTextView scratchLabel, AppCompatTextView titleLabel) {

        super(bindingComponent, rootView, localFieldCount);

        this.previewImage = previewImage;
        this.clearImage = clearImage;
        this.shadowSwitch = shadowSwitch;
        this.scanLineSwitch = scanLineSwitch;
        this.scratchSwitch = scratchSwitch;
        this.dateSwitch = dateSwitch;
        this.titleSwitch = titleSwitch;
        this.applyOldFilterLabel = applyOldFilterLabel;
        this.dateLabel = dateLabel;
        this.scanLineLabel = scanLineLabel;
        this.scratchLabel = scratchLabel;
        this.titleLabel = titleLabel;
    }

    public abstract void setViewModel(CapturePreviewViewModel viewModel);
}
