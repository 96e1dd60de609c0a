/*
 * Hosts the MainPage. Its Launcher starts it with FLAG_ACTIVITY_CLEAR_TOP, so when an instance
 * already exists in the task, the activities above it are closed instead of a new copy being
 * stacked on top. The static start forwards to that Launcher.
 */
package com.melvolor;

import android.content.Context;
import android.content.Intent;

import com.melvolor.base.BaseActivity;

import unnamed.AppUtils;
import unnamed.MainPage;

public final class MainActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher();
    
    public MainActivity() {
        setPage(new MainPage(this));
    }

    public static void start(Context context) { Companion.start(context); }

    public static final class Launcher {

        public Launcher ( ) {
        }

        public final void start (Context context) {
            Intent intent = new Intent(context, MainActivity.class);
            // addFlags merges this flag pair with any flags already on the intent; it does not
            // replace them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            AppUtils.startActivitySafely(context, intent);
        }
    }
}
