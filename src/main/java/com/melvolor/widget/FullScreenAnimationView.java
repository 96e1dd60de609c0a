package com.melvolor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.internal.Intrinsics;

public final class FullScreenAnimationView extends LottieAnimationView {
    public FullScreenAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void setActivated(boolean activated) {
        super.setActivated(activated);
        // Activating plays forward at normal speed; deactivating plays backward at double speed.
        // Each toggle resets progress to 0 before playAnimation() runs.
        setSpeed(activated ? 1.0F : -2.0F);
        setProgress(0.0F);
        playAnimation();
    }

    public FullScreenAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
