/*
 * Hosts a WechatCleanPresenter page behind a Launcher that requires storage permission. When the
 * permission is missing, both launch paths request it and return without starting anything.
 * launchWithStats logs code 19 only after the check passes.
 */
package com.melvolor;

import android.app.Activity;
import android.content.Intent;

import com.melvolor.base.BaseActivity;

import unnamed.ActionLogger;
import unnamed.AppUtils;
import unnamed.PermissionChecker;
import unnamed.WechatCleanPresenter;

public final class ImageCleanerActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher();
    
    public ImageCleanerActivity() {
        setPage(new WechatCleanPresenter(this));
    }

    public static void start(Activity activity) { Companion.launch(activity); }

    public static final class Launcher {

        public Launcher ( ) {
        }

        /**
         * The permission is checked on every call, so the caller must launch again after the user
         * grants it.
         */
        public final void launch (Activity activity) {
            if (!PermissionChecker.hasStoragePermission(activity)) {
                PermissionChecker.requestStoragePermission(activity);
                return;
            }
            final Intent intent = new Intent(activity, ImageCleanerActivity.class);
            AppUtils.startActivitySafely(activity, intent);
        }

        public final void launchWithStats (Activity activity) {
            if (!PermissionChecker.hasStoragePermission(activity)) {
                PermissionChecker.requestStoragePermission(activity);
                return;
            }
            ActionLogger.log(19);
            final Intent intent = new Intent(activity, ImageCleanerActivity.class);
            AppUtils.startActivitySafely(activity, intent);
        }
    }
}
