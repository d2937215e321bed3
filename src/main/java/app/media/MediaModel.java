/*
 * Describes one media item by id, content uri and date-added text, which are fixed at
 * construction. It also carries mutable observable fields that data-binding views can watch for
 * duration, selection and whether the item is a video. These start at 0, unselected and not a
 * video.
 */
package app.media;

import android.net.Uri;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.text.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class MediaModel {
    public final long id;

    public final Uri uri;

    public final String dateAdded;

    /**
     * Being an ObservableField, each set() notifies bound observers; holding a boxed Long means it
     * can also hold null.
     */
    public ObservableField<Long> duration = new ObservableField<Long>(Long.valueOf(0L));

    public ObservableBoolean isSelected = new ObservableBoolean(false);

    public ObservableBoolean isVideo = new ObservableBoolean(false);

    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public MediaCallback callback;

    public MediaModel(long id, Uri uri, String dateAdded) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.id = id;
        this.uri = uri;
        this.dateAdded = dateAdded;
    }

    /**
     * Equality uses id, uri and dateAdded only. duration, isSelected, isVideo and callback are
     * ignored, so selecting or flagging an item never changes equality or hash.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MediaModel) {
                MediaModel otherModel = (MediaModel)other;
                if (this.id == otherModel.id && Intrinsics.areEqual(this.uri, otherModel.uri) && Intrinsics.areEqual(this.dateAdded, otherModel.dateAdded)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier combination over the same three fields that equals compares, so
        // equal models always hash alike. The uri is checked non-null in the constructor, which
        // leaves only dateAdded able to take its null branch and add 0.
        int result = Long.hashCode(this.id);
        result *= 31;
        Uri uri = this.uri;
        result += (uri != null ? uri.hashCode() : 0);
        result *= 31;
        String dateAdded = this.dateAdded;
        return result + (dateAdded != null ? dateAdded.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newBuilderWith("MediaModel(id=");
        sb.append(this.id);
        sb.append(", uri=");
        sb.append(this.uri);
        sb.append(", dateAdded=");
        return StringUtils.appendTwoStrings(sb, this.dateAdded, ")");
    }

    public interface MediaCallback {
        void onClicked();
    }
}
