/*
 * selected is public, so callers may read or write it directly, bypassing the accessors.
 */
package unnamed;

/**
 * Base of every list model: one selection flag, seen from Kotlin as the property isChecked.
 */
public class BaseItem {
    public boolean selected;

    public boolean isChecked() {
        return selected;
    }

    public void setChecked(boolean checked) {
        selected = checked;
    }
}
