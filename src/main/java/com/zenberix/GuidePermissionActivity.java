/*
 * Guide screen shown alongside a system settings page. start passes the settings action string as
 * the "permission_n" extra; onCreate inflates the layout, wires the close icon to finish, then
 * fills the content text. showPermissionText formats the find_and_grant template with the app name
 * and the permission label matching that action, and it reads titleView, so it must run after
 * onCreate assigns it.
 */
package com.zenberix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.activity.LowActivity;
import com.clean.booster.junk.cleaner.R;

public class GuidePermissionActivity extends LowActivity {
    public TextView titleView;

    public final void showPermissionText() {
        // A missing extra gives null, and the equals call below then throws, so callers must
        // always supply it.
        String permission = getIntent().getStringExtra("permission_n");
        if (permission.equals("android.settings.action.MANAGE_OVERLAY_PERMISSION")) {
            titleView.setText(getString(R.string.find_and_grant, new Object[] { getString(R.string.app_name), getString(R.string.floatint_windown_per) }));
            return;
        }
        if (permission.equals("android.settings.ACCESSIBILITY_SETTINGS")) {
            titleView.setText(getString(R.string.find_and_grant, new Object[] { getString(R.string.app_name), getString(R.string.accessibility_permission) }));
            return;
        }
        if (permission.equals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")) {
            titleView.setText(getString(R.string.find_and_grant, new Object[] { getString(R.string.app_name), getString(R.string.listener_notification_per) }));
            return;
        }
        if (permission.equals("android.settings.action.MANAGE_WRITE_SETTINGS")) {
            titleView.setText(getString(R.string.find_and_grant, new Object[] { getString(R.string.app_name), getString(R.string.write_setting_per) }));
            return;
        }
        // An action matching none of the five checks leaves the text as the layout defines it.
        if (permission.equals("android.settings.USAGE_ACCESS_SETTINGS")) {
            titleView.setText(getString(R.string.find_and_grant, new Object[] { getString(R.string.app_name), getString(R.string.usage_access_permission) }));
        }
    }

    public static void start(Context context, String permission) {
        Intent intent = new Intent(context, GuidePermissionActivity.class);
        intent.putExtra("permission_n", permission);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_setting);
        titleView = findViewById(R.id.tv_content);
        findViewById(R.id.ic_close).setOnClickListener(view -> finish());
        showPermissionText();
    }
}
