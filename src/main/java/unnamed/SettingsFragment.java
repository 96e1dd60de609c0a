/*
 * Settings screen that inflates activity_settings, wires click handling for the back arrow, the
 * install and uninstall scan rows and the notification switch, and keeps those switches in step
 * with AlarmPreferences. It then builds one row per permission item and per link item from the
 * arrays filled in the constructor, and logs an entry event. Permission rows are matched to
 * permissionItems by child position, so addPermissionItems must run before
 * refreshPermissionStates, which onCreate and every onResume call. Link and permission rows route
 * clicks through SettingItem.onItemClicked, which logs the item's event name before its action.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.MainActivity;
import com.service.ServiceManager;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsFragment extends BaseActivity2 implements View.OnClickListener{
    /**
     * Link rows (privacy policy, user agreement) in display order; addSettingItems adds one row
     * each.
     */
    public final SettingItem[] settingItems;
    /**
     * The array order must equal the child order in contentPermissionsContainer, since
     * refreshPermissionStates pairs item i with child i.
     */
    public final PermissionItem[] permissionItems;

    public SettingsFragment(AppComponent appComponent) {
        super(appComponent);
        Intrinsics.checkNotNullParameter(appComponent, "component");
        // Each item keeps the activity returned here for both requesting and checking its
        // permission.
        this.permissionItems = new PermissionItem[]{new PermissionItem(getActivity(), R.string.perm_read_storage_title, R.string.perm_read_storage_summary, "android.permission.WRITE_EXTERNAL_STORAGE", "clk_sett_perm_extstr")};
        this.settingItems = new SettingItem[]{new PrivacyPolicyItem(this, ResourceUtilsKt.getAppString(R.string.privacy_policy)), new UserAgreementItem(this, ResourceUtilsKt.getAppString(R.string.user_agreement))};
    }

    /**
     * Static accessor that lets the inner SettingItem reach this screen's event logger.
     */
    public static final EventLogger getLogger(SettingsFragment fragment) {
        return fragment.getEventLogger();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPermissionStates();
    }

    public final void addSettingItems() {
        LinearLayout container = getActivity().findViewById(R.id.contentLinksContainer);
        Intrinsics.checkNotNull(container);
        for (SettingItem settingItem : this.settingItems) {
            // Inflated with attachToRoot false so the row gets the container's layout params but
            // is added only by the addView below.
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_setting_comm, container, false);
            ((TextView) itemView.findViewById(R.id.itemTitle)).setText(settingItem.getTitle());
            // itemEnter is made visible on every link row; no summary is set, since link items
            // carry an empty one.
            itemView.findViewById(R.id.itemEnter).setVisibility(View.VISIBLE);
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            ResourceUtilsKt.setClickAction(itemView, new SettingItemClickHandler(settingItem));
            container.addView(itemView);
        }
    }

    /**
     * Adds one row per permission item with title and summary; the row and its grant button share
     * one handler, so tapping either starts the same request.
     */
    public final void addPermissionItems() {
        LinearLayout container = getActivity().findViewById(R.id.contentPermissionsContainer);
        Intrinsics.checkNotNull(container);
        for (PermissionItem permissionItem : this.permissionItems) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_setting_perm, container, false);
            ((TextView) itemView.findViewById(R.id.itemTitle)).setText(permissionItem.getTitle());
            ((TextView) itemView.findViewById(R.id.itemSummary)).setText(permissionItem.getSummary());
            PermissionClickHandler handler = new PermissionClickHandler(permissionItem);
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            ResourceUtilsKt.setClickAction(itemView, handler);
            Button button = itemView.findViewById(R.id.itemGrantPerm);
            Intrinsics.checkNotNullExpressionValue(button, "itemView.itemGrantPerm");
            ResourceUtilsKt.setClickAction(button, handler);
            container.addView(itemView);
        }
    }

    /**
     * Walks permissionItems and the container's children in parallel by index; for one granted
     * item, child 0 shows itemPermGranted, hides the grant button and is disabled, while an
     * ungranted one shows the button.
     */
    public final void refreshPermissionStates() {
        LinearLayout container = getActivity().findViewById(R.id.contentPermissionsContainer);
        Intrinsics.checkNotNull(container);

        int i = 0;
        for (PermissionItem permissionItem : this.permissionItems) {
            View row = container.getChildAt(i);
            boolean isGranted = permissionItem.isGranted();
            TextView grantedText = row.findViewById(R.id.itemPermGranted);
            // INVISIBLE rather than GONE keeps the label and button occupying their space, so the
            // row layout does not shift when the state flips.
            grantedText.setVisibility(isGranted ? View.VISIBLE : View.INVISIBLE);
            ((Button) row.findViewById(R.id.itemGrantPerm)).setVisibility(isGranted ? View.INVISIBLE : View.VISIBLE);
            // Only the granted case touches the enabled state; the ungranted branch leaves the
            // row's enabled flag as it was.
            if (isGranted) {
                row.setEnabled(false);
            }
            i++;
        }
    }

    /**
     * Identifies the clicked view by comparing it with fresh lookups under getRootView, in order:
     * back arrow, uninstall scan, install scan, then the notification switch or its row; clicks on
     * anything else do nothing.
     */
    @Override
    public void onClick(View view) {
        View inflate = getRootView();
        if (Intrinsics.areEqual(view, inflate == null ? null : inflate.findViewById(R.id.toolbarBack))) {
            // Back arrow opens MainActivity and closes this screen, without the exit animation
            // that onBackPressed adds.
            MainActivity.Companion.start(getActivity());
            finish();
        } else {
            View inflate2 = getRootView();
            if (Intrinsics.areEqual(view, inflate2 == null ? null : inflate2.findViewById(R.id.uninstallScan))) {
                // Flips the stored uninstall-scan flag and sets the switch to the new value, so
                // the switch mirrors the preference rather than its own toggled state; the
                // install-scan branch below follows the same pattern.
                if (AlarmPreferences.isUninstallScanEnabled()) {
                    AlarmPreferences.setUninstallScanEnabled(false);
                    View rootView = getRootView();
                    ((SwitchCompat) (rootView == null ? null : rootView.findViewById(R.id.sw_uninstall_scan))).setChecked(false);
                } else {
                    AlarmPreferences.setUninstallScanEnabled(true);
                    View rootView2 = getRootView();
                    ((SwitchCompat) (rootView2 == null ? null : rootView2.findViewById(R.id.sw_uninstall_scan))).setChecked(true);
                }
            } else {
                View inflate3 = getRootView();
                if (Intrinsics.areEqual(view, inflate3 == null ? null : inflate3.findViewById(R.id.installScan))) {
                    if (AlarmPreferences.isInstallScanEnabled()) {
                        AlarmPreferences.setInstallScanEnabled(false);
                        View rootView3 = getRootView();
                        ((SwitchCompat) (rootView3 == null ? null : rootView3.findViewById(R.id.sw_install_scan))).setChecked(false);
                    } else {
                        AlarmPreferences.setInstallScanEnabled(true);
                        View rootView4 = getRootView();
                        ((SwitchCompat) (rootView4 == null ? null : rootView4.findViewById(R.id.sw_install_scan))).setChecked(true);
                    }
                } else {
                    View inflate4 = getRootView();
                    boolean isNotificationToggle;
                    // The switch and the notificationToggle row both count as the notification
                    // control.
                    if (Intrinsics.areEqual(view, inflate4 == null ? null : inflate4.findViewById(R.id.sw_notificaiton_toggle))) {
                        isNotificationToggle = true;
                    } else {
                        View inflate5 = getRootView();
                        isNotificationToggle = Intrinsics.areEqual(view, inflate5 == null ? null : inflate5.findViewById(R.id.notificationToggle));
                    }
                    if (isNotificationToggle) {
                        // Turning on restarts the service before saving the flag, then checks the
                        // switch and logs Settings_Toggle_open.
                        if (!AlarmPreferences.isNotificationEnabled()) {
                            ServiceLauncher.restartService(getActivity());
                            AlarmPreferences.setNotificationEnabled(true);
                            View rootView5 = getRootView();
                            ((SwitchCompat) (rootView5 == null ? null : rootView5.findViewById(R.id.sw_notificaiton_toggle))).setChecked(true);
                            AnalyticsTracker.trackEvent(getActivity(), "Settings_Toggle_open", "", AnalyticsTracker.levelThird);
                        } else {
                            // Turning off calls stopService only when a ServiceManager exists and
                            // its dismissForegroundNotification returns false; with no instance no
                            // stop call is made and just the switch and flag change.
                            if (ServiceManager.getInstance() != null && !ServiceManager.getInstance().dismissForegroundNotification()) {
                                ServiceLauncher.stopService(getActivity());
                            }
                            View rootView6 = getRootView();
                            ((SwitchCompat) (rootView6 == null ? null : rootView6.findViewById(R.id.sw_notificaiton_toggle))).setChecked(false);
                            AlarmPreferences.setNotificationEnabled(false);
                            AnalyticsTracker.trackEvent(getActivity(), "Settings_Toggle_close", "", AnalyticsTracker.levelThird);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles back itself: reopens MainActivity, finishes, plays the exit animation and returns
     * true to report the press as consumed.
     */
    @Override
    public boolean onBackPressed() {
        MainActivity.Companion.start(getActivity());
        finish();
        exitWithAnimation();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        View inflate = getRootView();
        View notificationSwitch = null;
        ((ImageView) (inflate == null ? null : inflate.findViewById(R.id.toolbarBack))).setOnClickListener(this);
        View inflate2 = getRootView();
        ((LinearLayout) (inflate2 == null ? null : inflate2.findViewById(R.id.uninstallScan))).setOnClickListener(this);
        View inflate3 = getRootView();
        ((LinearLayout) (inflate3 == null ? null : inflate3.findViewById(R.id.installScan))).setOnClickListener(this);
        // The notificationToggle row is set GONE but still receives this listener, as does the
        // switch.
        View inflate4 = getRootView();
        ((LinearLayout) (inflate4 == null ? null : inflate4.findViewById(R.id.notificationToggle))).setVisibility(View.GONE);
        View inflate5 = getRootView();
        ((LinearLayout) (inflate5 == null ? null : inflate5.findViewById(R.id.notificationToggle))).setOnClickListener(this);
        View inflate6 = getRootView();
        ((SwitchCompat) (inflate6 == null ? null : inflate6.findViewById(R.id.sw_notificaiton_toggle))).setOnClickListener(this);
        // Switches keep their layout default and are only set to checked here when the matching
        // preference is on.
        if (AlarmPreferences.isUninstallScanEnabled()) {
            View inflate7 = getRootView();
            ((SwitchCompat) (inflate7 == null ? null : inflate7.findViewById(R.id.sw_uninstall_scan))).setChecked(true);
        }
        if (AlarmPreferences.isInstallScanEnabled()) {
            View inflate8 = getRootView();
            ((SwitchCompat) (inflate8 == null ? null : inflate8.findViewById(R.id.sw_install_scan))).setChecked(true);
        }
        if (AlarmPreferences.isNotificationEnabled()) {
            View inflate9 = getRootView();
            if (inflate9 != null) {
                notificationSwitch = inflate9.findViewById(R.id.sw_notificaiton_toggle);
            }
            ((SwitchCompat) notificationSwitch).setChecked(true);
        }
        // Order matters: permission rows must exist before refreshPermissionStates indexes into
        // them.
        addPermissionItems();
        refreshPermissionStates();
        addSettingItems();
        AnalyticsTracker.trackEvent(getActivity(), "Settings_Start_Entry", "", AnalyticsTracker.levelThird);
    }

    /**
     * Base for every clickable row: holds display text and the analytics event name, and fixes the
     * click sequence of logging then running the subclass action.
     */
    public abstract class SettingItem {
        public String title;
        public String summary;
        public final String clickEventName;

        public SettingItem(String title, String summary, String clickEventName) {
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(summary, "summary");
            Intrinsics.checkNotNullParameter(clickEventName, "clickEventName");
            this.title = title;
            this.summary = summary;
            this.clickEventName = clickEventName;
        }

        public final String getSummary() {
            return this.summary;
        }

        public final String getTitle() {
            return this.title;
        }

        /**
         * Logs first, so the click is recorded even when performAction does nothing, as with a
         * permission item below API 23.
         */
        public final void onItemClicked() {
            EventLogger.EventLoggerDefaults.logClick$default(getLogger(SettingsFragment.this), this.clickEventName, null, 2, null);
            performAction();
        }

        public abstract void performAction();
    }

    /**
     * 权限 选择项 item
     */
    public final class PermissionItem extends SettingItem {
        public final Activity activity;
        public final String permission;

        /**
         * titleRes and summaryRes are string resource ids, used for the title and the summary.
         */
        public PermissionItem(Activity activity, int titleRes, int summaryRes, String permission, String clickEventName) {
            super(ResourceUtilsKt.getAppString(titleRes), ResourceUtilsKt.getAppString(summaryRes), clickEventName);
            Intrinsics.checkNotNullParameter(activity, "context");
            Intrinsics.checkNotNullParameter(permission, "permission");
            Intrinsics.checkNotNullParameter(clickEventName, "clickEventName");
            this.activity = activity;
            this.permission = permission;
        }

        @Override
        public void performAction() {
            // Runtime requests exist only from API 23; below that a click only logs. Request code
            // 100 is passed to the activity's permission result callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.activity.requestPermissions(new String[]{this.permission}, 100);
            }
        }

        /**
         * Checked live on every call rather than cached, so refreshPermissionStates and the click
         * handler see the current grant.
         */
        public boolean isGranted() {
            return AppUtils.INSTANCE.hasPermission(this.activity, this.permission);
        }
    }
}
