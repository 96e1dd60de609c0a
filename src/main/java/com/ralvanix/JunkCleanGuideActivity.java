/*
 * Guide screen that asks for usage access. Tapping the button requests access; on grant, the
 * screen records success, notifies JunkGuideState and finishes. However the screen closes,
 * onDestroy launches JunkCleanerActivity.
 */
package com.ralvanix;

import android.os.Bundle;
import android.view.View;

import com.clean.booster.junk.cleaner.R;
import com.melvolor.JunkCleanerActivity;
import com.zenberix.PermissionBaseActivity;

import unnamed.JunkGuideState;
import unnamed.AnalyticsTracker;

public class JunkCleanGuideActivity extends PermissionBaseActivity {

    public int resumeCount = 0;
    /**
     * Set only by the grant callback. onResume reads it to decide whether a second resume closes
     * the screen.
     */
    public boolean granted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean_guide);
        findViewById(R.id.btn_open).setOnClickListener( new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                JunkCleanGuideActivity.requestUsageAccessOf(JunkCleanGuideActivity.this);
            }
        });
    }

    public static void requestUsageAccessOf(JunkCleanGuideActivity activity) {
        activity.requestUsageAccess();
    }

    public final void requestUsageAccess() {
        try {
            AnalyticsTracker.trackJunkCleanClick(this, "guideGrant");
            runWithUsageAccess(()->{
                this.granted = true;
                AnalyticsTracker.trackJunkCleanClick(this, "guideSuc");
                JunkGuideState.INSTANCE.onGranted();
                finish();
                return null;
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        JunkCleanerActivity.Companion.launch(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        int count = this.resumeCount + 1;
        this.resumeCount = count;
        // The first resume is the initial display. Any later resume while granted is still false
        // finishes the screen, so coming back without granting access closes it.
        if (count >= 2 && !this.granted) {
            finish();
        }
    }
}
