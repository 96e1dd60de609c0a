/*
 * Base class a list page extends to describe its items and build its sections. Rows call back into
 * it for size, name, click and image, and bindGroups fills a SectionViewModel such as GroupManager
 * with ItemWrapper groups.
 */
package unnamed;

import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

/**
 * Per-item callbacks of a list page (size, name, click, icon) and, for a section, the groups it
 * builds itself. It is the delegate handed to every row.
 */
public abstract class ItemAdapter {
    /**
     * The checked items this adapter owns; none by default.
     */
    public List<? extends CheckableItem> getItems() {
        return Collections.emptyList();
    }

    public abstract long getItemSize(CheckableItem item);

    public abstract String getItemName(CheckableItem item);

    public abstract void bindGroups(SectionViewModel viewModel);

    public void onItemClick(CheckableItem item) {
    }

    public abstract void loadImage(ImageView view, CheckableItem item);
}
