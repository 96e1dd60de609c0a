package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * App manager page: the installed user apps with icon and size; clean asks the system to
 * uninstall each checked app. Back on the page, the apps that are gone leave the list.
 */
public final class AppManagerPresenter extends BaseCleanPresenter<AppInfo> {
    private boolean uninstalling;

    public AppManagerPresenter(AppComponent component) {
        super(component);
        setCleanEventName("clk_app_manager_clr");
    }

    @Override
    public ItemAdapter createAdapter() {
        return new BigFileAdapter(getContext());
    }

    @Override
    public void startScan(CleaningView callback) {
        new InstalledAppsScanner().scan(callback);
    }

    @Override
    public void onItemsLoaded(int type, String title, Object extra) {
        if (!AppUtils.INSTANCE.isActivityAlive(this) || !(extra instanceof List)) {
            return;
        }
        for (Object o : (List<?>) extra) {
            getInfoList().add((AppInfo) o);
        }
        showApps();
    }

    private void showApps() {
        getGroupManager().clear();
        long total = 0;
        for (AppInfo app : getInfoList()) {
            getGroupManager().add(new ItemWrapper(new CheckableGroupItem<>(app, app.name,
                    ResourceUtilsKt.formatBytes(app.size), new GroupCheckListener(getGroupManager()), false, getAdapter())));
            total += app.size;
        }
        showTotalSize(total);
        updateCleanButton();
    }

    @Override
    public void onCleanSelected() {
        for (AppInfo app : getCheckedItems()) {
            uninstalling = true;
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.packageName));
            AppUtils.startActivitySafely(getActivity(), intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!uninstalling) {
            return;
        }
        uninstalling = false;
        PackageManager pm = getContext().getPackageManager();
        for (Iterator<AppInfo> it = getInfoList().iterator(); it.hasNext(); ) {
            try {
                pm.getApplicationInfo(it.next().packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                it.remove();
            }
        }
        showApps();
    }

    /**
     * Lists the installed apps that are not system apps, except this one.
     */
    static final class InstalledAppsScanner extends BaseScanner {
        InstalledAppsScanner() {
            super(12, "");
        }

        void scan(CleaningView callback) {
            executeScan(callback, () -> {
                Context context = appContext;
                PackageManager pm = context.getPackageManager();
                List<AppInfo> apps = new ArrayList<>();
                for (ApplicationInfo ai : pm.getInstalledApplications(0)) {
                    if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || ai.packageName.equals(context.getPackageName())) {
                        continue;
                    }
                    AppInfo app = new AppInfo();
                    app.packageName = ai.packageName;
                    app.name = String.valueOf(ai.loadLabel(pm));
                    app.path = ai.sourceDir;
                    app.size = new File(ai.sourceDir).length();
                    app.installed = true;
                    apps.add(app);
                }
                return apps;
            });
        }
    }
}
