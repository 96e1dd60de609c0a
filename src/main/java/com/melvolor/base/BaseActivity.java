/*
 * Base for activities that, after the superclass handles a runtime permission result, passes the
 * same request code, permissions, grant results and this activity on to PermissionResultHandler.
 */
package com.melvolor.base;

import d.common.AbsActivity;

import kotlin.jvm.internal.Intrinsics;
import unnamed.PermissionResultHandler;

public abstract class BaseActivity extends AbsActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // The superclass runs first, so PermissionResultHandler sees the result after it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultHandler.handleResult(requestCode, permissions, grantResults, this);
    }
}
