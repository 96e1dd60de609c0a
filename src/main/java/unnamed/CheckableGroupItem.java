/*
 * Row model for GroupManager lists. A row belongs to an ItemWrapper group either as its header or
 * as a child. The header's check state cascades down to the child data, and a child change
 * recomputes the header through onChildCheckedChanged. Every check change ends in notifyChanged,
 * which goes to the row's listener if one was given, otherwise to the group's manager. A row tap
 * toggles the group when the row is expandable, toggles the check when a checkbox is shown, and
 * otherwise goes to the parent adapter's onItemClick.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.booster.junk.cleaner.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One list row over a CheckableItem: title, size text, checkbox and icon. An expandable row opens
 * and closes its group; checking it checks every child of its group. The listener hears every
 * check change.
 */
public class CheckableGroupItem<T extends CheckableItem> {
    public final T data;
    public final String title;
    private String sizeText;
    private final Function1<? super CheckableGroupItem<?>, Unit> listener;
    private boolean expandable;
    /**
     * Supplies icons and handles taps on rows without a checkbox; it may be null, in which case
     * both are skipped.
     */
    final ItemAdapter parentAdapter;
    /**
     * Set by the owning group and null until then, which turns off cascading, expanding and the
     * manager fallback.
     */
    ItemWrapper group;

    public CheckableGroupItem(T data, String title, String sizeText, Function1<? super CheckableGroupItem<?>, Unit> listener) {
        this(data, title, sizeText, listener, false, null);
    }

    public CheckableGroupItem(T data, String title, String sizeText, Function1<? super CheckableGroupItem<?>, Unit> listener, boolean expandable) {
        this(data, title, sizeText, listener, expandable, null);
    }

    public CheckableGroupItem(T data, String title, String sizeText, Function1<? super CheckableGroupItem<?>, Unit> listener, boolean expandable, ItemAdapter parentAdapter) {
        this.data = data;
        this.title = title;
        this.sizeText = sizeText;
        this.listener = listener;
        this.expandable = expandable;
        this.parentAdapter = parentAdapter;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setExpanded(boolean expanded) {
        data.expanded = expanded;
    }

    /**
     * Checks this row and every child of its group, then tells the listener.
     */
    public void setChecked(boolean checked) {
        data.setChecked(checked);
        // Only the group's header cascades; a child row checking itself leaves its siblings alone.
        // The children's own listeners are not called, only their data changes.
        if (group != null && group.header == this) {
            for (FileItem<?> child : group.children) {
                child.data.setChecked(checked);
            }
        }
        notifyChanged();
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public int getLayout() {
        return R.layout.layout_item_common;
    }

    /**
     * A child changed: this row is checked exactly when all its children are.
     */
    void onChildCheckedChanged() {
        showChildrenState();
        notifyChanged();
    }

    void showChildrenState() {
        boolean all = true;
        if (group != null) {
            for (FileItem<?> child : group.children) {
                // A group with no children, or no group at all, leaves all as true, so the row
                // becomes checked.
                all &= child.data.isChecked();
            }
        }
        data.setChecked(all);
    }

    void notifyChanged() {
        // The listener takes precedence: when both exist, the manager is not told.
        if (listener != null) {
            listener.invoke(this);
        } else if (group != null && group.manager != null) {
            group.manager.onGroupItemCheckedChanged(this);
        }
    }

    void onRowClick(View row) {
        // An expandable row never toggles its check on a row tap; only its checkbox does.
        if (expandable && group != null) {
            group.setExpanded(!group.isExpanded());
            return;
        }
        View checkBox = row.findViewById(R.id.itemCheckBox);
        // A gone or invisible checkbox turns the tap into an item click for the adapter.
        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
            setChecked(!data.isChecked());
        } else if (parentAdapter != null) {
            parentAdapter.onItemClick(data);
        }
    }

    /**
     * Resets every optional view of the (recycled) row, then fills it.
     */
    public void bind(ViewHolder viewHolder, int position) {
        final View row = viewHolder.getContainerView();
        TextView itemTitle = row.findViewById(R.id.itemTitle);
        if (itemTitle != null) {
            itemTitle.setVisibility(View.VISIBLE);
            itemTitle.setText(title);
            // Colour and visibility are set on every bind because a recycled row may carry another
            // row's state.
            itemTitle.setTextColor(row.getContext().getColor(R.color.textColorPrimary));
        }
        TextView itemSummary = row.findViewById(R.id.itemSummary);
        if (itemSummary != null) {
            itemSummary.setText(sizeText);
            // A null or empty size text hides the summary line.
            itemSummary.setVisibility(sizeText == null || sizeText.isEmpty() ? View.GONE : View.VISIBLE);
        }
        View suffix = row.findViewById(R.id.itemTitleSuffix);
        if (suffix != null) {
            suffix.setVisibility(View.VISIBLE);
        }
        View cta = row.findViewById(R.id.itemCtaText);
        if (cta != null) {
            cta.setVisibility(View.GONE);
        }
        CheckBox checkBox = row.findViewById(R.id.itemCheckBox);
        if (checkBox != null) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(data.isChecked());
            checkBox.setContentDescription(title);
            // Listeners are replaced on each bind, so an earlier row's handler never acts on this
            // data.
            checkBox.setOnClickListener(v -> setChecked(!data.isChecked()));
        }
        ImageView itemIcon = row.findViewById(R.id.itemIcon);
        if (itemIcon != null && parentAdapter != null) {
            parentAdapter.loadImage(itemIcon, data);
        }
        row.setOnClickListener(v -> onRowClick(row));
    }
}
