/*
 * Hosts a PowerSaverPresenter page and a Launcher that writes an int type under "k1_1" and
 * attaches a payload through IntentDataLoader, the same scheme CleanActivity uses. Only types 16
 * and 17 are used here, each with an empty Object payload. The static start opens type 16.
 */
package com.melvolor;

import android.content.Context;
import android.content.Intent;

import com.melvolor.base.BaseActivity;

import unnamed.AppUtils;
import unnamed.IntentDataLoader;
import unnamed.PowerSaverPresenter;

public final class PowerSaverActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher();
    
    public PowerSaverActivity() {
        setPage(new PowerSaverPresenter(this));
    }

    public static void start(Context context) { Companion.startBatterySave(context); }

    public static final class Launcher {

        public Launcher ( ) {
        }

        /**
         * Only builds the intent; startWithType and createScanIntent both rely on it, so a change
         * here affects both paths.
         */
        public final Intent createIntent (Context context, int type, Object payload) {
            final Intent intent = new Intent(context, PowerSaverActivity.class);
            intent.putExtra("k1_1", type);
            IntentDataLoader.attach(intent, payload);
            return intent;
        }

        public final void startWithType (Context context, int type, Object payload) {
            final Intent intent = this.createIntent(context, type, payload);
            AppUtils.startActivitySafely(context, intent);
        }

        /**
         * Returns the type-16 intent that startBatterySave would start, for callers that need it
         * without starting it.
         */
        public final Intent createScanIntent (Context context) {
            return this.createIntent(context, 16, new Object());
        }

        public final void startBatterySave (Context context) {
            this.startWithType(context, 16, new Object());
        }

        /**
         * Differs from startBatterySave only in using type 17 instead of 16.
         */
        public final void startSaverMode (Context context) {
            this.startWithType(context, 17, new Object());
        }
    }
}
