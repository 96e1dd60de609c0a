/*
 * Hosts a ClipboardCleanerPresenter page. Its Launcher starts the screen with a plain explicit
 * intent through AppUtils.startActivitySafely, and the static start forwards to that Launcher.
 */
package com.melvolor;

import android.content.Context;
import android.content.Intent;

import com.melvolor.base.BaseActivity;

import unnamed.ActionLogger;
import unnamed.AppUtils;
import unnamed.ClipboardCleanerPresenter;

public final class ClipboardCleanerActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher();
    
    public ClipboardCleanerActivity() {
        setPage(new ClipboardCleanerPresenter(this));
    }

    public static void start(Context context) { Companion.launch(context); }

    public static final class Launcher {

        public Launcher ( ) {
        }

        public final void launch (Context context) {
            final Intent intent = new Intent(context, ClipboardCleanerActivity.class);
            AppUtils.startActivitySafely(context, intent);
        }

        /**
         * Logs code 21 with ActionLogger and then reuses launch, so both paths start an identical
         * intent.
         */
        public final void launchWithStats (Context context) {
            ActionLogger.log(21);
            launch(context);
        }
    }
}
