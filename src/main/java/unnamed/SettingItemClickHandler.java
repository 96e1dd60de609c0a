/*
 * Click callback for link rows; unlike the permission handler it has no granted check, so every
 * click reaches onItemClicked, which logs the item's event and runs its action.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Adapts a Kotlin (View) -> Unit click callback to SettingItem.onItemClicked and always returns
 * Unit.INSTANCE.
 */
public final class SettingItemClickHandler extends Lambda<Unit> implements Function1<View, Unit>{
    public final SettingsFragment.SettingItem item;

    public SettingItemClickHandler(SettingsFragment.SettingItem settingItem) {
        super(1);
        this.item = settingItem;
    }

    @Override
    public Unit invoke(View view) {
        onViewClicked(view);
        return Unit.INSTANCE;
    }

    public final void onViewClicked(View it) {
        // A null view throws here before anything is logged.
        Intrinsics.checkNotNullParameter(it, "it");
        this.item.onItemClicked();
    }
}
