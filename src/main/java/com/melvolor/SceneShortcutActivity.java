package com.melvolor;

import com.melvolor.base.BaseActivity;

import unnamed.SceneShortcutPresenter;

public final class SceneShortcutActivity extends BaseActivity {
    /**
     * The page is set in the constructor, before any lifecycle callback runs.
     */
    public SceneShortcutActivity() {
        setPage(new SceneShortcutPresenter(this));
    }

}
