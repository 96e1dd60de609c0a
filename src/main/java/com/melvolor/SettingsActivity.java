/*
 * Hosts the settings page: the constructor hands a SettingsFragment to BaseActivity through
 * setPage, and the static start delegates to a shared launcher that builds an explicit intent and
 * starts it through AppUtils.startActivitySafely.
 */
package com.melvolor;

import android.content.Context;
import android.content.Intent;

import com.melvolor.base.BaseActivity;

import unnamed.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SettingsFragment;

/**
 * 设置
 */
public final class SettingsActivity extends BaseActivity {
    public SettingsActivity() {
        setPage(new SettingsFragment(this));
    }

    public static void start(Context context) { launcher.start(context); }

    public static final SettingsLauncher launcher = new SettingsLauncher();

    public static final class SettingsLauncher {
        /**
         * 启动设置页
         */
        public final void start(Context context) {
            // A null context fails here, before any intent is built.
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, SettingsActivity.class);
            AppUtils.startActivitySafely(context, intent);
        }
    }
}
