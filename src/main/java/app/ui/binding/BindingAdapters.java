package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.ui.IconSwapListener;
import app.gallery.ui.MediaAdapter;
import app.media.MediaModel;

import java.util.List;

/**
 * The binding adapters the generated bindings call.
 */
public final class BindingAdapters {

    /**
     * Turns the view from one screen rotation to the next, e.g. from 360 to 270 for a quarter turn
     * back.
     */
    public static void rotate(View view, int fromRotation, int toRotation) {
        view.setRotation(fromRotation);
        view.animate().rotation(toRotation).start();
    }

    /**
     * Shows the close icon while the panel the view opens is active and the tools icon otherwise;
     * the icon changes when the short fade ends.
     */
    public static void setActiveState(View view, boolean active) {
        view.setAlpha(0.5f);
        view.animate().alpha(1f).setDuration(150L).setListener(new IconSwapListener(active, (ImageView) view)).start();
    }

    /**
     * Shows or hides the settings panel.
     */
    public static void setSettingsPanelVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the manual filter panel.
     */
    public static void setExpandedState(View view, boolean expanded) {
        view.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the media adapter's items with the list. A null list or a missing adapter changes
     * nothing.
     */
    public static void setMediaList(RecyclerView recyclerView, List<MediaModel> list) {
        MediaAdapter adapter = (MediaAdapter) recyclerView.getAdapter();
        if (list != null && adapter != null) {
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
}
