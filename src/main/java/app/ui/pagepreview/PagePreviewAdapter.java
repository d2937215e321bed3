/*
 * Supplies ViewPager2 pages from a media list. getItemCount reports the list size, and
 * createFragment builds a PagePreviewFragment whose arguments carry the item's uri as extra_uri
 * and its video flag as extra_video, which the fragment reads back in setupData.
 */
package app.ui.pagepreview;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.media.MediaModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class PagePreviewAdapter extends FragmentStateAdapter {

    /**
     * This is the same list object the caller passed, so later changes to that list change what
     * getItemCount and createFragment see.
     */
    public final List<MediaModel> items;

    public int getItemCount() {
        return items.size();
    }

    /**
     * Each page shows its item's uri, as a video when the item's video flag is set.
     */
    @NotNull
    @Override
    public Fragment createFragment(int position) {
        MediaModel item = items.get(position);
        Bundle arguments = new Bundle();
        arguments.putParcelable("extra_uri", item.uri);
        arguments.putBoolean("extra_video", item.isVideo.get());
        PagePreviewFragment fragment = new PagePreviewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public PagePreviewAdapter(@NotNull FragmentActivity fa, @NotNull List<MediaModel> list) {
        super(fa);
        items = list;
    }
}
