/*
 * Hosts a FileListPresenter page. Its Launcher attaches a FileListModel to the intent with
 * IntentDataLoader before starting, so the model travels with the start request and the activity
 * is never opened by this path without one.
 */
package com.melvolor;

import android.content.Context;
import android.content.Intent;

import com.melvolor.base.BaseActivity;

import unnamed.AppUtils;
import unnamed.FileListModel;
import unnamed.FileListPresenter;
import unnamed.IntentDataLoader;

public final class FileListActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher();
    
    public FileListActivity() {
        setPage(new FileListPresenter(this));
    }

public static final class Launcher {

        public Launcher ( ) {
        }

        public final void launch (Context context, FileListModel model) {
            final Intent intent = new Intent(context, FileListActivity.class);
            IntentDataLoader.attach(intent, model);
            AppUtils.startActivitySafely(context, intent);
        }
    }
}
