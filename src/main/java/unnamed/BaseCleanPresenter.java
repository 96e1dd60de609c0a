/*
 * Base activity for scan-then-clean pages. onCreate builds the views, creates the subclass's
 * ItemAdapter, starts the scan with this page as its callback, and then calls onActivityCreated.
 * Subclasses fill infoList and hand rows to the GroupManager. Every check change in the
 * GroupManager calls onListChanged, which refreshes the clean button and passes the list to
 * onItemsChanged. The button stays disabled while scanning is true; onFinished ends that. A click
 * on the button logs the event name, if one is set, and then calls onCleanSelected.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.clean.booster.junk.cleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of a checkable list (layout activity_clean_list): a header with an animation and a summary,
 * the rows of a GroupManager, and a clean button showing the size of the checked items. The scan
 * started by startScan reports here as a CleaningView: each result goes to onItemsLoaded, the
 * final payload to onResult.
 */
public abstract class BaseCleanPresenter<T extends CheckableItem> extends BaseActivity2 implements CleaningView {
    /**
     * Owned here and filled by subclasses; getCheckedItems and the clean button read only this
     * list, so rows that are shown but not added here never count.
     */
    private final List<T> infoList = new ArrayList<>();
    /**
     * This is the RecyclerView's adapter; its change callback is the only path that updates the
     * button after a user check.
     */
    private final GroupManager groupManager = new GroupManager(this::onListChanged);
    private ItemAdapter adapter;
    private String cleanEventName;
    private LottieAnimationView animationView;
    private TextView cleanButton;
    /**
     * Starts true so the button cannot be used before the scan reports that it has finished.
     */
    private boolean scanning = true;

    public BaseCleanPresenter(AppComponent component) {
        super(component);
    }

    public final void setCleanEventName(String name) {
        this.cleanEventName = name;
    }

    public abstract ItemAdapter createAdapter();

    public final ItemAdapter getAdapter() {
        return adapter;
    }

    public final GroupManager getGroupManager() {
        return groupManager;
    }

    public final List<T> getInfoList() {
        return infoList;
    }

    /**
     * The items of getInfoList that are checked, in list order.
     */
    public final List<T> getCheckedItems() {
        // A fresh list is built on every call, so callers may change it without touching infoList.
        List<T> checked = new ArrayList<>();
        for (T item : infoList) {
            if (item.isChecked()) {
                checked.add(item);
            }
        }
        return checked;
    }

    public abstract void onItemsLoaded(int type, String title, Object extra);

    public abstract void onCleanSelected();

    public abstract void startScan(CleaningView callback);

    /**
     * Runs at the end of onCreate, once the views exist and the scan has started.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResult(Object result) {
    }

    public void onItemsChanged(List<? extends T> list) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_list);
        View root = getContentView();
        // Created before startScan, since updateCleanButton asks it for item sizes once results
        // arrive.
        adapter = createAdapter();

        RecyclerView recyclerView = root.findViewById(R.id.cleanRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(groupManager);

        cleanButton = root.findViewById(R.id.cleanButton);
        cleanButton.setOnClickListener(v -> {
            if (cleanEventName != null) {
                eventLogger.logClick(cleanEventName, null);
            }
            onCleanSelected();
        });
        // Shows the plain label with the button disabled, because scanning is still true.
        updateCleanButton();

        animationView = root.findViewById(R.id.toolbarAnimationView);
        if (animationView != null) {
            // The scanning animation loops until setSummary replaces it with one that plays once.
            animationView.setAnimation(R.raw.anim_scanning_v2);
            animationView.loop(true);
            animationView.playAnimation();
        }

        // Runs only after every view exists, since the scan's callbacks update the header and the
        // button.
        startScan(this);
        onActivityCreated(savedInstanceState);
    }

    /**
     * Shows the header: title, summary, and its animation played once.
     */
    public final void setSummary(SummaryItem item) {
        View root = getContentView();
        TextView title = root.findViewById(R.id.contentTitleText);
        if (title != null) {
            title.setText(item.getTitle());
        }
        TextView summary = root.findViewById(R.id.contentSummaryText);
        if (summary != null) {
            summary.setText(item.getSummary());
        }
        if (animationView != null) {
            animationView.setAnimation(item.getAnimRes());
            animationView.loop(false);
            animationView.playAnimation();
        }
    }

    /**
     * The header of a page that lists files or apps: their total size, "in use".
     */
    final void showTotalSize(long total) {
        setSummary(new SummaryItem(0, ResourceUtilsKt.formatBytesLong(total),
                ResourceUtilsKt.getAppString(R.string.total_size_in_use)));
    }

    private void onListChanged() {
        updateCleanButton();
        onItemsChanged(infoList);
    }

    /**
     * "Clean now" plus the size of the checked items; enabled once the scan is over and something
     * is checked.
     */
    final void updateCleanButton() {
        if (cleanButton == null) {
            return;
        }
        List<T> checked = getCheckedItems();
        long total = 0;
        // The adapter decides each item's size. For example, checked items of 3145728 and 2097152
        // bytes give 5242880, which is shown after the label through formatBytes.
        for (T item : checked) {
            total += adapter.getItemSize(item);
        }
        String text = ResourceUtilsKt.getAppString(R.string.clean_now);
        cleanButton.setText(total > 0 ? text + " " + ResourceUtilsKt.formatBytes(total) : text);
        // A checked item of size 0 still enables the button; with a total of 0 the label shows no
        // size.
        cleanButton.setEnabled(!scanning && !checked.isEmpty());
    }

    @Override
    public void onProgress(int type, String title, Object data) {
        // A null title becomes an empty string, so subclasses never see null there.
        onItemsLoaded(type, title == null ? "" : title, data);
        updateCleanButton();
    }

    @Override
    public void onCleanFinished(Object result) {
        onResult(result);
    }

    @Override
    public void onFinished() {
        // BaseScanner calls this after every final report, whether success, error or cancel.
        scanning = false;
        updateCleanButton();
    }
}
