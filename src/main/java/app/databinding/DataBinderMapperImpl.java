/*
 * Resolves a layout resource id and an inflated root view to the data-binding object for that
 * layout. A static SparseIntArray maps each of fourteen layout ids to a local index from 1 to 14.
 * getDataBinder reads that index, demands a tag on the view, and constructs the matching binding
 * only if the tag equals the layout's "layout/<name>_0" string, throwing otherwise. Layout ids
 * absent from the table give null. collectDependencies names the base adapters mapper as the one
 * dependency.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltator.camcorder.plus.R;

import app.ui.databinding.MainPanelBindingImpl;
import app.ui.databinding.FilterEditorBinding;
import app.ui.databinding.MediaSelectionBinding;
import app.ui.databinding.AppTitleBinding;
import app.ui.databinding.MediaListBinding;
import app.ui.databinding.VideoBinding;
import app.ui.databinding.PreviewLayoutBindingImpl;
import app.ui.databinding.SettingsLayoutBindingImpl;
import app.ui.databinding.FolderItemBindingImpl;
import app.ui.databinding.MediaItemBindingImpl;
import app.ui.databinding.SettingsPanelBinding;
import app.ui.databinding.SettingsCompactBinding;
import app.ui.databinding.ExportingPanelBindingImpl;
import app.ui.databinding.SeekBarPanelBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; every lookup reads the static layoutIds table, which is filled once
 * when the class is initialized.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Capacity 14 fits the fourteen entries added below. SparseIntArray.get returns 0 for a missing
   * key, which is why 0 serves as the unknown-layout marker throughout.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(14);

  static {
    // Indices start at 1 so none collides with the 0 returned for absent keys; each index must
    // match a case label in getDataBinder.
    layoutIds.put(R.layout.activity_camera, 1);
    layoutIds.put(R.layout.activity_editor, 2);
    layoutIds.put(R.layout.activity_gallery, 3);
    layoutIds.put(R.layout.activity_home, 4);
    layoutIds.put(R.layout.fragment_media_library, 5);
    layoutIds.put(R.layout.fragment_page_preview, 6);
    layoutIds.put(R.layout.fragment_preview, 7);
    layoutIds.put(R.layout.fragment_settings, 8);
    layoutIds.put(R.layout.item_folder, 9);
    layoutIds.put(R.layout.item_media, 10);
    layoutIds.put(R.layout.layout_control_panel, 11);
    layoutIds.put(R.layout.layout_control_panel_editor, 12);
    layoutIds.put(R.layout.layout_exporting, 13);
    layoutIds.put(R.layout.layout_manual_filter, 14);
  }

  /**
   * Returns a one-element list holding the data-binding adapters' mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly one entry, the adapters library mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_folder reads back 9 and takes case 9; a resource id never put in the
    // table reads back 0, skips the block and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // A known layout with an untagged view is an error, not a miss: it throws RuntimeException
      // instead of returning null.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its layout's _0 tag and throws IllegalArgumentException with the
      // received tag otherwise, so no case falls out of the switch.
      switch (localizedLayoutId) {
        case  1: {
          // Binding class names differ from layout names here; for example, activity_camera builds
          // MainPanelBindingImpl, so each layout string and its class must be changed as a pair.
          if ("layout/activity_camera_0".equals(tag)) {
            return new MainPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_editor_0".equals(tag)) {
            return new FilterEditorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_editor is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_gallery_0".equals(tag)) {
            return new MediaSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_home_0".equals(tag)) {
            return new AppTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_media_library_0".equals(tag)) {
            return new MediaListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_library is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_page_preview_0".equals(tag)) {
            return new VideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_page_preview is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_preview_0".equals(tag)) {
            return new PreviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/item_folder_0".equals(tag)) {
            return new FolderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_folder is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/item_media_0".equals(tag)) {
            return new MediaItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/layout_control_panel_0".equals(tag)) {
            return new SettingsPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_control_panel is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/layout_control_panel_editor_0".equals(tag)) {
            return new SettingsCompactBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_control_panel_editor is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/layout_exporting_0".equals(tag)) {
            return new ExportingPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_exporting is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/layout_manual_filter_0".equals(tag)) {
            return new SeekBarPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_manual_filter is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside the table, since cases 1 to 14 cover every stored index and
    // each one returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, final View[] views, int layoutId) {
    // Null or empty input returns null before the lookup, which guarantees that views[0] exists
    // below.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout the first view must carry a tag or a RuntimeException is thrown; the
    // other views are not inspected and no binding is constructed, so every non-throwing path
    // returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * No layout is looked up by name here; 0 means unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * Variable ids are plain numbers without a BR class, so there is no name to give.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
