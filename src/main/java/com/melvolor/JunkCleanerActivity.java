/*
 * Hosts a JunkCleanPage and offers a Launcher with a single plain start through
 * AppUtils.startActivitySafely; no extras, logging or permission check are involved.
 */
package com.melvolor;

import android.content.Context;
import android.content.Intent;

import com.melvolor.base.BaseActivity;

import unnamed.AppUtils;
import unnamed.JunkCleanPage;

public final class JunkCleanerActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher();
    
    public JunkCleanerActivity() {
        setPage(new JunkCleanPage(this));
    }

    public static final class Launcher {

        public Launcher ( ) {
        }

        public final void launch (Context context) {
            Intent intent = new Intent(context, JunkCleanerActivity.class);
            AppUtils.startActivitySafely(context, intent);
        }
    }
}
