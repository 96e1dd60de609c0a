/*
 * Runs ActivityInitializer on the activity before any inherited onCreate code executes.
 */
package android.app;

import android.os.Bundle;

import com.activity.LowActivity;

import unnamed.ActivityInitializer;

public class BaseActivity extends LowActivity 
{
    @Override
    public void onCreate(final Bundle bundle) {
        ActivityInitializer.INSTANCE.init(this);
        super.onCreate(bundle);
    }
}
