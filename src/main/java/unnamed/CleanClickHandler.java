/*
 * Handles a click on the scan result button. It logs the click and checks whether the scan
 * listener recorded any warning. If so, it runs ScanEngine.process and opens CleanActivity;
 * otherwise it reports completion to ScanReporter. The presenter is finished in both cases.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.melvolor.CleanActivity;

public final class CleanClickHandler extends Lambda implements Function1 {
    public final ScanListener listener;
    public final SafeScanPresenter presenter;

    public CleanClickHandler(SafeScanPresenter presenter, ScanListener listener) {
        super(1);
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object view) {
        // Kotlin calls this generic entry point. It casts the argument to View, so a non-View
        // argument fails here with ClassCastException.
        invoke((View) view);
        return Unit.INSTANCE;
    }

    public final void invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SafeScanPresenter.getLogger(this.presenter).logClick("clk_sfsc_clr", null);
        // The value is read at click time, so it reflects every onItemProgress call made before
        // the click.
        if (this.listener.getWarnings()) {
            new ScanEngine().process(this.presenter.getActivity().getApplicationContext(), null);
            CleanActivity.Companion.startWithEmptyExtra(this.presenter.getActivity());
        } else {
            ScanReporter.INSTANCE.onFinished();
        }
        SafeScanPresenter.finishScan(this.presenter);
    }
}
