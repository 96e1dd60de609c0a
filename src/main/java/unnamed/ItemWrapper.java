/*
 * Holds one collapsible group for GroupManager: a header row plus child rows. Links are set both
 * ways, so rows can find their group and the group can refresh its adapter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A header row and its children. Children are shown only while the wrapper is expanded; without
 * children it is a single row.
 */
public class ItemWrapper {
    final CheckableGroupItem<?> header;
    final List<FileItem<?>> children = new ArrayList<>();
    GroupManager manager;
    private boolean expanded;

    public ItemWrapper(CheckableGroupItem<?> header) {
        this.header = header;
        header.group = this;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Before the wrapper is added to a GroupManager there is no adapter to refresh; the state
        // takes effect once it is added.
        if (manager != null) {
            manager.refresh();
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void add(FileItem<?> child) {
        child.group = this;
        children.add(child);
        header.showChildrenState();
        if (manager != null) {
            manager.refresh();
        }
    }

    int getRowCount() {
        // Example: expanded with 2 children gives 3 rows; collapsed gives 1, whatever the child
        // count.
        return expanded ? 1 + children.size() : 1;
    }

    CheckableGroupItem<?> getRow(int index) {
        // Index 0 is the header, so index 2 maps to children.get(1).
        return index == 0 ? header : children.get(index - 1);
    }
}
