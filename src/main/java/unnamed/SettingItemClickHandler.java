package unnamed;

import android.view.View;

/**
 * Adapts a Kotlin (View) -> Unit click callback to SettingItem.onItemClicked and always returns
 * UnitType.instance.
 */
public final class SettingItemClickHandler extends KotlinLambda implements Function1<View, UnitType>{
    public final SettingsFragment.SettingItem item;

    public SettingItemClickHandler(SettingsFragment.SettingItem settingItem) {
        super(1);
        this.item = settingItem;
    }

    @Override
    public UnitType invoke(View view) {
        onViewClicked(view);
        return UnitType.instance;
    }

    public final void onViewClicked(View it) {
        Intrinsics.e(it, "it");
        this.item.onItemClicked();
    }
}
