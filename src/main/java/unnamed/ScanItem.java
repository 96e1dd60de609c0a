/*
 * One scan result entry: type, level, title and summary, fixed at construction, and an icon that
 * can be set later.
 */
package unnamed;

import android.graphics.Bitmap;

public class ScanItem {
    /**
     * Null until setIcon is called; the only field that can change after construction.
     */
    public Bitmap icon;
    public final int level;
    public final String summary;
    public final String title;
    public final int type;

    public ScanItem(int type, int level, String title, String summary, String summaryColor) {
        this.type = type;
        this.level = level;
        this.title = title;
        this.summary = summary;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTitle() {
        return this.title;
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public int getType() {
        return this.type;
    }

    public int getLevel() {
        return this.level;
    }
}
