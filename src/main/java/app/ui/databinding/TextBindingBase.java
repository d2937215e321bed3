/*
 * Holds the three text views and the HomeViewModel for a title layout binding. The constructor
 * passes the root and observed-slot count to ViewDataBinding and stores the views for subclasses
 * to bind.
 */
package app.ui.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class TextBindingBase extends androidx.databinding.ViewDataBinding {

    public app.home.update.HomeViewModel mViewModel;
    public final AppCompatTextView tvAppName;
    public final AppCompatTextView tvSubtitle;
    public final AppCompatTextView tvPlay;

    public TextBindingBase(Object _bindingComponent, View _root,int _localFieldCount,
            AppCompatTextView tvAppName, AppCompatTextView tvSubtitle, AppCompatTextView tvPlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAppName = tvAppName;
        this.tvSubtitle = tvSubtitle;
        this.tvPlay = tvPlay;
    }

}
