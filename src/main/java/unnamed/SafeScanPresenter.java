/*
 * Drives the security scan screen. onCreate sets the layout and resets five result rows to
 * pending. It starts the looping scan animation and the toolbar back button, then launches
 * ScanEngine with a ScanListener wrapped in a ScanTask. The static helpers give ScanListener and
 * CleanClickHandler access to finish, the event logger and setItemState. Both the hardware and the
 * toolbar back actions return to MainActivity.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.MainActivity;
import com.melvolor.widget.FullScreenAnimationView;

import kotlin.jvm.internal.Intrinsics;

public final class SafeScanPresenter extends BaseActivity2 {
    public SafeScanPresenter(AppComponent component) {
        super(component);
    }

    /**
     * Called by CleanClickHandler after it has chosen between cleaning and reporting completion.
     */
    public static final void finishScan(SafeScanPresenter presenter) {
        presenter.finish();
    }

    public static final EventLogger getLogger(SafeScanPresenter presenter) {
        return presenter.getEventLogger();
    }

    /**
     * Called by ScanListener to move a row to ongoing (1), safe (2) or warning (3).
     */
    public static final void updateItem(SafeScanPresenter presenter, View view, int state) {
        presenter.setItemState(view, state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews looks up the row views and before startScan
        // causes callbacks that update them.
        setContentView(R.layout.activity_safe_scan);
        setupViews();
        startScan();
    }

    @Override
    public boolean onBackPressed() {
        exitScan();
        return true;
    }

    /**
     * MainActivity is started before this screen finishes; resources are released last.
     */
    public final void exitScan() {
        MainActivity.Companion.start(getActivity());
        finish();
        releaseResources();
    }

    /**
     * Icon level 0 and the pending text are the same values setItemState uses for state 0.
     */
    public final void bindSafeItem(View view, int title) {
        ((TextView) view.findViewById(R.id.itemTitle)).setText(ResourceUtilsKt.getAppString(title));
        ((ImageView) view.findViewById(R.id.itemIcon)).setImageResource(R.drawable.ic_safe_scan_bulletin);
        ((ImageView) view.findViewById(R.id.itemIcon)).setImageLevel(0);
        ((TextView) view.findViewById(R.id.itemSummary)).setText(ResourceUtilsKt.getAppString(R.string.safe_scan_status_pending));
    }

    /**
     * The rows have a fixed order: network, system, virus, payment, privacy. ScanListener maps
     * scan types 4 to 7 to safeItem0 to safeItem3, and every other type to safeItem4.
     */
    public final void setupViews() {
        View safeItem0 = getActivity().findViewById(R.id.safeItem0);
        Intrinsics.checkNotNullExpressionValue(safeItem0, "activity.safeItem0");
        bindSafeItem(safeItem0, R.string.safe_scan_type_network);
        View safeItem1 = getActivity().findViewById(R.id.safeItem1);
        Intrinsics.checkNotNullExpressionValue(safeItem1, "activity.safeItem1");
        bindSafeItem(safeItem1, R.string.safe_scan_type_system);
        View safeItem2 = getActivity().findViewById(R.id.safeItem2);
        Intrinsics.checkNotNullExpressionValue(safeItem2, "activity.safeItem2");
        bindSafeItem(safeItem2, R.string.safe_scan_type_virus);
        View safeItem3 = getActivity().findViewById(R.id.safeItem3);
        Intrinsics.checkNotNullExpressionValue(safeItem3, "activity.safeItem3");
        bindSafeItem(safeItem3, R.string.safe_scan_type_payment);
        View safeItem4 = getActivity().findViewById(R.id.safeItem4);
        Intrinsics.checkNotNullExpressionValue(safeItem4, "activity.safeItem4");
        bindSafeItem(safeItem4, R.string.safe_scan_type_privacy);
        // The scanning animation loops until ScanListener.onScanFinished cancels it and loads a
        // result animation.
        View contentView = getContentView();
        ((FullScreenAnimationView) (contentView == null ? null : contentView.findViewById(R.id.toolbarAnimationView))).setAnimation(R.raw.anim_scanning_v2);
        View contentView2 = getContentView();
        ((FullScreenAnimationView) (contentView2 == null ? null : contentView2.findViewById(R.id.toolbarAnimationView))).loop(true);
        View contentView3 = getContentView();
        ((FullScreenAnimationView) (contentView3 == null ? null : contentView3.findViewById(R.id.toolbarAnimationView))).playAnimation();
        View contentView4 = getContentView();
        (contentView4 == null ? null : contentView4.findViewById(R.id.scanToolbarBack)).setVisibility(View.VISIBLE);
        View contentView5 = getContentView();
        (contentView5 != null ? contentView5.findViewById(R.id.scanToolbarBack) : null).setOnClickListener(view -> onBackClicked(this, view));
    }

    public static final void onBackClicked(SafeScanPresenter safeScanPresenter, View view) {
        safeScanPresenter.exitScan();
    }

    public final void startScan() {
        // The ScanListener created here also becomes the source of the warnings flag that
        // CleanClickHandler reads later.
        new ScanEngine().scan(getActivity().getApplicationContext(), new ScanTask(this, new ScanListener(this)));
        AnalyticsTracker.trackEvent(getActivity(), "SecurityScan_Start_Entry", "", AnalyticsTracker.levelThird);
    }

    // 0: pending, 1: ongoing, 2: safe, anything else: warning
    public final void setItemState(View view, int state) {
        ((ImageView) view.findViewById(R.id.itemIcon)).setImageLevel(state);
        ((TextView) view.findViewById(R.id.itemSummary)).setText(ResourceUtilsKt.getAppString(state != 0 ? state != 1 ? state != 2 ? R.string.safe_scan_status_warning : R.string.safe_scan_status_safe : R.string.safe_scan_status_ongoing : R.string.safe_scan_status_pending));
        ((TextView) view.findViewById(R.id.itemSummary)).setTextColor(state != 0 ? state != 1 ? state != 2 ? ResourceUtilsKt.getColorOrDefault(R.attr.colorError, getActivity(), android.R.color.transparent) : ResourceUtilsKt.getColorOrDefault(R.attr.colorAccent, getActivity(), android.R.color.transparent) : ResourceUtilsKt.getAppColor(R.color.colorSafe) : ResourceUtilsKt.getColorOrDefault(android.R.attr.textColorSecondary, getActivity(), android.R.color.transparent));
    }
}
