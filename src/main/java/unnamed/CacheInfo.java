/*
 * A category row whose check state lives in two places: the category's own selected flag and the
 * flag on each of its files. isSelected reads only the first. hasSelected is true if either says
 * so; for example, an unchecked category with one checked file gives true.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One file category found by a scan (codes: 1 apk, 2 zip, 3 audio, 4 video, 5 image, 6 emoji,
 * 7/9 document, 10 other, 11 voice notes, 12 status, 13 profile photo, 14 wallpaper, 999 deep-scan
 * guide). size is the sum of its files.
 */
public class CacheInfo extends CheckableItem {
    public int type;
    /**
     * Starts empty; BigFileAdapter opens no list for a category with no files.
     */
    public List<FileInfo> files = new ArrayList<>();

    public CacheInfo(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * True when the category itself or any of its files is selected.
     */
    public boolean hasSelected() {
        if (selected) {
            return true;
        }
        for (FileInfo file : files) {
            if (file.selected) {
                return true;
            }
        }
        return false;
    }
}
