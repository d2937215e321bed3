package app.ui.pagepreview;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.media.MediaModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * One page per media item. The list is kept by reference, so getItemCount always reflects its
 * current size.
 */
public final class PagePreviewAdapter extends FragmentStateAdapter {

    public final List<MediaModel> items;

    public int getItemCount() {
        return items.size();
    }

    public PagePreviewAdapter(@NotNull FragmentActivity fa, @NotNull List<MediaModel> list) {
        super(fa);
        items = list;
    }
}
