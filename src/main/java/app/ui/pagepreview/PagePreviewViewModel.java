/*
 * Holds one page's display state: the image or video uri, which of the two is shown, and whether
 * the video is playing. PreviewLoadTask and the fragment fill it.
 */
package app.ui.pagepreview;

import android.net.Uri;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.base.BaseViewModel;

public final class PagePreviewViewModel extends BaseViewModel {

    public final ObservableField<Uri> imageUri = new ObservableField<Uri>();

    public final ObservableField<Uri> videoUri = new ObservableField<Uri>();

    public final ObservableBoolean isVideoMode = new ObservableBoolean(false);

    public final ObservableBoolean isPlaying = new ObservableBoolean(false);
}
