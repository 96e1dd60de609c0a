package unnamed;

import android.os.Bundle;

import com.melvolor.CleanActivity;
import com.melvolor.JunkCleanerActivity;
import com.melvolor.PowerSaverActivity;

/**
 * Page of SceneShortcutActivity, the target of the launcher shortcuts (res/xml/shortcuts.xml):
 * opens the tool the shortcut's action names, then closes.
 */
public class SceneShortcutPresenter extends BaseActivity2 {
    public static final String ACTION_BOOST = "com.clean.booster.junk.cleaner.shortcut.BOOST";
    public static final String ACTION_BATTERY = "com.clean.booster.junk.cleaner.shortcut.BATTERY";
    public static final String ACTION_COOLER = "com.clean.booster.junk.cleaner.shortcut.COOLER";
    public static final String ACTION_JUNK = "com.clean.booster.junk.cleaner.shortcut.JUNK";

    public SceneShortcutPresenter(AppComponent component) {
        super(component);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getAction();
        if (ACTION_BOOST.equals(action)) {
            CleanActivity.Companion.startWithDefaultInfo(getActivity());
        } else if (ACTION_BATTERY.equals(action)) {
            PowerSaverActivity.Companion.startBatterySave(getActivity());
        } else if (ACTION_COOLER.equals(action)) {
            PowerSaverActivity.Companion.startSaverMode(getActivity());
        } else if (ACTION_JUNK.equals(action)) {
            JunkCleanerActivity.Companion.launch(getActivity());
        }
        finish();
    }
}
