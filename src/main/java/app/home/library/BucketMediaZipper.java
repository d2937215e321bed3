/*
 * Combines one bucket list and one media list into a two-element list, with buckets at index 0 and
 * medias at index 1; loadFoldersAndMedia reads them back by those indexes.
 */
package app.home.library;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

public final class BucketMediaZipper<T1, T2, R> implements BiFunction {
    public final MediaLibraryViewModel viewModel;

    public BucketMediaZipper(MediaLibraryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object first, Object second) {
        List buckets = (List) first;
        List medias = (List) second;
        ArrayList result = new ArrayList<>();
        result.add(buckets);
        result.add(medias);
        return result;
    }
}
