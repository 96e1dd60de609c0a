/*
 * Splash screen whose onResume counts resumes in the shared SplashGate; from the second resume on,
 * once the gate is ready, it stops pending work and proceeds.
 */
package com.melvolor;

import com.melvolor.base.BaseActivity;

import unnamed.SplashGate;
import unnamed.SplashPresenter;

public final class SplashActivity extends BaseActivity {
    public SplashActivity() {
        setPage(new SplashPresenter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        SplashGate.resumeCount++;
        if (SplashGate.resumeCount >= 2 && SplashGate.ready) {
            stopPending();
            SplashGate.proceed(this);
        }
    }
}
