/*
 * Hosts an AppManagerPresenter page set at construction. A static Launcher builds an explicit
 * intent for this activity and starts it through AppUtils.startActivitySafely. The static start
 * forwards to the shared Companion instance.
 */
package com.melvolor;

import android.content.Context;
import android.content.Intent;

import com.melvolor.base.BaseActivity;

import unnamed.ActionLogger;
import unnamed.AppManagerPresenter;
import unnamed.AppUtils;

public final class AppManagerActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher();
    
    public AppManagerActivity() {
        setPage(new AppManagerPresenter(this));
    }

    public static void start(Context context) { Companion.launch(context); }

    public static final class Launcher {

        public Launcher ( ) {
        }

        public final void launch (Context context) {
            final Intent intent = new Intent(context, AppManagerActivity.class);
            AppUtils.startActivitySafely(context, intent);
        }

        /**
         * Does the same as launch, but first records code 12 with ActionLogger.
         */
        public final void launchWithStats (Context context) {
            ActionLogger.log(12);
            final Intent intent = new Intent(context, AppManagerActivity.class);
            AppUtils.startActivitySafely(context, intent);
        }
    }
}
