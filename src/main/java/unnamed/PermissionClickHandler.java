package unnamed;

import android.view.View;

public final class PermissionClickHandler extends KotlinLambda implements Function1<View, UnitType> {
    public final SettingsFragment.PermissionItem item;

    public PermissionClickHandler(SettingsFragment.PermissionItem permissionItem) {
        super(1);
        this.item = permissionItem;
    }

    @Override
    public UnitType invoke(View view) {
        onViewClicked(view);
        return UnitType.instance;
    }

    public final void onViewClicked(View it) {
        Intrinsics.e(it, "it");
        // A click on an already granted permission does nothing, so no click is logged and no
        // request is made.
        if (!this.item.isGranted()) {
            this.item.onItemClicked();
        }
    }
}
