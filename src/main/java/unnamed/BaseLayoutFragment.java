/*
 * Fragment base whose view comes from inflating the subclass's getLayoutResId layout against the
 * container without attaching it, leaving attachment to the fragment machinery.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseLayoutFragment extends BaseFragment2 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(getLayoutResId(), container, false);
    }

    public abstract int getLayoutResId();
}
