/*
 * Hosts the video cleaner page and offers two launch paths through a static launcher: start opens
 * it without checks, while startIfPermitted first checks storage permission and then either
 * requests it or logs an action and opens the page.
 */
package com.melvolor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvolor.base.BaseActivity;

import unnamed.ActionLogger;
import unnamed.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PermissionChecker;
import unnamed.VideoCleanerPresenter;

/**
 * 视频删除
 */
public final class VideoCleanerActivity extends BaseActivity {
    public VideoCleanerActivity() {
        setPage(new VideoCleanerPresenter(this));
    }

    public static void start(Context context) { launcher.start(context); }

    public static final VideoCleanerLauncher launcher = new VideoCleanerLauncher();

    public static final class VideoCleanerLauncher {
        /**
         * 打开视频删除页
         */
        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, VideoCleanerActivity.class);
            AppUtils.startActivitySafely(context, intent);
        }

        /**
         * 有权限则打开,没有权限则申请权限
         */
        public final void startIfPermitted(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // Without storage permission only the request is made; the page is not opened and
            // nothing is logged.
            if (!PermissionChecker.hasStoragePermission(activity)) {
                PermissionChecker.requestStoragePermission(activity);
                return;
            }
            // Logging happens only on the permitted path, just before the start.
            ActionLogger.log(9);
            Intent intent = new Intent(activity, VideoCleanerActivity.class);
            AppUtils.startActivitySafely(activity, intent);
        }
    }
}
