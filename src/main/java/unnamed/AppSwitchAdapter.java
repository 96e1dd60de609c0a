/*
 * Binds AppNotifyItem rows to item_app_switch layouts and turns row taps into changes of the
 * item's checked flag. The adapter and its caller share the same list object, so the caller sees
 * flipped flags directly. After changing items itself, such as enabling or disabling them all, the
 * caller must call refresh.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.clean.booster.junk.cleaner.R;

import java.util.List;

/**
 * Rows of apps with a switch each. A click on an enabled row flips the app's checked state and
 * then tells the listener, which reads the new state. Disabled rows ignore clicks and show dimmed.
 * Keeps the caller's list.
 */
public class AppSwitchAdapter extends RecyclerView.Adapter<AppSwitchAdapter.Holder> {
    private final Context context;
    /**
     * This is the caller's list itself, not a copy; the positions given to the listener index into
     * it.
     */
    private final List<AppNotifyItem> items;
    private OnItemClickListener listener;

    /** Row style; SWITCH rows show a switch. */
    public enum AdapterMode { SWITCH }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public AppSwitchAdapter(Context context, AdapterMode mode, List<AppNotifyItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row; needed after items change outside a click, for example a new enabled
     * state for all rows.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_app_switch, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppNotifyItem item = items.get(position);
        holder.icon.setImageDrawable(item.getIcon());
        holder.name.setText(item.getAppName());
        holder.toggle.setChecked(item.isChecked());
        // This only dims the row; whether the row takes a tap is decided in the click handler from
        // the same flag.
        holder.itemView.setAlpha(item.isEnabled() ? 1.0F : 0.6F);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final SwitchCompat toggle;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_app_icon);
            name = view.findViewById(R.id.tv_app_name);
            toggle = view.findViewById(R.id.sw_app_switch);
            // The row takes the click, so the switch only shows the state.
            toggle.setClickable(false);
            view.setOnClickListener(v -> {
                // NO_POSITION is returned while the row is being removed or before the layout has
                // caught up with a data reset; the tap is dropped then.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || !items.get(pos).isEnabled()) {
                    return;
                }
                AppNotifyItem item = items.get(pos);
                // The flag is flipped in place before the listener runs, so the listener already
                // reads the new value at that position.
                item.setChecked(!item.isChecked());
                // Rebinds only this row so its switch follows the flag.
                notifyItemChanged(pos);
                if (listener != null) {
                    listener.onItemClick(pos);
                }
            });
        }
    }
}
