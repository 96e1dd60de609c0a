/*
 * Hosts the CleaningPresenter page and a Launcher whose starters each wrap one payload in an
 * intent for this activity. createIntent puts the integer type under the extra key "k1_1" and
 * hands the payload to IntentDataLoader.attach. startWithType then starts that intent through
 * AppUtils.startActivitySafely. Each public starter only picks a type code and a payload, so
 * several payload classes can share one code.
 */
package com.melvolor;

import android.content.Context;
import android.content.Intent;

import com.melvolor.base.BaseActivity;

import java.util.List;

import unnamed.ApkInfo;
import unnamed.AppInfo;
import unnamed.AppUtils;
import unnamed.CleanInfo;
import unnamed.CleaningPresenter;
import unnamed.FileBean;
import unnamed.FileInfo;
import unnamed.IntentDataLoader;
import unnamed.NotifyInfo;
import unnamed.ScanResultHolder;

public final class CleanActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher();
    
    public CleanActivity() {
        setPage(new CleaningPresenter(this));
    }

    /**
     * Each starter fixes one type code for its payload: 1 clean info, 8 empty, 9 videos, 10
     * large files, 11 app infos, 13 files, 19 media files, 21 files with flag, 22 cache files, 999
     * records.
     */
    public static final class Launcher {

        public Launcher ( ) {
        }

        /**
         * Only builds the intent and does not start it, so createDefaultIntent can return the same
         * intent that the starters would launch.
         */
        public final Intent createIntent (Context context, int type, Object payload) {
            final Intent intent = new Intent(context, CleanActivity.class);
            intent.putExtra("k1_1", type);
            IntentDataLoader.attach(intent, payload);
            return intent;
        }

        public final void startWithType (Context context, int type, Object payload) {
            final Intent intent = this.createIntent(context, type, payload);
            AppUtils.startActivitySafely(context, intent);
        }

        public final void startWithAppInfo (Context context, List<? extends AppInfo> infoList) {
            this.startWithType(context, 11, infoList);
        }

        /**
         * Builds the type-1 intent that startWithDefaultInfo starts: a CleanInfo marked
         * fromScanResult whose files are the list ScanResultHolder holds when this is called.
         */
        public final Intent createDefaultIntent (Context context) {
            final CleanInfo cleanInfo = new CleanInfo();
            cleanInfo.fromScanResult = true;
            final List files = ScanResultHolder.getScannedFiles();
            cleanInfo.setFiles(files);
            return this.createIntent(context, 1, cleanInfo);
        }

        public final void startWithCacheFiles (Context context, List<? extends FileInfo> fileList) {
            this.startWithType(context, 22, fileList);
        }

        /**
         * Reads ScanResultHolder at call time, so the clean screen receives whatever file list is
         * held at that moment.
         */
        public final void startWithDefaultInfo (Context context) {
            final CleanInfo cleanInfo = new CleanInfo();
            cleanInfo.fromScanResult = true;
            final List files = ScanResultHolder.getScannedFiles();
            cleanInfo.setFiles(files);
            this.startWithType(context, 1, cleanInfo);
        }

        public final void startWithEmptyExtra (Context context) {
            // Type 8 carries no data, but a fresh Object is still passed, because createIntent
            // always hands a payload to IntentDataLoader.attach.
            this.startWithType(context, 8, new Object());
        }

        public final void startWithFiles (Context context, List<? extends FileInfo> fileList) {
            this.startWithType(context, 13, fileList);
        }

        public final void startWithFilesAndFlag (Context context, List<? extends FileInfo> fileList) {
            this.startWithType(context, 21, fileList);
        }

        public final void startWithInfo (Context context, CleanInfo info) {
            this.startWithType(context, 1, info);
        }

        public final void startWithLargeFiles (Context context, List<? extends FileInfo> fileList) {
            this.startWithType(context, 10, fileList);
        }

        public final void startWithMediaFiles (Context context, List<? extends FileInfo> fileList) {
            this.startWithType(context, 19, fileList);
        }

        public final void startWithVideos (Context context, List<NotifyInfo> infoList) {
            this.startWithType(context, 9, infoList);
        }

        public final void startWithRecords (Context context, List<? extends ApkInfo> infoList) {
            this.startWithType(context, 999, infoList);
        }

        /**
         * Uses code 13, the same as startWithFiles, so FileBean lists arrive under the same type
         * as FileInfo lists.
         */
        public final void startBigFileClean (Context context, List<? extends FileBean> fileList) {
            this.startWithType(context, 13, fileList);
        }

        /**
         * Uses code 10, the same as startWithLargeFiles, so these FileBean lists share that type.
         */
        public final void startWeChatClean (Context context, List<? extends FileBean> fileList) {
            this.startWithType(context, 10, fileList);
        }
    }
}
