/*
 * Base activity that adds the dismiss-keyguard window flag on creation. It keeps each instance
 * registered in ActivityRegistry from onCreate until onDestroy.
 */
package com.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ActivityRegistry;

public class LowActivity extends AppCompatActivity 
{
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        ActivityRegistry.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityRegistry.unregister(this);
    }
}
