/*
 * Holds only the media item that the preview pager currently shows.
 */
package app.ui.preview;

import app.base.BaseViewModel;
import app.media.MediaModel;

public final class PreviewViewModel extends BaseViewModel {

    public MediaModel currentItem;
}
