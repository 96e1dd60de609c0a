package unnamed;

import com.melvolor.CleanActivity;

import java.util.List;

/**
 * APK cleaner page: one checkable row per APK file on storage; the checked files are deleted by
 * CleanActivity scene 11.
 */
public final class ApkCleanerPresenter extends BaseCleanPresenter<AppInfo> {
    public ApkCleanerPresenter(AppComponent component) {
        super(component);
        setCleanEventName("clk_apk_clr");
    }

    @Override
    public ItemAdapter createAdapter() {
        return new BigFileAdapter(getContext());
    }

    @Override
    public void startScan(CleaningView callback) {
        new AppCacheTask().executeAsync(callback);
    }

    @Override
    public void onItemsLoaded(int type, String title, Object extra) {
        if (!AppUtils.INSTANCE.isActivityAlive(this) || !(extra instanceof List)) {
            return;
        }
        long total = 0;
        for (Object o : (List<?>) extra) {
            AppInfo apk = (AppInfo) o;
            getGroupManager().add(new ItemWrapper(new CheckableGroupItem<>(apk, apk.name,
                    ResourceUtilsKt.formatBytes(apk.size), new GroupCheckListener(getGroupManager()), false, getAdapter())));
            getInfoList().add(apk);
            total += apk.size;
        }
        showTotalSize(total);
    }

    @Override
    public void onCleanSelected() {
        CleanActivity.Companion.startWithAppInfo(getContext(), getCheckedItems());
    }
}
