/*
 * Gives BaseActivity a PermGuidePresenter page at construction and adds nothing else.
 */
package com.melvolor;

import com.melvolor.base.BaseActivity;

import unnamed.PermGuidePresenter;

public final class PermGuideActivity extends BaseActivity {
    public PermGuideActivity() {
        setPage(new PermGuidePresenter(this));
    }

}
