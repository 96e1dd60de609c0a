/*
 * Shows a list of ItemWrapper groups as one flat run of rows. rowAt walks the groups in order to
 * turn an adapter position into a row. The row's layout id is the view type, so onCreateViewHolder
 * inflates it directly. Adding a wrapper gives it a back-reference here, so expanding it or adding
 * children refreshes this adapter. Every change redraws all rows through notifyDataSetChanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of a list page: flattens its groups into rows. A check change refreshes the
 * rows and runs onChanged.
 */
public class GroupManager extends RecyclerView.Adapter<ViewHolder> implements SectionViewModel {
    private final List<ItemWrapper> groups = new ArrayList<>();
    private final Runnable onChanged;

    public GroupManager(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public void add(ItemWrapper wrapper) {
        insert(wrapper, groups.size());
    }

    @Override
    public void bindAdapter(ItemWrapper wrapper) {
        add(wrapper);
    }

    /**
     * Setting manager before the add is what lets the wrapper's setExpanded and add refresh this
     * adapter.
     */
    public void insert(ItemWrapper wrapper, int index) {
        wrapper.manager = this;
        groups.add(index, wrapper);
        notifyDataSetChanged();
    }

    public void clear() {
        groups.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onGroupItemCheckedChanged(CheckableGroupItem<?> item) {
        notifyDataSetChanged();
        if (onChanged != null) {
            onChanged.run();
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Subtracts each group's row count until the position falls inside one group. Example: groups
     * showing 3 rows and 1 row, with position 3. Since 3 is not below 3, position becomes 0 and
     * the second group's header is returned.
     */
    private CheckableGroupItem<?> rowAt(int position) {
        for (ItemWrapper group : groups) {
            int count = group.getRowCount();
            if (position < count) {
                return group.getRow(position);
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("row " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ItemWrapper group : groups) {
            count += group.getRowCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return rowAt(position).getLayout();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        rowAt(position).bind(holder, position);
    }
}
