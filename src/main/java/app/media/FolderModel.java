/*
 * Holds a folder's name, an optional value string and a click callback. Equality, hashing and
 * toString use only name and value, so setting or replacing the callback never changes how two
 * models compare.
 */
package app.media;

import app.text.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FolderModel {
    public final String name;

    public final String value;

    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public FolderCallback callback;

    public FolderModel(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FolderModel) {
                FolderModel folderModel = (FolderModel)o;
                if (Intrinsics.areEqual(this.name, folderModel.name) && Intrinsics.areEqual(this.value, folderModel.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        // The constructor rejects a null name, so only the value can take the null branch; e.g.
        // name "a" with a null value gives 97 * 31 = 3007.
        int hashCode = (name != null ? name.hashCode() : 0) * 31;
        String value = this.value;
        return hashCode + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newBuilderWith("FolderModel(name=");
        sb.append(this.name);
        sb.append(", value=");
        return StringUtils.appendTwoStrings(sb, this.value, ")");
    }

    public interface FolderCallback {
        void onClicked();
    }
}
