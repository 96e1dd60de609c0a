/*
 * Binds NotificationItem rows to item_notification views. Title and text come from the posted
 * notification's extras and the time from its post time. Icon and app name come from the item
 * itself. A click looks up the item at the holder's current position and hands it to the listener,
 * if one is set.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clean.booster.junk.cleaner.R;

import java.util.List;

/**
 * Rows of the collected notifications: app icon and name, the notification's title and text, and
 * when it was posted. Keeps the caller's list, which the caller changes and then notifies.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    /**
     * Holds the caller's list itself, so changes show once the caller notifies.
     */
    private final List<NotificationItem> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(NotificationItem data);
    }

    public NotificationAdapter(List<NotificationItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NotificationItem item = items.get(position);
        Bundle extras = item.sbn.getNotification().extras;
        holder.icon.setImageDrawable(item.icon);
        holder.appName.setText(item.appName);
        // A missing title or text yields null, and the TextView is then shown empty rather than
        // keeping a recycled row's text.
        holder.title.setText(extras.getCharSequence(Notification.EXTRA_TITLE));
        holder.text.setText(extras.getCharSequence(Notification.EXTRA_TEXT));
        // FORMAT_SHOW_TIME gives only the time of day in the device's format, with no date.
        holder.time.setText(DateUtils.formatDateTime(holder.itemView.getContext(), item.sbn.getPostTime(),
                DateUtils.FORMAT_SHOW_TIME));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Declared as an inner class, so the click handler can reach this adapter's items and
     * listener.
     */
    public class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView appName;
        final TextView title;
        final TextView text;
        final TextView time;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_app_icon);
            appName = view.findViewById(R.id.tv_app_name);
            title = view.findViewById(R.id.tv_notification_title);
            text = view.findViewById(R.id.tv_notification_text);
            time = view.findViewById(R.id.tv_notification_time);
            view.setOnClickListener(v -> {
                // The position is read at click time because rows move after binding. NO_POSITION
                // during a pending change or removal means the click is ignored.
                int pos = getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    // listener is read when the click happens, so one set after the rows were
                    // created still receives it.
                    listener.onItemClick(items.get(pos));
                }
            });
        }
    }
}
