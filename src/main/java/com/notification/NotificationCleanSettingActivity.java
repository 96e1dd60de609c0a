/*
 * Settings screen for notification cleaning: a master switch plus per-app switches, split into
 * apps listed in SocialAppList.PACKAGES and all others, with an "all" switch for each group.
 * onCreate binds the views, builds both adapters over the item lists, runs LoadAppsTask on the
 * thread pool and restores the master switch. When the task returns, items are split into the two
 * groups, checked from the saved packages and enabled from the saved master state. onStop writes
 * the checked packages and the master state back to AlarmPreferences. bindViews must run before
 * setupLists and setupListeners, because both use the views and adapters.
 */
package com.notification;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.clean.booster.junk.cleaner.R;
import com.zenberix.PermissionBaseActivity;
import com.service.NotificationListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmPreferences;
import unnamed.AppNotifyItem;
import unnamed.AppSwitchAdapter;
import unnamed.LoadAppsTask;
import unnamed.NotificationCenter;
import unnamed.SocialAppList;

public class NotificationCleanSettingActivity extends PermissionBaseActivity implements View.OnClickListener {
    public RecyclerView socialRecycler;
    public RecyclerView thirdRecycler;
    public View socialLayout;
    public View thirdLayout;
    public SwitchCompat networkAllSwitch;
    public SwitchCompat thirdAppAllSwitch;
    public SwitchCompat cleanNotificationSwitch;
    public View appListLayout;
    public AppSwitchAdapter socialAdapter;
    public AppSwitchAdapter thirdAdapter;
    /**
     * Cleared and refilled in place by the load callback rather than reassigned, so they stay the
     * same list objects that were handed to the adapters.
     */
    public List<AppNotifyItem> socialItems = new ArrayList<>();
    public List<AppNotifyItem> thirdItems = new ArrayList<>();
    /**
     * Starts as the saved package names and is matched against item package names without regard
     * to case. onStop rebuilds it from the checked items.
     */
    public List<String> selectedPackages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_setting);
        bindViews();
        setupLists();
        setupListeners();
    }


    @Override
    public void onStop() {
        // Rebuilt from scratch so that unchecking an app drops it. Social items are added first,
        // then the others.
        selectedPackages.clear();
        for (AppNotifyItem item : socialItems) {
            if (item.isChecked()) {
                selectedPackages.add(item.getPackageName());
            }
        }
        for (AppNotifyItem item : thirdItems) {
            if (item.isChecked()) {
                selectedPackages.add(item.getPackageName());
            }
        }
        // Left before the apps loaded: no switch was shown, so the saved choice stays.
        if (socialItems.isEmpty() && thirdItems.isEmpty()) selectedPackages = AlarmPreferences.getCleanPackages();
        AlarmPreferences.saveCleanPackages(selectedPackages);
        // Saved from the switch itself, so a toggle made before the apps loaded is still kept.
        AlarmPreferences.setCleanNotificationEnabled(cleanNotificationSwitch.isChecked());
        // When the master switch is on and a listener instance exists, it reloads active
        // notifications. Otherwise, including when the switch is on but no listener exists,
        // notification 20002 is cancelled.
        if (cleanNotificationSwitch.isChecked() && NotificationListener.getInstance() != null) {
            NotificationListener.getInstance().loadActiveNotifications();
        } else {
            NotificationCenter.getInstance().cancel(20002);
        }
        super.onStop();
    }

    public final void setupListeners() {
        // The all switch follows the clicked row. It turns off as soon as the clicked item is
        // unchecked, and turns on only when every social item is checked; the early return leaves
        // it unchanged otherwise.
        socialAdapter.setOnItemClickListener(position -> {
            if (!socialItems.get(position).isChecked()) {
                networkAllSwitch.setChecked(false);
            } else {
                for (AppNotifyItem item : socialItems) {
                    if (!item.isChecked()) {
                        return;
                    }
                }
                networkAllSwitch.setChecked(true);
            }
        });
        // Same rule as above, applied to the non-social list and its all switch.
        thirdAdapter.setOnItemClickListener(position -> {
            if (!thirdItems.get(position).isChecked()) {
                thirdAppAllSwitch.setChecked(false);
            } else {
                for (AppNotifyItem item : thirdItems) {
                    if (!item.isChecked()) {
                        return;
                    }
                }
                thirdAppAllSwitch.setChecked(true);
            }
        });
    }

    public final void setupLists() {
        // Loaded before the task starts, so updateSwitchStates can match these names when the apps
        // arrive.
        selectedPackages = AlarmPreferences.getCleanPackages();
        socialAdapter = new AppSwitchAdapter(this, AppSwitchAdapter.AdapterMode.SWITCH, socialItems);
        socialRecycler.setAdapter(socialAdapter);
        thirdAdapter = new AppSwitchAdapter(this, AppSwitchAdapter.AdapterMode.SWITCH, thirdItems);
        thirdRecycler.setAdapter(thirdAdapter);
        // Both lists are cleared before refilling. On an empty result they stay empty, no layout
        // is shown and the adapters are not refreshed.
        new LoadAppsTask(this, listApp -> {
            socialItems.clear();
            thirdItems.clear();
            if (!listApp.isEmpty()) {
                for (AppNotifyItem item : listApp) {
                    if (isSocialPackage(item.getPackageName())) {
                        socialItems.add(item);
                    } else {
                        thirdItems.add(item);
                    }
                }
                // A group layout is only ever made visible here and never hidden, so a group with
                // no apps keeps its visibility from the layout file.
                if (!socialItems.isEmpty()) {
                    socialLayout.setVisibility(View.VISIBLE);
                }
                if (!thirdItems.isEmpty()) {
                    thirdLayout.setVisibility(View.VISIBLE);
                }
                updateSwitchStates();
                // Uses the saved flag rather than the master switch, so a toggle made before the
                // load finished does not affect item enablement here.
                setAllEnabled(AlarmPreferences.isCleanNotificationEnabled());
                socialAdapter.refresh();
                thirdAdapter.refresh();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Set right after the task is started, from the same saved flag, without waiting for the
        // app list.
        cleanNotificationSwitch.setChecked(AlarmPreferences.isCleanNotificationEnabled());
    }

    // Checks the saved packages and turns on each "all" switch when every item of its list is checked.
    public final void updateSwitchStates() {
        // Example: saved [a, b, x], social [a, b], others [c]. a and b check social items and x
        // matches nothing, so matchedNetwork is 2, equal to the size, and the network all switch
        // turns on. matchedThird is 0, not 1, so the third all switch stays off. An empty group
        // gives 0 == 0 and turns its all switch on.
        int matchedNetwork = 0;
        int matchedThird = 0;
        for (String pkg : selectedPackages) {
            boolean foundInNetwork = false;
            // A package found among the social items is not searched again in the other list.
            for (AppNotifyItem item : socialItems) {
                if (item.getPackageName().equalsIgnoreCase(pkg)) {
                    item.setChecked(true);
                    matchedNetwork++;
                    foundInNetwork = true;
                    break;
                }
            }
            if (!foundInNetwork) {
                for (AppNotifyItem item : thirdItems) {
                    if (item.getPackageName().equalsIgnoreCase(pkg)) {
                        item.setChecked(true);
                        matchedThird++;
                        break;
                    }
                }
            }
        }
        networkAllSwitch.setChecked(matchedNetwork == socialItems.size());
        thirdAppAllSwitch.setChecked(matchedThird == thirdItems.size());
    }

    public final void bindViews() {
        socialRecycler = findViewById(R.id.rcv_social_network);
        thirdRecycler = findViewById(R.id.rcv_third_party);
        socialLayout = findViewById(R.id.ll_network_app);
        thirdLayout = findViewById(R.id.ll_third_app);
        networkAllSwitch = findViewById(R.id.sw_network_all);
        thirdAppAllSwitch = findViewById(R.id.sw_third_app_all);
        cleanNotificationSwitch = findViewById(R.id.sw_clean_notification);
        appListLayout = findViewById(R.id.ll_list_app);
        // Clicks on all three switches go to onClick, which dispatches on the view id.
        findViewById(R.id.sw_network_all).setOnClickListener(this);
        findViewById(R.id.sw_third_app_all).setOnClickListener(this);
        findViewById(R.id.sw_clean_notification).setOnClickListener(this);
    }

    public final boolean isSocialPackage(String packageName) {
        // Compares against each entry without regard to case and returns false when none matches.
        for (String social : SocialAppList.PACKAGES) {
            if (social.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sw_clean_notification:
                setAllEnabled(cleanNotificationSwitch.isChecked());
                break;
            case R.id.sw_network_all:
                // The switch has already toggled when onClick runs. With cleaning off, flipping it
                // back undoes the click, so a group switch cannot change while cleaning is
                // disabled.
                if (cleanNotificationSwitch.isChecked()) {
                    for (AppNotifyItem item : socialItems) {
                        // Every social item takes the all switch's new state, and the refresh then
                        // shows it.
                        item.setChecked(networkAllSwitch.isChecked());
                    }
                    socialAdapter.refresh();
                } else {
                    networkAllSwitch.setChecked(!networkAllSwitch.isChecked());
                }
                break;
            case R.id.sw_third_app_all:
                if (cleanNotificationSwitch.isChecked()) {
                    for (AppNotifyItem item : thirdItems) {
                        item.setChecked(thirdAppAllSwitch.isChecked());
                    }
                    thirdAdapter.refresh();
                } else {
                    thirdAppAllSwitch.setChecked(!thirdAppAllSwitch.isChecked());
                }
                break;
        }
    }

    public final void setAllEnabled(boolean enabled) {
        appListLayout.setEnabled(enabled);
        // A disabled list is dimmed to 60% opacity; an enabled one is fully opaque.
        appListLayout.setAlpha(enabled ? 1.0F : 0.6F);
        // Only sets each item's flag and does not refresh the adapters, so callers that need the
        // change shown must refresh them.
        for (AppNotifyItem item : socialItems) {
            item.setEnabled(enabled);
        }
        for (AppNotifyItem item : thirdItems) {
            item.setEnabled(enabled);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
