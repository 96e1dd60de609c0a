/*
 * Immutable value grouping an int type, an int title and a list of CacheInfo entries, with
 * equality, hashing and text built from all three fields.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FileListModel {
    public final int type;
    public final int title;
    public final List<CacheInfo> cacheInfoList;

    public FileListModel(int type, int title, List<? extends CacheInfo> cacheInfoList) {
        Intrinsics.checkNotNullParameter(cacheInfoList, "cacheInfoList");
        this.type = type;
        this.title = title;
        // Keeps the caller's list reference as is, so later changes to that list show through this
        // model and its hashCode.
        this.cacheInfoList = (List<CacheInfo>) cacheInfoList;
    }

    public final List<CacheInfo> getCacheInfoList() {
        return this.cacheInfoList;
    }

    public final int getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileListModel)) {
            return false;
        }
        FileListModel fileListModel = (FileListModel) other;
        if (this.type != fileListModel.type) {
            return false;
        }
        if (this.title != fileListModel.title) {
            return false;
        }
        return Intrinsics.areEqual(this.cacheInfoList, fileListModel.cacheInfoList);
    }

    public int hashCode() {
        // Standard 31-multiplier combination; for type 1, title 2 and a list hashing to h, the
        // result is (1*31+2)*31+h = 1023+h.
        return ((this.type * 31) + this.title) * 31 + this.cacheInfoList.hashCode();
    }

    public String toString() {
        return "FileListModel(type=" + this.type + ", title=" + this.title + ", cacheInfoList=" + this.cacheInfoList + ")";
    }
}
