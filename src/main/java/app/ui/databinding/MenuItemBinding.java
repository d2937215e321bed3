/*
 * Declares the binding holder for a menu layout with a header, a subtitle, two icon-and-label
 * pairs, five switches and five item texts, plus a CaptureSaveViewModel as its variable. The
 * constructor only stores the views it is given. The subclass that implements setMenu() decides
 * how the model reaches them. Unlike the folder and media holders, it declares no inflate()
 * helper.
 */
package app.ui.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.camera.ui.CaptureSaveViewModel;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class MenuItemBinding extends ViewDataBinding {
  public final AppCompatImageView imageIconFirst;

  public final AppCompatImageView imageIconSecond;

  /**
   * Left null by the constructor; setMenu() is the declared way to fill it.
   */
  public CaptureSaveViewModel mMenu;

  public final SwitchButton switchFifth;

  public final SwitchButton switchFirst;

  public final SwitchButton switchFourth;

  public final SwitchButton switchSecond;

  public final SwitchButton switchThird;

  public final AppCompatTextView tvHeader;

  public final AppCompatTextView tvItemFive;

  public final AppCompatTextView tvItemFour;

  public final AppCompatTextView tvItemOne;

  public final AppCompatTextView tvItemThree;

  public final AppCompatTextView tvItemTwo;

  public final AppCompatTextView tvLabelFirst;

  public final AppCompatTextView tvLabelSecond;

  public final AppCompatTextView tvSubtitle;

  /**
   * Each view argument is stored in the field of the same name. A subclass must pass them in this
   * parameter order, since several share a type and a swap would still compile.
   */
  public MenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvHeader, AppCompatTextView tvSubtitle,
      AppCompatImageView imageIconFirst, AppCompatImageView imageIconSecond,
      AppCompatTextView tvLabelFirst, AppCompatTextView tvLabelSecond, SwitchButton switchFirst,
      SwitchButton switchSecond, SwitchButton switchThird, SwitchButton switchFourth,
      SwitchButton switchFifth, AppCompatTextView tvItemOne, AppCompatTextView tvItemTwo,
      AppCompatTextView tvItemThree, AppCompatTextView tvItemFour, AppCompatTextView tvItemFive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHeader = tvHeader;
    this.tvSubtitle = tvSubtitle;
    this.imageIconFirst = imageIconFirst;
    this.imageIconSecond = imageIconSecond;
    this.tvLabelFirst = tvLabelFirst;
    this.tvLabelSecond = tvLabelSecond;
    this.switchFirst = switchFirst;
    this.switchSecond = switchSecond;
    this.switchThird = switchThird;
    this.switchFourth = switchFourth;
    this.switchFifth = switchFifth;
    this.tvItemOne = tvItemOne;
    this.tvItemTwo = tvItemTwo;
    this.tvItemThree = tvItemThree;
    this.tvItemFour = tvItemFour;
    this.tvItemFive = tvItemFive;
  }

  public abstract void setMenu(CaptureSaveViewModel menu);
}
