/*
 * A checkable row inside a group. bindGroup links it to its group so that a checkbox change
 * updates the group's state, and without it a check refreshes only this row. A click hands the
 * data to the adapter, and bind adjusts the shared row for thumbnails and screen readers.
 */
package unnamed;

import android.view.View;

import com.clean.booster.junk.cleaner.R;

/**
 * Child row of a group: its own layout, the delegate gives icon, name and click (open the file).
 */
public class FileItem<T extends CheckableItem> extends CheckableGroupItem<T> {
    private final int layoutRes;
    private CheckableGroupItem<?> parent;
    private boolean showImage;

    public FileItem(T data, String title, String sizeText, int layoutRes, ItemAdapter delegate) {
        super(data, title, sizeText, null, false, delegate);
        this.layoutRes = layoutRes;
    }

    public void bindGroup(CheckableGroupItem<?> parent) {
        this.parent = parent;
    }

    /**
     * The row shows a thumbnail instead of a title.
     */
    public void setShowImage() {
        showImage = true;
    }

    @Override
    public int getLayout() {
        return layoutRes;
    }

    @Override
    public void setChecked(boolean checked) {
        // The data changes first, so the group reads the new state when it is told.
        data.setChecked(checked);
        if (parent != null) {
            parent.onChildCheckedChanged();
        } else {
            notifyChanged();
        }
    }

    @Override
    void onRowClick(View row) {
        if (parentAdapter != null) {
            parentAdapter.onItemClick(data);
        }
    }

    @Override
    public void bind(ViewHolder viewHolder, int position) {
        super.bind(viewHolder, position);
        View row = viewHolder.getContainerView();
        View itemTitle = row.findViewById(R.id.itemTitle);
        // setShowImage must run before bind; only layouts that contain an itemTitle view are
        // affected.
        if (showImage && itemTitle != null) {
            itemTitle.setVisibility(View.GONE);
        }
        View checkBox = row.findViewById(R.id.itemCheckBox);
        if (checkBox != null && parentAdapter != null) {
            // Gives screen readers the item's name on the checkbox.
            checkBox.setContentDescription(parentAdapter.getItemName(data));
        }
    }
}
