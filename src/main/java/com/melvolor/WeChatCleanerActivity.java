/*
 * Hosts a cleaner page and gates its launch through a static launcher. Both entry points require
 * storage permission and an installed "com.whatsapp" package, showing a not-installed toast when
 * the package is missing. openTrackedIfInstalled also logs action 10 before starting, while the
 * static start uses the untracked path.
 */
package com.melvolor;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.base.BaseActivity;

import unnamed.ActionLogger;
import unnamed.AppChecker;
import unnamed.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PermissionChecker;
import unnamed.WeChatCleanPresenter;

/**
 * 微信清理
 */
public final class WeChatCleanerActivity extends BaseActivity {
    public WeChatCleanerActivity() {
        setPage(new WeChatCleanPresenter(this));
    }

    public static void start(Activity activity) { launcher.openIfInstalled(activity); }

    public static final WeChatCleanerLauncher launcher = new WeChatCleanerLauncher();

    public static final class WeChatCleanerLauncher {

        /**
         * 有权限且有whatsapp则打开否则提示
         */
        public final void openIfInstalled(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // A missing permission triggers a request and returns, so the installed check runs
            // only once permission is already held.
            if (!PermissionChecker.hasStoragePermission(activity)) {
                PermissionChecker.requestStoragePermission(activity);
                return;
            }
            if (!AppChecker.INSTANCE.isInstalled(activity, "com.whatsapp")) {
                Toast.makeText(activity, R.string.junk_type_apk_not_installed, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(activity, WeChatCleanerActivity.class);
            AppUtils.startActivitySafely(activity, intent);
        }

        /**
         * 同上,打开前记录一次事件
         */
        public final void openTrackedIfInstalled(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            if (!PermissionChecker.hasStoragePermission(activity)) {
                PermissionChecker.requestStoragePermission(activity);
                return;
            }
            if (!AppChecker.INSTANCE.isInstalled(activity, "com.whatsapp")) {
                Toast.makeText(activity, R.string.junk_type_apk_not_installed, Toast.LENGTH_SHORT).show();
                return;
            }
            // Logged only after both checks pass, so a denied or missing-package attempt records
            // nothing.
            ActionLogger.log(10);
            Intent intent = new Intent(activity, WeChatCleanerActivity.class);
            AppUtils.startActivitySafely(activity, intent);
        }
    }
}
