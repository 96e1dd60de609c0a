/*
 * Passes a new CleanFileFragment page to BaseActivity at construction; the activity adds no other
 * behaviour.
 */
package com.melvolor;

import com.melvolor.base.BaseActivity;

import unnamed.CleanFileFragment;

public final class AppDataFileCleanerActivity extends BaseActivity {
    public AppDataFileCleanerActivity() {
        setPage(new CleanFileFragment(this));
    }

}
