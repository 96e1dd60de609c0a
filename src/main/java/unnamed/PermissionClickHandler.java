/*
 * Click callback for a permission row or its grant button: it returns Unit for Kotlin's (View) ->
 * Unit contract and calls the item's onItemClicked, which logs and requests the permission, only
 * while it is not yet granted.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PermissionClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final SettingsFragment.PermissionItem item;

    public PermissionClickHandler(SettingsFragment.PermissionItem permissionItem) {
        super(1);
        this.item = permissionItem;
    }

    @Override
    public Unit invoke(View view) {
        onViewClicked(view);
        return Unit.INSTANCE;
    }

    public final void onViewClicked(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (!this.item.isGranted()) {
            this.item.onItemClicked();
        }
    }
}
