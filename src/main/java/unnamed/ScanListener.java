/*
 * Receives scan callbacks and shows them on the five result rows. onItemChecked marks a row
 * ongoing. onItemProgress marks it safe or warning and may raise the shared warnings flag.
 * onScanFinished uses that flag to style the result button, app bar, title and animation. It then
 * attaches a CleanClickHandler, which reads the same flag when clicked.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.clean.booster.junk.cleaner.R;
import com.google.android.material.appbar.AppBarLayout;
import com.melvolor.widget.FullScreenAnimationView;

import kotlin.jvm.internal.Intrinsics;

public final class ScanListener extends ScanCallback {
    /**
     * Only ever set to true, never reset. A single flagged item turns the whole result into a
     * warning.
     */
    public boolean warnings;
    public final SafeScanPresenter presenter;

    @Override
    public void onScanStarted() {
    }

    public ScanListener(SafeScanPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    /**
     * Read by CleanClickHandler when the result button is clicked.
     */
    public final boolean getWarnings() {
        return this.warnings;
    }

    @Override
    public void onItemProgress(int type, String title, Object extras) {
        Intrinsics.checkNotNullParameter(title, "title");
        // Level 2 shows as safe. Level 3 is not 0, 1 or 2, so setItemState shows it as a warning.
        int level = 2;
        // Only Boolean.TRUE counts as a warning; null, false or any other type keeps level 2. For
        // example, extras = true gives level 3 and sets warnings.
        if ((extras instanceof Boolean) && ((Boolean) extras).booleanValue()) {
            this.warnings = true;
            level = 3;
        }
        // Types 4 to 7 update safeItem0 to safeItem3. Any other type, such as 8 or 0, updates
        // safeItem4.
        switch (type) {
            case 4:
                View safeItem0 = presenter.getActivity().findViewById(R.id.safeItem0);
                Intrinsics.checkNotNullExpressionValue(safeItem0, "activity.safeItem0");
                SafeScanPresenter.updateItem(presenter, safeItem0, level);
                return;
            case 5:
                View safeItem1 = presenter.getActivity().findViewById(R.id.safeItem1);
                Intrinsics.checkNotNullExpressionValue(safeItem1, "activity.safeItem1");
                SafeScanPresenter.updateItem(presenter, safeItem1, level);
                return;
            case 6:
                View safeItem2 = presenter.getActivity().findViewById(R.id.safeItem2);
                Intrinsics.checkNotNullExpressionValue(safeItem2, "activity.safeItem2");
                SafeScanPresenter.updateItem(presenter, safeItem2, level);
                return;
            case 7:
                View safeItem3 = presenter.getActivity().findViewById(R.id.safeItem3);
                Intrinsics.checkNotNullExpressionValue(safeItem3, "activity.safeItem3");
                SafeScanPresenter.updateItem(presenter, safeItem3, level);
                return;
            default:
                View safeItem4 = presenter.getActivity().findViewById(R.id.safeItem4);
                Intrinsics.checkNotNullExpressionValue(safeItem4, "activity.safeItem4");
                SafeScanPresenter.updateItem(presenter, safeItem4, level);
                return;
        }
    }

    @Override
    public void onItemChecked(int type, String title) {
        View view;
        Intrinsics.checkNotNullParameter(title, "title");
        // Uses the same type-to-row mapping as onItemProgress.
        switch (type) {
            case 4:
                view = presenter.getActivity().findViewById(R.id.safeItem0);
                break;
            case 5:
                view = presenter.getActivity().findViewById(R.id.safeItem1);
                break;
            case 6:
                view = presenter.getActivity().findViewById(R.id.safeItem2);
                break;
            case 7:
                view = presenter.getActivity().findViewById(R.id.safeItem3);
                break;
            default:
                view = presenter.getActivity().findViewById(R.id.safeItem4);
                break;
        }
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // State 1 shows ongoing; a later onItemProgress for the same type overwrites it with 2 or
        // 3.
        SafeScanPresenter.updateItem(presenter, view, 1);
    }

    @Override
    public void onScanFinished(Object result) {
        View contentView = presenter.getContentView();
        View view = null;
        ((Button) (contentView == null ? null : contentView.findViewById(R.id.safeScanCleanButton))).setVisibility(View.VISIBLE);
        // With no warnings the button uses the accent tint and the finish text. With warnings it
        // uses the error tint and the process text.
        if (!this.warnings) {
            SafeScanPresenter.getLogger(presenter).logEvent("ev_sscn_resok");
            View contentView2 = presenter.getContentView();
            ((Button) (contentView2 == null ? null : contentView2.findViewById(R.id.safeScanCleanButton))).setBackgroundTintList(ColorStateList.valueOf(ResourceUtilsKt.getColorOrDefault(R.attr.colorAccent, presenter.getActivity(), android.R.color.transparent)));
            View contentView3 = presenter.getContentView();
            ((Button) (contentView3 == null ? null : contentView3.findViewById(R.id.safeScanCleanButton))).setText(ResourceUtilsKt.getAppString(R.string.finish));
        } else {
            SafeScanPresenter.getLogger(presenter).logEvent("ev_sscn_reswarn");
            View contentView4 = presenter.getContentView();
            ((Button) (contentView4 == null ? null : contentView4.findViewById(R.id.safeScanCleanButton))).setBackgroundTintList(ColorStateList.valueOf(ResourceUtilsKt.getColorOrDefault(R.attr.colorError, presenter.getActivity(), android.R.color.transparent)));
            View contentView5 = presenter.getContentView();
            ((Button) (contentView5 == null ? null : contentView5.findViewById(R.id.safeScanCleanButton))).setText(ResourceUtilsKt.getAppString(R.string.process_now));
        }
        View contentView6 = presenter.getContentView();
        if (contentView6 == null) {
            view = null;
        } else {
            view = contentView6.findViewById(R.id.safeScanCleanButton);
        }
        Intrinsics.checkNotNullExpressionValue(view, "safeScanCleanButton");
        // The handler holds this listener and reads warnings when clicked, not when attached.
        ResourceUtilsKt.setClickAction(view, new CleanClickHandler(presenter, this));
        View contentView7 = presenter.getContentView();
        ((AppBarLayout) (contentView7 == null ? null : contentView7.findViewById(R.id.appbar))).setBackgroundColor(this.warnings ? ResourceUtilsKt.getColorOrDefault(R.attr.colorError, presenter.getActivity(), android.R.color.transparent) : ResourceUtilsKt.getColorOrDefault(R.attr.colorAccent, presenter.getActivity(), android.R.color.transparent));
        View contentView8 = presenter.getContentView();
        ((TextView) (contentView8 == null ? null : contentView8.findViewById(R.id.toolbarAnimationTitle))).setText(ResourceUtilsKt.getAppString(this.warnings ? R.string.safe_scan_result_warn : R.string.safe_scan_result_safe));
        View contentView9 = presenter.getContentView();
        ((FullScreenAnimationView) (contentView9 == null ? null : contentView9.findViewById(R.id.toolbarAnimationView))).cancelAnimation();
        View contentView10 = presenter.getContentView();
        ((FullScreenAnimationView) (contentView10 == null ? null : contentView10.findViewById(R.id.toolbarAnimationView))).setAnimation(this.warnings ? R.raw.anim_safe_scan_warning : R.raw.anim_complete_v2);
        // Only the safe result sets the repeat count to 0 so it plays once. The warning branch
        // leaves the repeat setting unchanged.
        if (!this.warnings) {
            View contentView11 = presenter.getContentView();
            ((FullScreenAnimationView) (contentView11 == null ? null : contentView11.findViewById(R.id.toolbarAnimationView))).setRepeatCount(0);
        }
        View contentView12 = presenter.getContentView();
        ((FullScreenAnimationView) (contentView12 != null ? contentView12.findViewById(R.id.toolbarAnimationView) : null)).playAnimation();
    }
}
