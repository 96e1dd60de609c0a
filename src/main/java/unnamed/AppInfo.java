package unnamed;

/**
 * An app or APK file: where it lies, who it is, and whether the APK cache hides it.
 */
public class AppInfo extends CheckableItem {
    public String path;
    public String packageName;
    public String name;
    public long versionCode;
    public boolean installed;
    private boolean hidden;

    public AppInfo() {
    }

    public AppInfo(AppInfo other) {
        this.path = other.path;
        this.packageName = other.packageName;
        this.name = other.name;
        this.versionCode = other.versionCode;
        this.installed = other.installed;
        this.hidden = other.hidden;
        this.size = other.size;
        this.expanded = other.expanded;
        this.selected = other.selected;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
