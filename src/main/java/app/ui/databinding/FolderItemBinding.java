/*
 * Declares the data-binding holder for one folder row: a root ConstraintLayout and a name text
 * view, plus the FolderModel being shown. The static inflate() builds it from the item_folder
 * layout through DataBindingUtil with the default component. setFolder() is left to the generated
 * subclass, which stores the model and schedules a rebind.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.media.FolderModel;
import androidx.databinding.DataBindingUtil;
import com.taltator.camcorder.plus.R;

public abstract class FolderItemBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  /**
   * Null until setFolder() runs; the subclass reads it on each rebind and on each click.
   */
  public FolderModel mFolder;

  public final AppCompatTextView tvName;

  public FolderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.tvName = tvName;
  }

  public static FolderItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return (FolderItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_folder, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setFolder(FolderModel folder);
}
