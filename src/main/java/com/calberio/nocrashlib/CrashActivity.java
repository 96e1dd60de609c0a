/*
 * Shows a crash screen built from intent extras: an error message, an optional header text, the
 * class name of an activity to restart, and a flag that turns the button into a plain close.
 * Tapping the button either finishes this screen or asks CrashHandler to restart with an intent
 * for the named activity.
 */
package com.calberio.nocrashlib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import unnamed.CrashHandler;

public class CrashActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);
        String errorMessage = getIntent().getStringExtra("com.ommne.EXTRA_ERROR_MESSAGE");
        String restartActivityClass = getIntent().getStringExtra("com.ommne.EXTRA_RESTART_ACTIVITY_CLASS");
        String headerText = getIntent().getStringExtra("com.ommne.EXTRA_T1");
        // When the extra is absent the flag is false, so the button restarts rather than closes.
        final boolean finishOnly = getIntent().getBooleanExtra("com.ommne.EXTRA_HRB", false);
        Button button = findViewById(R.id.restart_btn);
        if (finishOnly) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#0866a4")));
            button.setText(android.R.string.ok);
        }
        TextView textView = findViewById(R.id.tv_error);
        // The header is replaced, and the error text recolored, only when a non-empty header extra
        // is given.
        if (!TextUtils.isEmpty(headerText)) {
            ((TextView)findViewById(R.id.tv_header)).setText(headerText);
            textView.setTextColor(Color.parseColor("#0866a4"));
        }
        textView.setText(errorMessage);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (finishOnly) {
                    CrashActivity.this.finish();
                    return;
                }
                try {
                    // Class.forName throws when the class name is null or unknown; the catch
                    // swallows it, so the tap then does nothing.
                    CrashHandler.restartWithIntent(CrashActivity.this, new Intent(CrashActivity.this, Class.forName(restartActivityClass)));
                    return;
                } catch (Throwable throwable) {
                    return;
                }
            }
        });
    }
}
