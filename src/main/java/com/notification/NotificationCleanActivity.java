/*
 * Shows the notifications that NotificationListener has collected in a swipeable list and lets the
 * user clear them. setupList builds the adapter over this activity's own list, installs the tap
 * and swipe handlers, then copies in the listener's current notifications. Tapping fires a
 * notification's content intent, and swiping removes one entry by position from both the local
 * list and the listener. The clean button hands a copy of the list to CleanActivity before
 * clearing both. initViews must run before setupList because the views it looks up are used there.
 */
package com.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.CleanActivity;
import com.melvolor.MainActivity;
import com.zenberix.PermissionBaseActivity;
import com.service.NotificationListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.NotificationAdapter;
import androidx.recyclerview.widget.ItemTouchHelper;
import unnamed.NotificationItem;
import unnamed.PermissionChecker;
import unnamed.NotificationCleanHelper;
import unnamed.NotificationCenter;
import unnamed.AnalyticsTracker;

public class NotificationCleanActivity extends PermissionBaseActivity implements View.OnClickListener {

    /**
     * The adapter holds this same list by reference, so edits here followed by a notify call are
     * what the screen shows.
     */
    public List<NotificationItem> notifications = new ArrayList<>();

    public RecyclerView recyclerView;

    public NotificationAdapter adapter;

    public View emptyView;

    public TextView emptyTips;

    /**
     * The toolbar menu button and the clean button both route to onClick.
     */
    public final void initViews() {
        this.recyclerView = findViewById(R.id.rcv_notification);
        this.emptyView = findViewById(R.id.ll_empty);
        this.emptyTips = findViewById(R.id.emptyTips);
        findViewById(R.id.id_menu_toolbar).setVisibility(View.VISIBLE);
        findViewById(R.id.id_menu_toolbar).setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean);
        initViews();
        setupList();
        // The same 22 is passed as the type to CleanActivity.startWithType in cleanNotifications.
        AnalyticsTracker.trackStart(this, 22);
    }

    public final void setupList() {
        this.adapter = new NotificationAdapter(this.notifications);
        this.recyclerView.setAdapter(this.adapter);
        // A tap sends the notification's own contentIntent, with NEW_TASK supplied through the
        // fill-in intent. An entry without a contentIntent does nothing, and send failures are
        // only logged.
        this.adapter.setOnItemClickListener(data -> {
            if (data != null) {
                PendingIntent contentIntent = data.sbn.getNotification().contentIntent;
                Intent fillInIntent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (contentIntent != null) {
                    try {
                        contentIntent.send(this, 0, fillInIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Only the left and right swipe directions are enabled and no drag directions, so onMove
        // never takes part in reordering.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The same adapter position indexes both the local list and, through
                // removeNotificationAt, the listener's list. The two lists share an order because
                // setupList copied one from the other.
                int pos = viewHolder.getAdapterPosition();
                NotificationCleanActivity.getNotifications(NotificationCleanActivity.this).remove(pos);
                NotificationCleanActivity.getAdapter(NotificationCleanActivity.this).notifyItemRemoved(pos);
                if (NotificationListener.getInstance() != null) {
                    NotificationListener.getInstance().removeNotificationAt(pos);
                }
                // When the last entry is swiped away, showEmptyState runs, which also calls
                // NotificationCleanHelper.onEmpty.
                if (NotificationCleanActivity.getNotifications(NotificationCleanActivity.this).size() == 0) {
                    NotificationCleanActivity.showEmptyStateOf(NotificationCleanActivity.this);
                } else {
                    NotificationCleanActivity.this.emptyView.setVisibility(View.GONE);
                }
            }
        }).attachToRecyclerView(this.recyclerView);
        // With no running listener instance, the list stays empty and the empty state shows.
        if (NotificationListener.getInstance() != null) {
            this.notifications.addAll(NotificationListener.getInstance().getNotifications());
            if (this.notifications.size() != 0) {
                this.emptyView.setVisibility(View.GONE);
                this.adapter.notifyDataSetChanged();
                // After 500 ms on the creating thread's looper, a summary notification is posted
                // from the first entry and the current count, but only while notification
                // permission is held.
                new Handler().postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        // Cleaned or swiped empty within the delay: no summary to show.
                        if (notifications.isEmpty()) return;
                        if (PermissionChecker.hasNotificationPermission()) {
                            NotificationCenter.getInstance().showNotificationSummary(notifications.get(0).sbn, notifications.size());
                        }
                    }
                }, 500L);
            } else {
                showEmptyState();
            }
        } else {
            showEmptyState();
        }
    }

    public final void showEmptyState() {
        this.emptyView.setVisibility(View.VISIBLE);
        this.emptyTips.setText(R.string.notification_clean_empty_tips);
        NotificationCleanHelper.onEmpty(this);
    }

    /**
     * Back always opens MainActivity as well as finishing this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.Companion.start(this);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the menu button and the clean button are registered in initViews, so other ids fall
        // through without action.
        if (id != R.id.id_menu_toolbar) {
            if (id == R.id.tv_clean) {
                cleanNotifications();
            }
        } else {
            AnalyticsTracker.trackNotificationClick(this, "clean_settings");
            startActivity(new Intent(this, NotificationCleanSettingActivity.class));
        }
    }

    public void cleanNotifications() {
        // The list is copied before it is cleared, so CleanActivity still receives every entry.
        // The listener's store is emptied too, and the screen then closes.
        CleanActivity.Companion.startWithType(this, 22, new ArrayList<>(this.notifications));
        this.notifications.clear();
        this.adapter.notifyDataSetChanged();
        this.emptyView.setVisibility(View.VISIBLE);
        if (NotificationListener.getInstance() != null) {
            NotificationListener.getInstance().clearNotifications();
        }
        finish();
    }

    /**
     * Static accessors used by the swipe callback. The list is returned as a raw List.
     */
    public static List getNotifications(NotificationCleanActivity activity) {
        return activity.notifications;
    }

    public static NotificationAdapter getAdapter(NotificationCleanActivity activity) {
        return activity.adapter;
    }

    public static void showEmptyStateOf(NotificationCleanActivity activity) {
        activity.showEmptyState();
    }
}
