/*
 * Hosts a SafeScanPresenter page. Its Launcher starts the screen with a plain explicit intent
 * through AppUtils.startActivitySafely, and the static start forwards to that Launcher.
 */
package com.melvolor;

import android.content.Context;
import android.content.Intent;

import com.melvolor.base.BaseActivity;

import unnamed.AppUtils;
import unnamed.SafeScanPresenter;

public final class SafeScanActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher();
    
    public SafeScanActivity() {
        setPage(new SafeScanPresenter(this));
    }

    public static void start(Context context) { Companion.launch(context); }

    public static final class Launcher {

        public Launcher ( ) {
        }

        public final void launch (Context context) {
            final Intent intent = new Intent(context, SafeScanActivity.class);
            AppUtils.startActivitySafely(context, intent);
        }
    }
}
