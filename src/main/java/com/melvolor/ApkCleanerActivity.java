/*
 * Gives BaseActivity an ApkCleanerPresenter page at construction; the activity holds no other
 * logic.
 */
package com.melvolor;

import com.melvolor.base.BaseActivity;

import unnamed.ApkCleanerPresenter;

public final class ApkCleanerActivity extends BaseActivity {
    public ApkCleanerActivity() {
        setPage(new ApkCleanerPresenter(this));
    }
}
